/*
 * Builds and runs the account home page of the user center. initData fills a list of row models,
 * which the adapter shows in a RecyclerView, and then starts three network requests whose
 * callbacks write the coin balance, the user name and avatar, and the safety-settings state into
 * that same adapter. Taps reach clickItem through the model id, and clickItem opens child
 * fragments or dialogs; several child fragments call back here to reload data. An avatar change
 * goes through the permission prompt, then a picker or the camera, then onActivityResult, then
 * uploadImg, which also updates the static mAvatarPath.
 */
package com.beltevik.sdk.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.tools.PictureUtil;
import com.beltevik.sdk.tools.SPUtils;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.usercenter.adapter.CenterMainAdapter;
import com.beltevik.sdk.usercenter.adapter.holder.CenterHomeItemHolder;
import com.beltevik.sdk.usercenter.dialog.CustomDialogLy;
import com.beltevik.sdk.usercenter.fragment.money.CenterMyMoneyFragment;
import com.beltevik.sdk.usercenter.fragment.order.CenterMyOrderFragment;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterModifyPassFragment;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterSafePhoneFragment;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterSafeSettingFragment;
import com.beltevik.sdk.usercenter.fragment.userInfo.UserInfoFragment;
import com.beltevik.sdk.usercenter.helper.CenterUtils;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.CenterHomeData;
import com.beltevik.sdk.usercenter.model.CenterUserInfoModel;
import com.beltevik.sdk.usercenter.model.SafeHomeModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.BottomDialogLy;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.ItemClickSupport;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the adapter's CenterHomeItemHolder.ItemClickListener, which is how the avatar tap
 * reaches clickAvatar.
 */
public class UserCenterFragment extends BaseFragment implements CenterHomeItemHolder.ItemClickListener {


    private Context context;
    /**
     * Holds the rows in the same order they were handed to the adapter, so the click position from
     * ItemClickSupport can be used as an index into this list.
     */
    private ArrayList<Object> mLists;
    private LinearLayoutManager centerViewManager;
    private CenterMainAdapter mAdapter;
    private RecyclerView centerRecyclerView;
    /**
     * Static, so every instance and every other class reading it sees the name from the most
     * recent successful getUserName response.
     */
    public static String mUserName = "";
    private CustomDialogLy mCustomDialogLy;
    private CustomDialogLy exchangeDialog;
    /**
     * Stays null until getIfAllSet gets a usable response. While it is null, the coin row shows a
     * network-error toast instead of opening anything.
     */
    private SafeHomeModel homeModel;
    private CenterHomeData centerHomeData;
    /**
     * Static as well. It is set both from the user-info response and from the local path after a
     * successful upload.
     */
    public static String mAvatarPath = "";
    /**
     * Holds the last count the adapter passed back through OnUpdateNameBack, and is passed to the
     * adapter again on the next updateUserName call.
     */
    private int mTimes;
    /**
     * On the camera path, imgFileName names the capture file. On the album path, imageFilePath
     * holds the resolved local path, which uploadImg later shows as the avatar.
     */
    private String imageFilePath, imgFileName;
    /**
     * These request codes let onActivityResult tell a camera result from an album result.
     */
    private static final int CAMERA_REQUEST_CODE = 2001;
    private static final int IMAGE_REQUEST_CODE = 2002;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        super.onCreateView(inflater, container, savedInstanceState);

        // Must be set before initView, because the layout manager and the adapter are built from
        // this context.
        context = mActivity;
        View contentView = inflater.inflate(R.layout.ilong_user_center_home, container, false);

        // Order matters here. initView creates mAdapter, which initData fills, and initClick needs
        // both the RecyclerView and mLists.
        initView(contentView);
        initData();
        initClick();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        // FullyLinearLayoutManager is stored as a LinearLayoutManager, so the RecyclerView gets a
        // vertical list layout.
        setUserCenterMainTitle();
        centerRecyclerView = (RecyclerView) view.findViewById(R.id.rv_center_home);
        centerViewManager = new FullyLinearLayoutManager(context);
        centerRecyclerView.setLayoutManager(centerViewManager);
        mAdapter = new CenterMainAdapter(context);

        mAdapter.setItemClickListener(this);

