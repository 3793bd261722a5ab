/*
 * Requests the order list from LySdkUserApi when the view is created and shows a progress dialog
 * until the callback arrives. It then copies the parsed rows into mLists and hands them to
 * CenterOrderAdapter; an empty result shows the mLoadfailure panel instead. Tapping a row casts
 * the mLists entry at that position to CenterOrderModel and opens CenterOrderDetailFragment for
 * its id. onCreateView must set context before initView, which builds the layout manager and
 * adapter from it. initView must also run before initData, because the response callback writes to
 * mAdapter and mLoadfailure.
 */
package com.beltevik.sdk.usercenter.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.adapter.CenterOrderAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.CenterOrderModel;
import com.beltevik.sdk.usercenter.model.OrderListModel;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.ItemClickSupport;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 我的订单
 */

public class CenterMyOrderFragment extends BaseFragment {

    private RecyclerView rvOrderView;
    private LinearLayout mLoadfailure;
    private CenterOrderAdapter mAdapter;
    private LinearLayoutManager centerViewManager;
    private Context context;
    /**
     * Rows shared by the response callback and the click listener; the listener indexes this list
     * by adapter position, so it must hold the same items in the same order as the adapter.
     */
    private ArrayList<Object> mLists;


    private void clickItem(CenterOrderModel centerOrderModel) {
        CenterOrderDetailFragment centerOrderDetailFragment = new CenterOrderDetailFragment(centerOrderModel.getId());
        // The detail fragment also stores the id in its arguments, so it can read the id again if
        // it is recreated.
        jumpNextFragment(centerOrderDetailFragment, CenterOrderDetailFragment.class.getName());
    }


    private void initClick() {
        ItemClickSupport.addTo(rvOrderView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                //可点击Item的处理
                CenterOrderModel centerOrderModel = (CenterOrderModel) mLists.get(position);
                clickItem(centerOrderModel);

            }
        });
    }

    /**
     * 获取订单列表
     */
    private void initData() {
        LoadingDialogHelper.startProgressDialog(mActivity);
        mLists = new ArrayList<>();
        LySdkUserApi.getOrder(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String orderListJson) {
                try {
                    OrderListModel listModel = JSON.parseObject(orderListJson, OrderListModel.class);
                    // Clearing first makes a repeated response replace the rows instead of
                    // appending to them; if the body fails to parse, or getData returns null, the
                    // exception is caught below and the list is left as it was.
                    mLists.clear();
                    mLists.addAll(listModel.getData());
                    mAdapter.addDatas(mLists);
                    // A reply with an empty data array gives size 0, so the failure panel is
                    // shown; one or more orders hide it.
                    if (mLists.size() > 0) {
                        mLoadfailure.setVisibility(View.GONE);
                    } else {
                        mLoadfailure.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the dialog closes whether parsing succeeded or
                // threw; onFail closes it on its own path.
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }


    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_item_order);
        rvOrderView = (RecyclerView) view.findViewById(R.id.rv_center_home);
        mLoadfailure = (LinearLayout) view.findViewById(R.id.ll_order_loadfailure);
        centerViewManager = new FullyLinearLayoutManager(context);
        rvOrderView.setLayoutManager(centerViewManager);
        mAdapter = new CenterOrderAdapter(context);
        rvOrderView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_user_center_myorder, container, false);
        context = mActivity;
        initView(view);
        initData();
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving this screen restores the main title and hides the back icon; onResume sets them
        // back, for example when the detail fragment on top is closed.
        setUserCenterMainTitle();//设置大标题
        setBackIconVisiable(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        setBackIconVisiable(true);
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_item_order);
        super.onResume();
    }
}
