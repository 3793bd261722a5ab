/*
 * Shows the pack's notice image (IlongSDK.packInfoModel.getActive()); a tap on the image opens
 * the notice's url.
 */
package com.beltevik.sdk.ac;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.modle.Notice;
import com.beltevik.sdk.usercenter.helper.GlideUtils;

/**
 * Started with no extras. Both the image and the link come from IlongSDK.packInfoModel, which must
 * already hold an active notice.
 */
public class ActivityGameNoticePage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ilong_sdk_notice);
        // Declared final so the click listener can read the notice's url when the image is tapped.
        final Notice active = IlongSDK.packInfoModel.getActive();
        ImageView iv = (ImageView) findViewById(R.id.sdk_notice_iv);
        GlideUtils.LoadDefaultOpinionCircleCornerImage(this, active.getImgUrl(), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed url lets the system choose an app to open it. The
                // notice page stays open behind that app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(active.getUrl())));
            }
        });
        findViewById(R.id.sdk_notice_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is the only control that ends the page.
                finish();
            }
        });
    }
}
