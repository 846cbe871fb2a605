/*
 * Shows how many authentication attempts remain, taken from the remain_time extra, with one
 * control that opens a contact-service dialog and one that closes the screen. onCreate applies
 * orientation and the layout before initview binds the views.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.popupwindow.ContactServiceDialog;
import com.taldalia.game.utils.ResourceUtil;

public class RealNameFailureActivity extends BaseActivity {
    private static final String TAG = "RealNameFailureActivity";
    private RelativeLayout mRealBack;
    private TextView callservice,showremaintime;

    private Context mContext=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(ResourceUtil.getLayoutId(mContext,"lelangf_real_name_failure"),null);
        if(LeLanConfig.screen_orientation==1002){
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(LeLanConfig.screen_orientation==1001){
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(view);
        initview();
    }

    private void initview() {
        // Defaults to 0 when the extra is missing.
        int time=getIntent().getIntExtra("remain_time",0);

        mRealBack=findViewById(ResourceUtil.getId(mContext,"goback"));
        showremaintime=findViewById(ResourceUtil.getId(mContext,"show_remain_time"));

        // The count sits right after a four-character prefix, so for time 3 the text is the
        // prefix, then "3", then the closing phrase.
        SpannableString spannableString = new SpannableString("（还剩余"+time+"次认证机会）");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6363"));
        // Colours only index 4, the first character of the count. For time 3 the "3" turns red.
        spannableString.setSpan(colorSpan,4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        showremaintime.setText(spannableString);

        callservice=findViewById(ResourceUtil.getId(mContext,"connect_service"));

        callservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click.
                ContactServiceDialog contactServiceDialog=new ContactServiceDialog(mContext);
                contactServiceDialog.show();
            }
        });

        mRealBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this screen, so whatever launched it is shown again.
                finish();
            }
        });
    }

}
