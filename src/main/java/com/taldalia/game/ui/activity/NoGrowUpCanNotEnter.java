/*
 * Shows a notice that minors cannot log in during a time window taken from the SDK's init info.
 * Its one button calls ActivityUtil's finishAPP. initview calls finish when the adult value is
 * "hidden" or either time is empty. It also formats the start and end times as HH:mm:ss and
 * colours them orange inside the message. The back key is swallowed, so that button is the
 * screen's one action.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * 时间防沉迷界面
 * */
public class NoGrowUpCanNotEnter extends BaseActivity {

    private Context mContext = this;
    private Button mRealName, mEnterGmae;
    private TextView mExerciseShow;
    private static final String TAG = "NoGrowUpCanNotEnter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife NoGrowUpHint onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_real_name_hint"), null);
        // 1002: landscape, 1001: portrait
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(layout);
        initview();
    }

    @Override
    public void gettouchlistenersuccess(Boolean flag) {

    }

    private void initview() {
        // finish is requested when the init info's adult value equals "hidden".
        if ("hidden".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
            finish();
        }
        mExerciseShow = (TextView) findViewById(ResourceUtil.getId(mContext, "exercise_show"));
        mRealName = (Button) findViewById(ResourceUtil.getId(mContext, "go_to_real_name"));
        // The real-name button is hidden and the other button is relabelled with the confirm
        // string, leaving a single visible action.
        mRealName.setVisibility(View.GONE);
        mEnterGmae = (Button) findViewById(ResourceUtil.getId(mContext, "enter_game"));
        mEnterGmae.setText(getString(ResourceUtil.getStringId(mContext, "lelangf_confirm")));
        mEnterGmae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.getInstance().finishAPP();
            }
        });

        // Both times come from the init info as "yyyy-MM-dd HH:mm:ss" strings; an empty value on
        // either side requests finish.
        String st_time = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st();
        String end_time = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end();
        if (TextUtils.isEmpty(st_time) || TextUtils.isEmpty(end_time)) {
            finish();
        }
        // Each time is parsed as a full date-time, but only its time-of-day part is shown in the
        // message.
        long date_st = DateUtil.getStringToDate(st_time, "yyyy-MM-dd HH:mm:ss");
        long date_end = DateUtil.getStringToDate(end_time, "yyyy-MM-dd HH:mm:ss");
        String exercise_text = "根据健康游戏规则，未成年玩家不能在" + DateUtil.getDateToString(date_st, "HH:mm:ss") + "--" + DateUtil.getDateToString(date_end, "HH:mm:ss") + "登录游戏！请合理安排时间，劳逸结合。";
        SpannableString spannableString = new SpannableString(exercise_text);
        // The span covers indexes 17 to 35: 17 plus 8 characters for the start time, 2 for "--"
        // and 8 for the end time. It therefore depends on the prefix staying 17 characters and on
        // the HH:mm:ss format.
        ForegroundColorSpan colorSpan_one = new ForegroundColorSpan(Color.parseColor("#f27048"));
        // highlights the "HH:mm:ss--HH:mm:ss" range that follows the 17-character prefix
        spannableString.setSpan(colorSpan_one, 17, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mExerciseShow.setText(spannableString);

    }

    /**
     * Empty override with no super call, so the back key cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
