/*
 * Shows a blocking notice that today's play time has passed the configured limit, with one confirm
 * button that calls ActivityUtil.finishAPP. onCreate inflates the layout by resource name, applies
 * the configured orientation, then initview fills in the text. The screen closes itself instead
 * when the visitor flag is "hidden" or the duration is 0.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class NoGrowUpHint extends BaseActivity {

    private static final String TAG = "NoGrowUpHint";
    private Context mContext = this;
    private TextView mExerciseShow;
    private Button mRealName;
    private Button mEnterGmae;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife NoGrowUpHint onCreate");

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_real_name_hint"), null);
        // Orientation codes come from LeLanConfig: 1002 requests landscape and 1001 portrait; any
        // other value leaves the default orientation in place.
        if (LeLanConfig.screen_orientation== 1002){
            Log.e(TAG, "onCreate: 横屏" );
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (LeLanConfig.screen_orientation== 1001){
            Log.e(TAG, "onCreate: 竖屏" );
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(view);
        initview();
    }


    @Override
    public void gettouchlistenersuccess(Boolean btntouch) {

    }

    private void initview() {
        // finish() only schedules the close, so the view setup below still runs in this case.
        if ("hidden".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())){//游客不展示
            finish();
        }

        mExerciseShow = (TextView) findViewById(ResourceUtil.getId(mContext, "exercise_show"));
        mRealName = (Button) findViewById(ResourceUtil.getId(mContext, "go_to_real_name"));
        // The real-name button is hidden, so the confirm button is the only action; because back
        // is swallowed, it is also the only way off this screen.
        mRealName.setVisibility(View.GONE);
        mEnterGmae = (Button) findViewById(ResourceUtil.getId(mContext, "enter_game"));
        mEnterGmae.setText(getString(ResourceUtil.getStringId(mContext,"lelangf_confirm")));

        mEnterGmae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.getInstance().finishAPP();
            }
        });

        // The limit is in minutes from init info. A value of 0 closes the screen, though the text
        // below is still built.
        int Duration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration();
        if (Duration ==0){
            finish();
        }
        SpannableString spannableString =new SpannableString("您今日累计游戏时间已超过"+Duration+"分钟，根据健康游戏规则，您今日将无法体验游戏。请合理安排时间，劳逸结合。");
        // The highlight starts at 12, the length of the fixed prefix, and ends two characters past
        // the number, so it covers the figure and its unit; for Duration 120 the span runs from 12
        // to 17.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")),12, String.valueOf(Duration).length()+ 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mExerciseShow.setText(spannableString);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 屏蔽返回按键
     */
    @Override
    public void onBackPressed(){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

    }
}
