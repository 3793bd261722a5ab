/*
 * Shows the personal-info screen of the user center as a list of rows that is built locally and
 * then filled in from a server fetch. initData builds the rows and calls getData. getData parses
 * the reply into userInfoModel, caches the user name in SPUtils under "key_center_username" and
 * refreshes the adapter; it also sets mIsNamed and mUserName, which decide whether the user name
 * can be edited. A row click is dispatched on the row's id: the name and nickname rows open edit
 * fragments, the sex row opens a bottom dialog, and the age and location rows open a date picker
 * and a province/city picker loaded on first use from an asset JSON. Every successful save calls
 * getData again so the list shows what the server now holds.
 */
package com.beltevik.sdk.usercenter.fragment.userInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.i.ILongNomalCallback;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.modle.AddressPickBean;
import com.beltevik.sdk.tools.SPUtils;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.adapter.CenterUserInfoAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.CenterUserInfoModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.BottomDialogLy;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.ItemClickSupport;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.pickerview.OptionsPickerView;
import com.beltevik.sdk.usercenter.widget.pickerview.TimePickerView;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.ScreenShotUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * 用户中心-个人信息页面
 */
@SuppressLint("ValidFragment")
public class UserInfoFragment extends BaseFragment {
    private RecyclerView infoRecyclerView;
    private LinearLayoutManager infoViewManager;
    private CenterUserInfoAdapter mAdapter;
    /**
     * Rows in display order; the click handler indexes this list directly by adapter position, so
     * it must stay in the same order as the adapter's data.
     */
    private ArrayList<Object> mLists;
    public OnBackListener mBackListener;
    /**
     * Starts empty and is replaced on every successful getData; until then the nickname is empty
     * and the nickname row shows a network-error toast instead of opening.
     */
    CenterUserInfoModel userInfoModel = new CenterUserInfoModel();
    private TimePickerView pvTime;
    /**
     * Province entries for the location picker; options2Items.get(i) holds the city names of
     * options1Items.get(i). Both lists being empty means the asset has not been loaded yet.
     */
    private ArrayList<AddressPickBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private OptionsPickerView mPvOptions;
    /**
     * Stays -1 until a fetch parses isNamed; the user name row only opens its editor when this is
     * 0.
     */
    private int mIsNamed = -1;
    private String mUserName = "";

    /**
     * Row ids stored on UserCenterModel items and switched on in clickItem.
     */
    public static final int TYPE_SEX = 2001;
    public static final int TYPE_USERNAME = 2002;
    public static final int TYPE_NICK = 2003;
    public static final int TYPE_UID = 2004;
    public static final int TYPE_SCORE = 2005;
    public static final int TYPE_LEVEL = 2006;
    public static final int TYPE_AGE = 2007;
    public static final int TYPE_LOCATION = 2008;
    public static final int TYPE_SCREENSHOT = 2009;

    public UserInfoFragment() {
    }

