/*
 * Modal notice that shows a message passed in the "pay_msg" intent extra. The real-name button is
 * hidden, and the other button is relabeled confirm and closes the screen. Back presses are
 * ignored, so confirm is the way out. A null or empty message finishes the screen at once.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class AdultPayHint extends BaseActivity {
    private static final String TAG = "AdultPayHint";
    private Context mContext = this;
    private Button mRealName, mEnterGmae;
    private TextView mExerciseShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife NoGrowUpHint onCreate");
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_real_name_hint"), null);
        // Same orientation codes as the register screen: 1002 is landscape, 1001 portrait, and
        // anything else leaves the default.
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(v);
        initview();
    }

    @Override
    public void gettouchlistenersuccess(Boolean ac) {
    }

    private void initview() {
        String payMsg = getIntent().getStringExtra("pay_msg");
        mExerciseShow = (TextView) findViewById(ResourceUtil.getId(mContext, "exercise_show"));
        mRealName = findViewById(ResourceUtil.getId(mContext, "go_to_real_name"));
        // Only the confirm button stays on this screen; the layout's real-name button is hidden.
        mRealName.setVisibility(View.GONE);
        mEnterGmae = findViewById(ResourceUtil.getId(mContext, "enter_game"));
        mEnterGmae.setText(getString(ResourceUtil.getStringId(mContext, "lelangf_confirm")));
        mEnterGmae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdultPayHint.this.finish();
            }
        });

        // finish() only schedules the close, so the method goes on and the text below is still
        // set.
        if (TextUtils.isEmpty(payMsg)) {
            finish();
        }
        // Example: a pay_msg of "X" becomes "X" plus a Chinese full stop, a newline and a fixed
        // reminder line.
        mExerciseShow.setText(payMsg + "。\n请合理安排游戏时间，劳逸结合");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //拦截返回键，不进行处理
    @Override
    public void onBackPressed() {
    }
}
