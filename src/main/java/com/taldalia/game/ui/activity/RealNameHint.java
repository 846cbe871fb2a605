/*
 * Shows a player who has not submitted real-name details how many trial minutes they have left,
 * and offers either to keep playing or to register. The screen orientation comes from config and
 * is set once in onCreate. Each onResume rebuilds the message and the button listeners from the
 * current intent's "duration" extra. onNewIntent replaces that intent, so a relaunch with a new
 * duration is shown on the next resume. Back presses are swallowed, so the two buttons are the
 * only way out.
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
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.log.LeLanLog;

public class RealNameHint extends BaseActivity {

    private static final String TAG = "RealNameHint";
    private Context mContext = this;
    private Button mEnterGmae;
    private Button mGoToRealName;
    private TextView mExerciseShow;
    private int remain_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LeLanLog.i("ActivityLife RealNameHint onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_real_name_hint"), null);
        // 1002 asks for landscape and 1001 for portrait; any other value leaves the platform
        // default.
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e(TAG, "onCreate: 横屏");
//            横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e(TAG, "onCreate: 竖屏");
//            竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(layout);

    }

    @Override
    public void gettouchlistenersuccess(Boolean param) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs on every resume, not once in onCreate, so the text, the button visibility and
        // the listeners always reflect the latest intent.
        initview();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() in initview would keep returning the first launch intent and
        // show its stale duration.
        setIntent(intent);
    }


    private void initview() {
//        如果已经实名了直接关闭
        if (LeLanConfig.is_real) {
            finish();
        }

        // A missing extra reads as 0, which selects the time-used-up branch below and hides the
        // enter-game button.
        remain_time = getIntent().getIntExtra("duration", 0);
        // The screen is also closed when the init info's visitor setting is "hidden".
        if("hidden".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor()) ){
            finish();
        }
        mExerciseShow = findViewById(ResourceUtil.getId(mContext, "exercise_show"));
        mGoToRealName = findViewById(ResourceUtil.getId(mContext, "go_to_real_name"));
        mEnterGmae = findViewById(ResourceUtil.getId(mContext, "enter_game"));
        // Shown again on each resume: an earlier intent with no time left may have hidden it.
        mEnterGmae.setVisibility(View.VISIBLE);
        mEnterGmae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The announcement opens only when the notice setting is "display" and isNoticeDay
                // reports true for this context; the hint closes in either case.
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {
                    Intent intent = new Intent(mContext, AnnouncementActivity.class);
                    mContext.startActivity(intent);
                }
                finish();
            }
        });
        // The fixed prefix is 22 characters long, so the minute count always starts at index 22.
        // The spans below end after the digits plus the two-character unit: for 5 minutes, 22..25
        // covers "5分钟"; for 45, 22..26; for 120, 22..27.
        SpannableString spannableString = new SpannableString("您当前未提交实名信息，根据国家相关规定，享有" + remain_time + "分钟的游戏体验时间。登记实名信息后可深度体验。");
        if (remain_time < 10) {
            if(remain_time == 0) {
                mEnterGmae.setVisibility(View.GONE);
                // The highlight runs from index 10, just after the 10-character prefix, through
                // the duration and its unit. A duration of "60" gives 10..14, covering "60分钟".
                String visitor_duration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
                SpannableString  spannableString1 = new SpannableString("您的游戏体验时长已达"+LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration()+"分钟。登记实名信息后可深度体验。");
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")),10,12+visitor_duration.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mExerciseShow.setText(spannableString1);
            }else {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")),22,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mExerciseShow.setText(spannableString);
            }
        } else if (remain_time < 100) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")),22,26,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExerciseShow.setText(spannableString);
        } else if (remain_time < 1000) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")),22,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExerciseShow.setText(spannableString);
        }
        mGoToRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameHint.this, RealNameActivity.class);
                intent.putExtra("openmode", "login");
                intent.putExtra("is_hint", true);
                // The enter button is hidden only when no time remains, so the flag is sent only
                // while the player can still choose to keep playing.
                if(mEnterGmae.getVisibility()== View.VISIBLE){
                    intent.putExtra("isGameRealName", true);
                }

                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