    @SuppressLint("ValidFragment")
    public UserInfoFragment(OnBackListener backListener) {
        // Called after a user name or nickname edit reports back, once this list has been rebuilt.
        mBackListener = backListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_user_center_userinfo, container, false);
        initView(view);
        // Empties the cached user name so the value later handed to the name editor is the one
        // written by this view's own getData.
        SPUtils.putString(this.mActivity, "key_center_username", "");
        initData();
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes what onResume set, putting back the main title and hiding the back icon.
        setUserCenterMainTitle();
        setBackIconVisiable(false);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, shows the progress dialog and fetches fresh data; both
        // getData callbacks stop the dialog.
        if (!hidden) {
            LoadingDialogHelper.startProgressDialog(this.mActivity);
            getData();
        }
    }

    @Override
    public void onResume() {
        // Title and back icon are set on every resume because onDestroyView resets them.
        setBackIconVisiable(true);
        setUserCenterTitle(R.string.center_userinfo_title);
        super.onResume();
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        setUserCenterTitle(R.string.center_userinfo_title);
        infoRecyclerView = (RecyclerView) view.findViewById(R.id.rv_center_home);
        infoViewManager = new FullyLinearLayoutManager(this.mActivity);
        infoRecyclerView.setLayoutManager(infoViewManager);
        // The adapter starts empty; initData supplies the rows and getData supplies their values.
        mAdapter = new CenterUserInfoAdapter(this.mActivity);
        infoRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Stopped only inside getData's callbacks, once the fetch started at the end of this
        // method ends.
        LoadingDialogHelper.startProgressDialog(this.mActivity);
        mLists = new ArrayList<>();
        // Clearing first lets this method run again after an edit without appending the rows a
        // second time.
        mAdapter.clearData();
        // Rows are appended in display order; entries that get only a type and no id sit between
        // and around the named rows.
        UserCenterModel s1 = new UserCenterModel();
        s1.setType(3005);
        mLists.add(s1);
        UserCenterModel s2 = new UserCenterModel();
        s2.setId(TYPE_USERNAME);
        s2.setName(getString(R.string.center_userinfo_username));
        s2.setType(3004);
        mLists.add(s2);
        UserCenterModel s3 = new UserCenterModel();
        s3.setType(3008);
        mLists.add(s3);
        UserCenterModel s4 = new UserCenterModel();
        s4.setId(TYPE_NICK);
        s4.setName(getString(R.string.text_nickname));
        s4.setType(3004);
        mLists.add(s4);
        UserCenterModel s5 = new UserCenterModel();
        s5.setType(3008);
        mLists.add(s5);
        UserCenterModel s6 = new UserCenterModel();
        s6.setId(TYPE_UID);
        s6.setName(getString(R.string.center_userinfo_uid));
        s6.setType(3006);
        mLists.add(s6);
        UserCenterModel s7 = new UserCenterModel();
        s7.setType(3008);
        mLists.add(s7);
        UserCenterModel s10 = new UserCenterModel();
        s10.setId(TYPE_LEVEL);
        s10.setName(getString(R.string.center_userinfo_level));
        s10.setType(3006);
        mLists.add(s10);

        UserCenterModel s11 = new UserCenterModel();
        s11.setType(3005);
        mLists.add(s11);

        UserCenterModel s13 = new UserCenterModel();
        s13.setId(TYPE_SEX);
        s13.setName(getString(R.string.center_userinfo_sex));
        s13.setType(3004);
        mLists.add(s13);
        UserCenterModel s14 = new UserCenterModel();
        s14.setType(3008);
        mLists.add(s14);
        UserCenterModel s15 = new UserCenterModel();
        s15.setId(TYPE_AGE);
        s15.setName(getString(R.string.center_userinfo_age));
        s15.setType(3004);
        mLists.add(s15);
        UserCenterModel s16 = new UserCenterModel();
        s16.setType(3008);
        mLists.add(s16);
        UserCenterModel s17 = new UserCenterModel();
        s17.setId(TYPE_LOCATION);
        s17.setName(getString(R.string.center_userinfo_location));
        s17.setType(3004);
        mLists.add(s17);

        UserCenterModel s19 = new UserCenterModel();
        s19.setType(3005);
        mLists.add(s19);

        // The rows go to the adapter before any values exist; refreshAllData fills them once
        // getData returns.
        mAdapter.addDatas(mLists);
        getData();
    }

    private void initClick() {
        // Registered through a static setter on the edit fragment; it reacts the same way as the
        // callback passed when the name row is clicked.
        CenterInfoChangeUserNameFragment.setOnUserNameChangeListener(new CenterInfoChangeUserNameFragment.OnUserNameChangeListener() {
            @Override
            public void OnUserNameChange() {
                initData();
                if (mBackListener != null) {
                    mBackListener.OnBack();
                }
            }
        });
        ItemClickSupport.addTo(infoRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The cast assumes every entry in mLists is a UserCenterModel, which initData
                // guarantees.
                UserCenterModel clickItem = (UserCenterModel) mLists.get(position);
                clickItem(clickItem);
            }
        });
    }

    private void clickItem(UserCenterModel clickItem) {
        switch (clickItem.getId()) {
            case TYPE_SCREENSHOT:
                ScreenShotUtils.shotScreen(this.mActivity);
                Toast.makeText(this.mActivity, R.string.frag_user_3, Toast.LENGTH_SHORT).show();
                break;
            case TYPE_USERNAME:
                // The editor opens only when the server reports isNamed as 0 and the current name
                // is either "ly" plus thirteen word characters (fifteen in all, such as "ly"
                // followed by 13 letters) or exactly thirteen characters from the a-f, comma and
                // digit class. Any other case ignores the click without feedback.
                if (mIsNamed == 0 && !TextUtils.isEmpty(mUserName) && (mUserName.matches("^ly\\w{13}$") | (mUserName.matches("^[a-f,0-9]{13}$")))) {
                    CenterInfoChangeUserNameFragment centerUserFrag = new CenterInfoChangeUserNameFragment(new ILongNomalCallback() {
                        @Override
                        public void onBack() {
                            initData();
                            if (mBackListener != null) {
                                mBackListener.OnBack();
                            }
                        }
                    });
                    // Hands over the name that getData cached in SPUtils; it is empty if no fetch
                    // has succeeded since onCreateView.
                    jumpNextFragmentWithData(centerUserFrag, CenterInfoChangeUserNameFragment.class.getName(), SPUtils.getString(mActivity, "key_center_username", ""));
                }
                break;
            case TYPE_SEX:
                final BottomDialogLy.Builder builderMenu = new BottomDialogLy.Builder(this.mActivity);
                builderMenu.isHasCancelBtn(true);
                builderMenu.setTitle(R.string.center_userinfo_sex_dialog_title);

                ArrayList<String> lists = new ArrayList<>();
                lists.add(getString(R.string.frag_user_1));
                lists.add(getString(R.string.frag_user_2));
                builderMenu.setItemLists(lists);
                builderMenu.setListener(new BottomDialogLy.OnBottomDialogItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The dialog position is zero-based and the saved value one-based, so the
                        // first item (frag_user_1) sends 1 and the second sends 2.
                        LySdkUserApi.saveUserSex(position + 1, new IHttpCallback() {
                            @Override
                            public void onFail(IOException e) {
                                ToastTool.showShortToast(mActivity, R.string.center_tip_modify_fail);
                            }

                            @Override
                            public void onResponse(String res) {
                                if (NetworkUtils.isReturnSuc(mActivity, res)) {
                                    ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
                                    // Refetching redraws the sex row from the server's answer
                                    // rather than from the local choice.
                                    getData();
                                }
                            }
                        });
                    }
                });
                builderMenu.create().show();
                break;
            case TYPE_NICK:
                // An empty nickname means no successful fetch has filled userInfoModel, so the
                // editor is not opened.
                if (!TextUtils.isEmpty(userInfoModel.getNickName())) {
                    CenterInfoChangeNickFragment nickNameFragment = new CenterInfoChangeNickFragment(new ILongNomalCallback() {
                        @Override
                        public void onBack() {
                            initData();
                            if (mBackListener != null) {
                                mBackListener.OnBack();
                            }
                        }
                    });
                    // The current nickname is passed in as the editor's starting data.
                    jumpNextFragmentWithData(nickNameFragment, CenterInfoChangeNickFragment.class.getName(), userInfoModel.getNickName());
                } else {
                    ToastTool.showShortToast(mActivity, TextInfo.Net_Error);
                }
                break;
            case TYPE_AGE:
                try {
                    // The picker is built on the first tap and reused on later taps.
                    if (pvTime == null) {
                        // 时间选择器
                        initTimePicker();
                    }
                    pvTime.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_LOCATION:
                try {
                    // Both lists empty is the not-yet-loaded test; if the asset parses to nothing
                    // they stay empty and loading is tried again on the next tap.
                    if (options1Items.size() == 0 && options2Items.size() == 0) {
                        // 城市选择器
                        initJsonData();
                        initCityPicker();
                    }
                    mPvOptions.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getData() {
        LySdkUserApi.getUserInfoHome(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    // A null result means the reply was not a success; nothing is updated, but the
                    // progress dialog is still stopped below.
                    String data = NetworkUtils.getReturnData(mActivity, res);
                    if (data != null) {
                        userInfoModel = JSON.parseObject(data, CenterUserInfoModel.class);
                        SPUtils.putString(UserInfoFragment.this.mActivity, "key_center_username", userInfoModel.getUserName());
                        mAdapter.refreshAllData(userInfoModel);
                        // This runs after the adapter refresh and the SPUtils write; if isNamed is
                        // missing or not numeric, parseInt throws, and mIsNamed and mUserName keep
                        // their earlier values while the list already shows the new data.
                        mIsNamed = Integer.parseInt(userInfoModel.getIsNamed());
                        mUserName = userInfoModel.getUserName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both the success path and any exception, so the dialog never stays
                // open after a reply.
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    private void initTimePicker() {
        // The current time serves both as the preselected date and as the upper bound of the
        // range, so future birthdays cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, Calendar.DECEMBER, 28);
        // 时间选择器
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is sent as text formatted by getTime; the row is refreshed from
                // the server only after a success reply.
                LySdkUserApi.saveUserBirthday(getTime(date), new IHttpCallback() {
                    @Override
                    public void onFail(IOException e) {
                        ToastTool.showShortToast(mActivity, R.string.center_tip_modify_fail);
                    }

                    @Override
                    public void onResponse(String res) {
                        if (NetworkUtils.isReturnSuc(mActivity, res)) {
                            ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
                            getData();
                        }
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), "", "", "")
                .isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setBackgroundId(0x90000000)
                .setSubmitText(TextInfo.Text_Confirm)
                .setCancelText(TextInfo.Text_Cancel)
                .setDividerColor(0xFFE4E4E4)
                .setSubCalSize(15)
                .setSubmitColor(0xFF666666)
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFF5F7F9)
                .setBgColor(Color.WHITE)
                .setContentSize(18)
                .setOutSideCancelable(true)
                .build();
    }

    private void initCityPicker() {
        //选项选择器
        mPvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the province and option2 indexes a city inside that province's
                // list; options3 is ignored because only two levels are supplied.
                AddressPickBean provincePick = options1Items.get(options1);
                String province = provincePick.getPickerViewText();
                String city = options2Items.get(options1).get(option2);
                LySdkUserApi.saveUserAddress(province, city, new IHttpCallback() {
                    @Override
                    public void onFail(IOException e) {
                        ToastTool.showShortToast(mActivity, R.string.center_tip_modify_fail);
                    }

                    @Override
                    public void onResponse(String res) {
                        if (NetworkUtils.isReturnSuc(mActivity, res)) {
                            ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
                            getData();
                        }
                    }
                });
            }
        })
                .setBackgroundId(0x90000000)
                .setSubmitText(TextInfo.Text_Confirm)
                .setCancelText(TextInfo.Text_Cancel)
                .setDividerColor(0xFFE4E4E4)
                .setSubCalSize(15)
                .setSubmitColor(0xFF666666)
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFF5F7F9)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .build();
        // Only two option lists are given, so the picker shows a province column and a city
        // column.
        mPvOptions.setPicker(options1Items, options2Items);//添加数据
    }

    /**
     * Builds the picker data from the bundled asset: options1Items is replaced by the parsed
     * provinces, and one list of city names per province is appended to options2Items in the same
     * order.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(this.getActivity(), "province.json");

        ArrayList<AddressPickBean> jsonBean = parseData(JsonData);

        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            // Reads the city names of province i in the order they appear in the asset.
            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {
                String CityName = jsonBean.get(i).getCity().get(c);
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();

                City_AreaList.add("");

                Province_AreaList.add(City_AreaList);
            }
            // Added at the same index as the province, which onOptionsSelect relies on when it
            // looks up a city.
            options2Items.add(CityList);
        }
    }


    /**
     * Reads the whole asset as one string; lines are joined without newlines, and if an
     * IOException occurs the text read so far is returned, which may be empty.
     */
    private String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {

            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line = "";
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Implemented by the host and called after a user name or nickname change has been saved.
     */
    public interface OnBackListener {
        void OnBack();
    }

    /**
     * 解析数据
     */
    private ArrayList<AddressPickBean> parseData(String result) {
        ArrayList<AddressPickBean> detail = new ArrayList<>();
        try {
            // An empty or malformed string makes the JSONArray constructor throw; the exception is
            // caught and the list built so far is returned, possibly empty.
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into text and bound to AddressPickBean with
                // fastjson.
                AddressPickBean entity = JSON.parseObject(data.optJSONObject(i).toString(), AddressPickBean.class);
                detail.add(entity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private String getTime(Date date) {
        // The date pattern comes from a string resource, so the text sent to the server follows
        // whichever resource variant is active.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.frag_user_4));
        return format.format(date);
    }


}
