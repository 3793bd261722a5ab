/*
 * Builds the security settings list and routes taps to the child pages. initData puts four fixed
 * rows (ids 2001 to 2004) into mLists and the adapter, then getData fetches the binding state into
 * safeHomeModel and redraws the rows. A tap is mapped by position to its row in mLists and by id
 * to a child page, which receives mSafeSettingBackListener. When a child reports a change, that
 * listener reloads the state and tells the outer OnSettingChangeListener. The phone and e-mail
 * pages also receive a bound flag from safeHomeModel, so they stay closed until it has loaded.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.adapter.CenterSafeSettingAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.SafeHomeModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.ItemClickSupport;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Security settings: phone, real name, e-mail and security question, each opening its own page.
 */
@SuppressLint("ValidFragment")
public class CenterSafeSettingFragment extends BaseFragment {

    /**
     * Lets the caller learn that a setting changed on a child page; the field holding it may be
     * null.
     */
    public interface OnSettingChangeListener {
        void OnSettingChange();
    }

    /**
     * Called by the child pages after a setting changed.
     */
    public interface OnSafeSettingBackListener {
        void OnSafeSettingBack();
    }

    private Context context;
    private RecyclerView rvSafeView;
    private LinearLayoutManager centerViewManager;
    private CenterSafeSettingAdapter mAdapter;
    /**
     * Holds the same row objects handed to the adapter; clicks index it by adapter position, so
     * the rows must stay in the order they were added.
     */
    private ArrayList<Object> mLists;
    /**
     * Null until getSafeSettingHome answers; the phone and e-mail rows need it.
     */
    private SafeHomeModel safeHomeModel;
    private OnSettingChangeListener mSettingChangeListener;

    /**
     * Given to every child page; reloading here keeps the rows and IlongSDK.mSafehodel current
     * after a change, and the outer listener is told only when one was passed in.
     */
    private final OnSafeSettingBackListener mSafeSettingBackListener = new OnSafeSettingBackListener() {
        @Override
        public void OnSafeSettingBack() {
            getData();
            if (mSettingChangeListener != null) {
                mSettingChangeListener.OnSettingChange();
            }
        }
    };

    /**
     * Needed for Android to recreate the fragment; in that case mSettingChangeListener stays null.
     */
    public CenterSafeSettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public CenterSafeSettingFragment(OnSettingChangeListener listener) {
        this.mSettingChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_user_center_home, container, false);
        // context must be set before initView, which builds the layout manager and the adapter
        // with it.
        context = mActivity;
        initView(view);
        initData();
        initClick();
        return view;
    }

    private void initView(View view) {
        setUserCenterTitle(R.string.center_item_safe);
        rvSafeView = (RecyclerView) view.findViewById(R.id.rv_center_home);
        centerViewManager = new FullyLinearLayoutManager(context);
        rvSafeView.setLayoutManager(centerViewManager);
        mAdapter = new CenterSafeSettingAdapter(context);
        rvSafeView.setAdapter(mAdapter);
    }

    private void initData() {
        mLists = new ArrayList<>();
        mLists.add(newRow(2001, R.string.center_safe_item_phone, R.drawable.forget_password_phone));
        mLists.add(newRow(2002, R.string.center_safe_item_idcard, R.drawable.ilong_safe_idcard));
        mLists.add(newRow(2003, R.string.center_safe_item_mail, R.drawable.forget_password_email));
        mLists.add(newRow(2004, R.string.center_safe_item_question, R.drawable.forget_password_question));
        // The rows show before any reply arrives; getData then passes the fetched state to the
        // adapter.
        mAdapter.addDatas(mLists);
        getData();
    }

    private UserCenterModel newRow(int id, int nameRes, int iconRes) {
        UserCenterModel model = new UserCenterModel();
        model.setId(id);
        // All four rows use type 3004; the id, not the type, picks the page in clickItem.
        model.setType(3004);
        // getString needs the fragment to be attached, which holds during onCreateView.
        model.setName(getString(nameRes));
        model.setIconId(iconRes);
        return model;
    }

    /**
     * Fetches the binding state, publishes it on IlongSDK.mSafehodel and refreshes the rows.
     */
    private void getData() {
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.getSafeSettingHome(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only the presence of data is checked, not isReturnSuc; with no data the old
                    // safeHomeModel, null on first load, stays.
                    String data = NetworkUtils.getReturnData(mActivity, response);
                    if (data != null) {
                        SafeHomeModel model = JSON.parseObject(data, SafeHomeModel.class);
                        // Same rule as the home page: a phone known to the SDK counts as bound.
                        if (IlongSDK.getInstance().hasPhone()) {
                            // Only ever raises the flag; a false from the SDK leaves the server's
                            // value.
                            model.setBindMobile(true);
                        }
                        safeHomeModel = model;
                        // Also stored on the static IlongSDK.mSafehodel, replaced on each reload
                        // that returns data.
                        IlongSDK.mSafehodel = model;
                        mAdapter.refreshAllData(model);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the dialog is still stopped below.
                    e.printStackTrace();
                }
                // Placed outside the try so the dialog closes on every response path.
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    private void initClick() {
        ItemClickSupport.addTo(rvSafeView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The cast holds because initData put only UserCenterModel rows into mLists.
                clickItem((UserCenterModel) mLists.get(position));
            }
        });
    }

    private void clickItem(UserCenterModel model) {
        int id = model.getId();
        // Only the phone and e-mail rows read safeHomeModel; for example, a tap on the phone row
        // before the reply arrives shows the network toast, while the ID card and question rows
        // open anyway.
        if (safeHomeModel == null && (id == 2001 || id == 2003)) {
            ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
            return;
        }
        switch (id) {
            case 2001:
                // true: verify the bound number first; false: bind one.
                jumpNextFragmentWithData(new CenterSafePhoneFragment(mSafeSettingBackListener),
                        CenterSafePhoneFragment.class.getName(), safeHomeModel.isBindMobile());
                break;
            case 2002:
                jumpNextFragment(new CenterSafeIDCardFragment(mSafeSettingBackListener),
                        CenterSafeIDCardFragment.class.getName());
                break;
            case 2003:
                // true: verify the bound e-mail first; false: bind one.
                jumpNextFragmentWithData(new CenterSafeMailFragment(mSafeSettingBackListener),
                        CenterSafeMailFragment.class.getName(), safeHomeModel.isBindEmail());
                break;
            case 2004:
                jumpNextFragment(new CenterSafeQuestionFragment(mSafeSettingBackListener),
                        CenterSafeQuestionFragment.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Re-applied whenever the page shows, including on return from a child page.
        setBackIconVisiable(true);
        setUserCenterTitle(R.string.center_item_safe);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Undoes the back icon and title set in onResume as the page goes away.
        setUserCenterMainTitle();
        setBackIconVisiable(false);
        super.onDestroyView();
    }
}
