/*
 * Hosts the password-recovery flow. It looks up the header views and places ForgetPasswordFragment
 * in user_center_view. Fragments then call its setters to change the title, back icon, title bar
 * and close icon. The back handler pops the fragment back stack one entry at a time and finishes
 * the activity once nothing is left to pop.
 */
package com.beltevik.sdk.forgetpw;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.util.Logd;

/**
 * 忘记密码-引导页
 *
 */

public class ForgetPasswordActivity extends Activity {

    private TextView tvTitle;
    private ImageView ivback;
    private RelativeLayout rlTitle;
    private ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ilong_sdk_forget_password);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        tvTitle = (TextView) this.findViewById(R.id.tv_center_home_title);
        ivback = (ImageView) this.findViewById(R.id.iv_center_home_back);
        rlTitle = (RelativeLayout) this.findViewById(R.id.rl_title);
        ivClose = (ImageView) this.findViewById(R.id.user_center_iv_close);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        // The first fragment is placed with replace and no back-stack entry, so a back-stack count
        // of 0 in clickBackBtn means this fragment is showing.
        fragmentTransaction.replace(R.id.user_center_view, fragment);
        fragmentTransaction.commit();
    }

    public void setBackIconVisiable(boolean visiable){
        Logd.e("ForgetPasswordActivity", "visible=" + visiable);
        if (visiable) {
            ivback.setVisibility(View.VISIBLE);
        } else {
            ivback.setVisibility(View.GONE);
        }
    }

    public void setTitleVisable(boolean visiable){
        if (visiable) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
    }

    public void setChangeCloseBtnColor(boolean isChangeColor){
        if (isChangeColor) {
            ivClose.setImageResource(R.drawable.home_close_orange);
        }else{
            ivClose.setImageResource(R.drawable.home_close);
        }
    }


    public void setHomeTitle(String title){
        tvTitle.setText(title);
    }

    public void setHomeTitle(int title){
        tvTitle.setText(title);
    }

    /**
     * A count of 0 finishes the activity. A count of 1 means the single pop below returns to the
     * root fragment, so the title bar is shown and the close icon reset first.
     */
    public void clickBackBtn(View view){
        FragmentManager fragmentManager = getFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        Logd.i("refore：" + count);
        if(count == 0){
            finish();
        }else{
            if(count == 1){
                setTitleVisable(true);
                setChangeCloseBtnColor(false);
            }
            // Pops only the top entry, and does so synchronously, so the count logged right after
            // already reflects the pop.
            fragmentManager.popBackStackImmediate(null, 0);
        }
        Logd.i("end：" + fragmentManager.getBackStackEntryCount());
    }

    public void clickCloseBtn(View view){
        finish();
    }

}
