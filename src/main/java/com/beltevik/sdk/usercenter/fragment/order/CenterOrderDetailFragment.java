/*
 * Loads and shows the details of one order. The order id arrives through the int constructor,
 * which stores it in the arguments bundle. onCreateView reads the id back from there before
 * requesting the detail from LySdkUserApi. When the reply parses with code 200, setData turns it
 * into nine name/info UserCenterModel rows in a fixed order and gives them to
 * CenterOrderDetailAdapter. A progress dialog is shown from the request until the callback
 * finishes.
 */
package com.beltevik.sdk.usercenter.fragment.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.adapter.CenterOrderDetailAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.OrderDetailModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.BaseUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 订单详情页面
 */

@SuppressLint("ValidFragment")
public class CenterOrderDetailFragment extends BaseFragment {

    private TextView tvHelp;
    private RecyclerView rvOrderDetailView;
    private CenterOrderDetailAdapter mAdapter;
    private LinearLayoutManager centerViewManager;
    private Context context;
    private ArrayList<Object> mLists;
    private int mId;

    /**
     * Used when the system recreates the fragment; mId then comes from the arguments bundle in
     * onCreateView.
     */
    public CenterOrderDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public CenterOrderDetailFragment(int order_id) {
        this.mId = order_id;
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView.
        args.putInt("order_id", order_id);
        setArguments(args);
    }

    /**
     * 初始化listener监听
     */
    private void initClick() {
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {
        LoadingDialogHelper.startProgressDialog(mActivity);
        // The id is turned into a string by concatenation, so 42 becomes "42".
        LySdkUserApi.getOrderDetail(mId + "", new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String orderDetailJson) {
                try {
                    OrderDetailModel detailModel = JSON.parseObject(orderDetailJson, OrderDetailModel.class);
                    // Any other code leaves the list unfilled, and the dialog is still closed
                    // below.
                    if (detailModel.getCode() == 200) {
                        setData(detailModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the dialog closes even when parsing or setData
                // throws.
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_order_detail_title);
        tvHelp = (TextView) view.findViewById(R.id.center_order_detail_help_btn);
        rvOrderDetailView = (RecyclerView) view.findViewById(R.id.rv_center_home);
        // context must already be set, which onCreateView does before calling initView.
        centerViewManager = new FullyLinearLayoutManager(context);
        rvOrderDetailView.setLayoutManager(centerViewManager);

        mAdapter = new CenterOrderDetailAdapter(context);
        rvOrderDetailView.setAdapter(mAdapter);
    }


    /**
     * 对界面每一项数据赋值
     *
     * @param model
     */
    private void setData(OrderDetailModel model) {
        OrderDetailModel.DataBean data = model.getData();
        // A new list is built for each reply, and the rows are added in the order they are
        // displayed.
        mLists = new ArrayList<Object>();

        UserCenterModel item_1 = new UserCenterModel();
        // The amount is divided by 100 as a double before formatting, so 1999 becomes 19.99, and
        // the result is shown after the ¥ sign.
        item_1.setInfo("¥" + BaseUtil.ForceSetDoubleRoundTwo((data.getAmount()) / 100d));
        item_1.setName(getString(R.string.center_order_detail_money));
        mLists.add(item_1);

        UserCenterModel item_2 = new UserCenterModel();
        item_2.setInfo(data.getProductName());
        item_2.setName(getString(R.string.center_order_detail_goods_name));
        mLists.add(item_2);

        UserCenterModel item_3 = new UserCenterModel();
        item_3.setInfo(data.getGameName());
        item_3.setName(getString(R.string.center_order_detail_game_name));
        mLists.add(item_3);


        UserCenterModel item_4 = new UserCenterModel();
        // Status 200 or 2 shows the payment success text, and any other value shows the
        // alternative string; the same test at the finish-time row decides whether a time or a
        // placeholder string is shown.
        if (data.getStatus() == 200 || data.getStatus() == 2) {
            item_4.setInfo(getString(R.string.payment_success));
        } else {
            item_4.setInfo(getString(R.string.frag_order_detail_2));
        }
        item_4.setName(getString(R.string.center_order_detail_pay_status));
        mLists.add(item_4);

        UserCenterModel item_5 = new UserCenterModel();
        // The numeric create time is concatenated into a string before BaseUtil.timesOne formats
        // it.
        item_5.setInfo(BaseUtil.timesOne(data.getCreateTime() + ""));
        item_5.setName(getString(R.string.center_order_detail_create_time));
        mLists.add(item_5);

        UserCenterModel item_6 = new UserCenterModel();
        if (data.getStatus() == 200 || data.getStatus() == 2) {
            item_6.setInfo(BaseUtil.timesOne(data.getFinishTime() + ""));
        } else {
            item_6.setInfo(getString(R.string.frag_order_detail_3));
        }
        item_6.setName(getString(R.string.center_order_detail_finish_time));
        mLists.add(item_6);

        UserCenterModel item_7 = new UserCenterModel();
        // TextUtils.isEmpty is true for null as well as "", so a missing pay method shows as a
        // blank value rather than null.
        if (!TextUtils.isEmpty(data.getPayMethod())) {
            item_7.setInfo(data.getPayMethod());
        } else {
            item_7.setInfo("");
        }
        item_7.setName(getString(R.string.center_order_detail_pay_style));
        mLists.add(item_7);

        UserCenterModel item_8 = new UserCenterModel();
        item_8.setInfo(data.getOutTradeNo());
        item_8.setName(getString(R.string.center_order_detail_order_number));
        mLists.add(item_8);

        UserCenterModel item_9 = new UserCenterModel();
        item_9.setInfo(data.getOrderType());
        item_9.setName(getString(R.string.center_order_detail_order_from));
        mLists.add(item_9);

        // The adapter receives the finished list; setData runs only from the code-200 branch of
        // the response callback.
        mAdapter.addDatas(mLists);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_user_center_order_detail, container, false);
        context = mActivity;
        // Reads the id saved by the int constructor; this also restores the id when the fragment
        // was rebuilt through the no-arg constructor.
        mId = getArguments().getInt("order_id");
        initView(view);
        initData();
        initClick();
        return view;
    }

    /**
     * Puts the order list title back for the screen underneath; the back icon is left visible,
     * unlike in the list fragment's onDestroyView.
     */
    @Override
    public void onDestroyView() {
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_item_order);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-applies this page's title and back icon each time the page becomes visible again.
        setBackIconVisiable(true);
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_order_detail_title);
        super.onResume();
    }
}