        centerRecyclerView.setAdapter(mAdapter);
        // The switch-account dialog is built once, here, so that clickItem for id 4010 only has to
        // show it.
        initExchangeAccountDialog();
    }


    /**
     * Also runs again each time UserInfoFragment reports back, which rebuilds the whole list from
     * scratch.
     */
    private void initData() {

        // Clears the stored user name before fetching. Until getUserName succeeds, anything
        // reading this key gets an empty string.
        SPUtils.putString(mActivity, "key_center_username", "");

        // The progress dialog is closed by the callbacks of setBelteVikMoney and getUserName.
        // getIfAllSet never closes it.
        LoadingDialogHelper.startProgressDialog(mActivity);

        mLists = new ArrayList<>();
        // The adapter is cleared so that a repeated initData call does not append a second copy of
        // the rows.
        mAdapter.clearData();
        // The extra top row is added only when the SDK's TYPE_USER equals "USER_NOTREGISTER". When
        // it is present, every later row moves down by one index.
        if (IlongSDK.TYPE_USER.equals("USER_NOTREGISTER")) {
            UserCenterModel usercenter1 = new UserCenterModel();
            usercenter1.setName(getString(R.string.center_updata_tip));
            usercenter1.setType(3001);
            mLists.add(usercenter1);
        }

        UserCenterModel usercenter2 = new UserCenterModel();
        // Ids are what clickItem switches on. Rows without an id, such as the divider rows, match
        // no case and do nothing when tapped.
        usercenter2.setId(4001);
        usercenter2.setType(3002);
        mLists.add(usercenter2);

        UserCenterModel usercenter3 = new UserCenterModel();
        usercenter3.setName(getString(R.string.center_item_account_title));
        usercenter3.setType(3009);
        mLists.add(usercenter3);

        UserCenterModel usercenter6 = new UserCenterModel();
        usercenter6.setIconId(R.drawable.ilong_money_item_pay);
        usercenter6.setName(getString(R.string.center_item_wallet));
        usercenter6.setType(3004);
        usercenter6.setId(4003);
        mLists.add(usercenter6);

        UserCenterModel tipline4 = new UserCenterModel();
        tipline4.setType(3008);
        mLists.add(tipline4);

        UserCenterModel usercenter7 = new UserCenterModel();
        usercenter7.setIconId(R.drawable.ilong_safe_order);
        usercenter7.setName(getString(R.string.center_item_order));
        usercenter7.setType(3004);
        usercenter7.setId(4005);
        mLists.add(usercenter7);

        UserCenterModel tipline5 = new UserCenterModel();
        tipline5.setType(3008);
        mLists.add(tipline5);

        UserCenterModel usercenter4 = new UserCenterModel();
        usercenter4.setIconId(R.drawable.ilong_center_item_safe);
        usercenter4.setName(getString(R.string.center_item_safe));
        usercenter4.setType(3004);
        usercenter4.setId(4007);
        mLists.add(usercenter4);

        UserCenterModel tipline = new UserCenterModel();
        tipline.setType(3008);
        mLists.add(tipline);

        UserCenterModel usercenter5 = new UserCenterModel();
        usercenter5.setIconId(R.drawable.ilong_center_item_password);
        usercenter5.setName(getString(R.string.center_item_password));
        usercenter5.setType(3004);
        usercenter5.setId(4008);
        mLists.add(usercenter5);

        UserCenterModel tipline2 = new UserCenterModel();
        tipline2.setType(3005);
        mLists.add(tipline2);

        UserCenterModel usercenter8 = new UserCenterModel();
        usercenter8.setIconId(R.drawable.ilong_center_item_versioninfo);
        usercenter8.setName(getString(R.string.center_item_version));
        usercenter8.setType(3006);
        // The version text shown on this row is the same string that the 4020 tap shows in a
        // toast.
        usercenter8.setInfo("4.5.7.4a");
        usercenter8.setId(4020);
        mLists.add(usercenter8);

        UserCenterModel tipline3 = new UserCenterModel();
        tipline3.setType(3005);
        mLists.add(tipline3);

        UserCenterModel usercenter10 = new UserCenterModel();
        usercenter10.setId(4010);
        usercenter10.setType(3007);
        usercenter10.setName(getString(R.string.center_item_back));
        mLists.add(usercenter10);

        mAdapter.addDatas(mLists);

        getData();
    }

    /**
     * The three requests are started one after another without waiting for each other, so their
     * callbacks can arrive in any order.
     */
    private void getData() {
        setBelteVikMoney();

        getUserName();
        getIfAllSet();
    }

    /**
     * Fetches the safety-settings summary. If the local SDK already has a phone, the mobile is
     * marked as bound whatever the server said.
     */
    private void getIfAllSet() {

        LySdkUserApi.getSafeSettingHome(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
            }

            @Override
            public void onResponse(String response) {
                // A null value from getReturnData leaves homeModel and the adapter as they were.
                String data = NetworkUtils.getReturnData(mActivity, response);
                if (null != data) {
                    homeModel = JSON.parseObject(data, SafeHomeModel.class);

                    if (IlongSDK.getInstance().hasPhone()) {
                        homeModel.setBindMobile(true);
                    }

                    mAdapter.refreshIfAllSetData(homeModel);

                    // Publishes the model on IlongSDK so that other screens can read the same
                    // state.
                    IlongSDK.mSafehodel = homeModel;

                }
            }
        });
    }


    private void initClick() {
        ItemClickSupport.addTo(centerRecyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView parent, View clickedView, int index) {
                        // The cast assumes every row in mLists is a UserCenterModel, which holds
                        // for the rows that initData adds.
                        UserCenterModel clickedmodel = (UserCenterModel) mLists.get(index);
                        clickItem(clickedmodel);
                    }
                });
    }


    /**
     * Routes on the model id rather than the row position. Each navigating branch also turns on
     * the back icon, and onResume turns it off again when this page comes back.
     */
    private void clickItem(UserCenterModel clickedmodel) {
        switch (clickedmodel.getId()) {
            case 4001:
                jumpNextFragment(new UserInfoFragment(new UserInfoFragment.OnBackListener() {
                    @Override
                    public void OnBack() {
                        // Coming back from the profile screen rebuilds the whole list and fetches
                        // everything again.
                        initData();
                    }
                }), UserInfoFragment.class.getName());
                setBackIconVisiable(true);
                break;

            case 4007:
                jumpNextFragment(new CenterSafeSettingFragment(new CenterSafeSettingFragment.OnSettingChangeListener() {
                    @Override
                    public void OnSettingChange() {
                        // After a safety-setting change, only the name and the settings state are
                        // fetched again. The coin balance is left as it is.
                        getUserName();
                        getIfAllSet();
                    }
                }), CenterSafeSettingFragment.class.getName());
                setBackIconVisiable(true);
                break;

            case 4008:
                jumpNextFragment(new CenterModifyPassFragment(), CenterModifyPassFragment.class.getName());
                setBackIconVisiable(true);
                break;

            case 4005:
                jumpNextFragment(new CenterMyOrderFragment(), CenterMyOrderFragment.class.getName());
                setBackIconVisiable(true);
                break;

            case 4003:

                if (null != homeModel) {
                    // Opens the coin screen only when a mobile is bound, either according to the
                    // server model or according to the SDK.
                    if (homeModel.isBindMobile() || IlongSDK.getInstance().hasPhone()) {
                        jumpNextFragment(new CenterMyMoneyFragment(new CenterMyMoneyFragment.OnMyMoneyBackListener() {
                            @Override
                            public void OnMyMoneyBack() {
                                getData();
                            }
                        }), CenterMyMoneyFragment.class.getName());
                        setBackIconVisiable(true);
                    } else {

                        // The bind-phone prompt dialog is cached in mCustomDialogLy and reused.
                        if (null == mCustomDialogLy) {
                            CustomDialogLy.Builder customBuilder = new CustomDialogLy.Builder(mActivity);
                            customBuilder.setMessage(R.string.exchage_dialog_message2);
                            customBuilder.setCancel(false);
                            customBuilder.setNegativeButton(R.string.text_cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            customBuilder.setPositiveButton(R.string.text_confirm,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the phone-binding screen with the current bind
                                            // state as its extra data. When that screen reports
                                            // back, the safety state is fetched again.
                                            jumpNextFragmentWithData(new CenterSafePhoneFragment(new CenterSafePhoneFragment.OnBindPhoneBackListener() {
                                                @Override
                                                public void OnBindPhoneBack() {
                                                    getIfAllSet();
                                                }
                                            }), CenterSafePhoneFragment.class.getName(), homeModel.isBindMobile());
                                        }
                                    });
                            mCustomDialogLy = customBuilder.create();
                        }
                        mCustomDialogLy.show();
                    }
                } else {
                    ToastTool.showShortToast(mActivity, TextInfo.Net_Error);
                }
                break;

            case 4020:
                ToastUtils.show(getActivity(), "4.5.7.4a, build 01");
                break;

            case 4010:
                // The isShowing check keeps a quick second tap from showing the dialog again.
                if (!exchangeDialog.isShowing()) {
                    exchangeDialog.show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds the switch-account confirmation. The negative button's handler is empty.
     */
    private void initExchangeAccountDialog() {
        CustomDialogLy.Builder customBuilder = new CustomDialogLy.Builder(mActivity);
        customBuilder.setMessage(R.string.exchage_dialog_message);
        customBuilder.setCancel(false);
        customBuilder.setNegativeButton(R.string.exchage_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        customBuilder.setPositiveButton(R.string.text_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs first. Then, if a login callback is registered, it receives
                        // onSwitchAccount with "User Center". Finishing the activity comes last
                        // and closes the whole user center.
                        IlongSDK.getInstance().logout();
                        if (IlongSDK.getInstance().callbackLogin != null) {
                            IlongSDK.getInstance().callbackLogin.onSwitchAccount("User Center");
                        }
                        mActivity.finish();
                    }
                });
        exchangeDialog = customBuilder.create();
    }

    /**
     * Fetches the home data for the coin row and passes it to the adapter. The progress dialog is
     * stopped on both the success path and the failure path.
     */
    private void setBelteVikMoney() {

        LySdkUserApi.getUserCenterHome(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {

                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {


                // Any parse or adapter exception is caught and logged, so the stop call below
                // always runs.
                try {
                    String data = NetworkUtils.getReturnData(mActivity, response);
                    if (null != data) {

                        centerHomeData = JSON.parseObject(data, CenterHomeData.class);

                        mAdapter.updateBelteVikBi(centerHomeData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    /**
     * Fetches the name, nickname and avatar, writes the two statics, and stores the user name
     * under "key_center_username", which undoes the clearing done in initData.
     */
    private void getUserName() {


        LySdkUserApi.getUserInfoHome(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {

                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {

                try {
                    String data = NetworkUtils.getReturnData(mActivity, response);
                    if (null != data) {
                        CenterUserInfoModel infoModel = JSON.parseObject(data, CenterUserInfoModel.class);
                        mUserName = infoModel.getUserName();
                        mAvatarPath = infoModel.getAvatarPath();

                        String nickName = infoModel.getNickName();

                        Logd.e("UserCenterFragment", "mUserName:" + mUserName + "  getNickName:" + nickName);
                        Logd.e("UserCenterFragment", "content:" + response);

                        // The adapter passes a count back. A count below 4 starts another fetch,
                        // so a value of 2 leads to one more request, while 4 or more stops the
                        // loop.
                        mAdapter.updateUserName(mUserName, nickName, mTimes, new CenterMainAdapter.OnUpdateNameBackListener() {
                            @Override
                            public void OnUpdateNameBack(int times) {
                                mTimes = times;
                                if (times < 4) {
                                    getUserName();
                                }
                            }
                        });

                        mAdapter.uplateAvatar(mAvatarPath);
                        SPUtils.putString(mActivity, "key_center_username", infoModel.getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }


    /**
     * Returns at once unless the SDK's isAskPermission flag is set.
     */
    @Override
    public void clickAvatar() {

        if (!IlongSDK.getInstance().isAskPermission) {
            return;
        }

        // Asks for the camera and external-storage permissions through AndPermission. The granted
        // action opens the photo-source sheet, and the denied one shows a toast.
        AndPermission.with(mActivity)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        selectPhoto();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(mActivity, R.string.frag_user_center_1, Toast.LENGTH_SHORT).show();
                    }
                })
                .start();

    }


    private void selectPhoto() {
        // The sheet's items come from CenterUtils. Index 0 is the album choice, and any other
        // index takes a photo.
        List<String> lists = CenterUtils.getSelectPhotoList(mActivity);

        BottomDialogLy.Builder bddr = new BottomDialogLy.Builder(mActivity);

        bddr.setTitle(R.string.tip_dialog_title);
        bddr.isHasCancelBtn(true);
        bddr.setItemLists(lists);
        bddr.setListener(new BottomDialogLy.OnBottomDialogItemClickListener() {
            @Override
            public void onItemClick(int index) {

                if (index == 0) {//从相册选择
                    CheckPhotoPermission();
                } else {//拍照
                    CheckCameraPermission();
                }
            }
        });

        bddr.create().show();
    }


    /**
     * The file name is built from a formatted date, and the same name is used again in
     * onActivityResult to find the captured image.
     */
    private void takePhoto() {
        imgFileName = "Img_" + CenterUtils.getNowformatImgDate() + ".jpg";

        imageFilePath = Environment.getExternalStorageDirectory() + File.separator + imgFileName;
        final File file = new File(Environment.getExternalStorageDirectory(), imgFileName);
        Intent photoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is asked to write the full image to this file rather than return a
        // thumbnail.
        photoCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        startActivityForResult(photoCapture, CAMERA_REQUEST_CODE);
    }

    private void getPhotoFromAlbum() {
        // Opens any app that can return openable images. The chosen Uri comes back in
        // onActivityResult.
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.addCategory(Intent.CATEGORY_OPENABLE);
        getImage.setType("image/*");
        startActivityForResult(getImage, IMAGE_REQUEST_CODE);
    }


    /**
     * Goes straight to the camera, with no further check here. The permissions were already
     * requested in clickAvatar.
     */
    private void CheckCameraPermission() {
        takePhoto();
    }

    private void CheckPhotoPermission() {
        getPhotoFromAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == mActivity.RESULT_OK) {
                    // The camera file is uploaded as it is. The album path goes through
                    // PictureUtil first.
                    final File file = new File(Environment.getExternalStorageDirectory(), imgFileName);
                    uploadImg(file);
                }
                break;

            case IMAGE_REQUEST_CODE:
                Logd.i("resultCode=" + resultCode);
                if (resultCode == mActivity.RESULT_OK) {
                    Logd.i("data.getData()=" + data.getData());
                    Uri uri = data.getData();
                    // Turns the returned content Uri into a file path and stores it in
                    // imageFilePath, which updateAvatar then reads.
                    imageFilePath = CenterUtils.getPath(mActivity, uri);
                    updateAvatar();
                }
                break;
        }
        // The super call runs for every request code, including those this switch does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateAvatar() {
        Logd.e("imageFilePath=" + imageFilePath);
        // Nothing is uploaded if the path came back null or empty.
        if (imageFilePath != null && (!imageFilePath.isEmpty())) {
            try {
                // PictureUtil produces a new file path from the selected image, and that file is
                // what gets uploaded.
                String path = PictureUtil.bitmapToPath(imageFilePath);
                File file = new File(path);
                uploadImg(file);
            } catch (IOException e) {
                e.printStackTrace();
                ToastTool.showShortToast(mActivity, R.string.center_tip_upload_fail);
            }
        }
    }

    private void uploadImg(File file) {
        LySdkUserApi.uploadAvatar(file, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_upload_fail);
            }

            @Override
            public void onResponse(String response) {

                // Only a reply that isReturnSuc accepts counts as success; it shows the server's
                // message otherwise. The avatar row and mAvatarPath switch to the local
                // imageFilePath, not to a server path.
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    mAdapter.uplateAvatar(imageFilePath);

                    mAvatarPath = imageFilePath;

                    ToastTool.showShortToast(mActivity, R.string.center_tip_set_suc);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the root page, so the back icon is hidden each time it returns to the front.
        setBackIconVisiable(false);
        handleBackBtn();
    }

    private void handleBackBtn() {
        // The view has to be focusable and focused, or the key listener below never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
                                       @Override
                                       public boolean onKey(View v, int keyCode, KeyEvent event) {

                                           // Acting only on ACTION_UP makes one back press finish
                                           // the activity once. Returning true stops the event
                                           // from going any further.
                                           if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                                               getActivity().finish();
                                               return true;
                                           }

                                           return false;
                                       }
                                   }
        );
    }


}
