/*
 * Guide page that lists four recovery options in a RecyclerView; tapping one pushes its own
 * fragment and shows the host's back icon. initData builds the UserCenterModel entries that
 * CenterMainAdapter renders. A click maps the adapter position back into the same list to read the
 * entry's id. While resumed, the page hides the back icon and finishes the whole activity on the
 * hardware back key. The host must be ForgetPasswordActivity, because the header calls cast
 * mActivity to it.
 */
package com.beltevik.sdk.forgetpw;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.adapter.CenterMainAdapter;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.ItemClickSupport;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 找回密码引导页
 *
 */
public class ForgetPasswordFragment extends BaseFragment {

    private RecyclerView forgetRecyclerView;
    private LinearLayoutManager forgetViewManager;
    private Context context;
    private CenterMainAdapter mAdapter;

    /**
     * Holds the entries in the order they were handed to the adapter; initClick indexes it by
     * adapter position.
     */
    private ArrayList<Object> mLists;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before initView and initData, which use it for the layout manager,
        // the adapter and resource lookups. initView must also come before initData, because
        // initData calls mAdapter.clearData.
        context = mActivity;
        View view = inflater.inflate(R.layout.ilong_user_center_home, container, false);
        initView(view);
        initData();
        initClick();
        return view;
    }

    @Override
    public void setBackIconVisiable(boolean visiable) {
        ((ForgetPasswordActivity)mActivity).setBackIconVisiable(visiable);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackIconVisiable(false);
        handleBackBtn();
    }

    /**
     * A view's key listener fires only while that view has focus, so the root is made focusable in
     * touch mode and given focus first. Acting on ACTION_UP handles each press once. Returning
     * true consumes the key so the activity's own back handling does not also run.
     */
    private void handleBackBtn(){
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    private void initClick() {
        ItemClickSupport.addTo(forgetRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // For example, position 2 holds the entry with id 4022, so clickItem opens
                // ForgetEMailFragment.
                UserCenterModel userCenterModel = (UserCenterModel) mLists.get(position);
                clickItem(userCenterModel);
            }
        });
    }

    private void clickItem(UserCenterModel userCenterModel) {
        // These ids are the ones set in initData. Any other id matches no case, and the click does
        // nothing.
        switch (userCenterModel.getId()) {
            case 4021:
                ForgetPhoneFragment forgetPhoneFragment = new ForgetPhoneFragment();
                jumpNextFragment(forgetPhoneFragment, ForgetPhoneFragment.class.getName());
                setBackIconVisiable(true);
                break;
            case 4022:
                ForgetEMailFragment forgetEMailFragment = new ForgetEMailFragment();
                jumpNextFragment(forgetEMailFragment, ForgetEMailFragment.class.getName());
                setBackIconVisiable(true);
                break;
            case 4023:
                ForgetQuestionFragment forgetQuestionFragment = new ForgetQuestionFragment();
                jumpNextFragment(forgetQuestionFragment, ForgetQuestionFragment.class.getName());
                setBackIconVisiable(true);
                break;
            case 4024:
                ForgetServiceFragment forgetServiceFragment = new ForgetServiceFragment();
                jumpNextFragment(forgetServiceFragment, ForgetServiceFragment.class.getName());
                setBackIconVisiable(true);
                break;
        }
    }

    /**
     * A fresh list plus clearData keeps a recreated view from duplicating entries. Seven entries
     * alternate: type 3004 with id, icon and name at positions 0, 2, 4 and 6, and type-only 3008
     * entries between them.
     */
    private void initData() {
        mLists = new ArrayList<>();
        mAdapter.clearData();
        UserCenterModel userCenterModel = new UserCenterModel();
        userCenterModel.setId(4021);
        userCenterModel.setIconId(R.drawable.forget_password_phone);
        userCenterModel.setName(getString(R.string.forget_password_phone));
        userCenterModel.setType(3004);
        mLists.add(userCenterModel);

        UserCenterModel userCenterModel1 = new UserCenterModel();
        userCenterModel1.setType(3008);
        mLists.add(userCenterModel1);

        UserCenterModel userCenterModel2 = new UserCenterModel();
        userCenterModel2.setId(4022);
        userCenterModel2.setIconId(R.drawable.forget_password_email);
        userCenterModel2.setName(getString(R.string.forget_password_email));
        userCenterModel2.setType(3004);
        mLists.add(userCenterModel2);

        UserCenterModel userCenterModel3 = new UserCenterModel();
        userCenterModel3.setType(3008);
        mLists.add(userCenterModel3);

        UserCenterModel userCenterModel4 = new UserCenterModel();
        userCenterModel4.setId(4023);
        userCenterModel4.setIconId(R.drawable.forget_password_question);
        userCenterModel4.setName(context.getResources().getString(R.string.forget_password_question));
        userCenterModel4.setType(3004);
        mLists.add(userCenterModel4);

        UserCenterModel userCenterModel5 = new UserCenterModel();
        userCenterModel5.setType(3008);
        mLists.add(userCenterModel5);

        UserCenterModel userCenterModel6 = new UserCenterModel();
        userCenterModel6.setId(4024);
        userCenterModel6.setIconId(R.drawable.forget_password_service);
        userCenterModel6.setName(context.getResources().getString(R.string.forget_password_service));
        userCenterModel6.setType(3004);
        mLists.add(userCenterModel6);

        mAdapter.addDatas(mLists);
    }

    private void initView(View view) {
        ((ForgetPasswordActivity)mActivity).setHomeTitle(R.string.forget_password_title);
        
        forgetRecyclerView = (RecyclerView) view.findViewById(R.id.rv_center_home);
        forgetViewManager = new FullyLinearLayoutManager(context);
        forgetRecyclerView.setLayoutManager(forgetViewManager);
        mAdapter = new CenterMainAdapter(context);
        forgetRecyclerView.setAdapter(mAdapter);
        // This is the root page, so the back icon is hidden here and again in onResume.
        setBackIconVisiable(false);
    }
}
