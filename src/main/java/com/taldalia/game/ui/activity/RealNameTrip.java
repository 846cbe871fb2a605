/*
 * Asks an unverified player to register real-name details, in one of two modes chosen by the
 * "is_pay" extra. By default it says the trial time has run out and shows only a single confirm
 * button. In pay mode it says top-ups need verification and shows cancel and confirm. Both confirm
 * buttons call binding, which opens RealNameActivity. The layout and listeners are set up once, in
 * onCreate.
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
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class RealNameTrip extends BaseActivity {

    private static final String TAG = "AccountRegister";
    private Context mContext = this;
    private Button mRealNameTripCancel;
    private Button mRealNmaeTripConfirm;
    private Button mRealNameTripConfirmTwo;
    private TextView mExerciseShow;
    /**
     * Read from the "is_pay" extra; it stays false when the extra is absent.
     */
    private boolean isPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife RealNameTrip onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_visitor_bingding"), null);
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
        initview();
    }

    @Override
    public void gettouchlistenersuccess(Boolean param) {

    }

    private void initview() {
        isPay = getIntent().getBooleanExtra("is_pay", false);
        mExerciseShow = findViewById(ResourceUtil.getId(mContext, "exercise_show"));
        mRealNameTripCancel = findViewById(ResourceUtil.getId(mContext, "real_name_trip_cancel"));
        mRealNameTripCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports cancellation to the caller, if this screen was started for a result,
                // before closing.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mRealNmaeTripConfirm = findViewById(ResourceUtil.getId(mContext, "real_name_trip_confirm"));
        mRealNameTripConfirmTwo = findViewById(ResourceUtil.getId(mContext, "real_name_trip_confirm_two"));
        if (!isPay) {
                String visitor_duration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
                SpannableString  spannableString = new SpannableString("您的游戏体验时长已达"+visitor_duration+"分钟，登记实名信息后可深度体验。");
                // The prefix is 10 characters, so the colored span covers the duration and its
                // unit. For "30" the span is 10..14, covering "30分钟".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")),10,12+visitor_duration.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mExerciseShow.setText(spannableString);
                // With cancel hidden and back ignored, no control on this screen closes it; the
                // player's only action here is to register.
                mRealNameTripCancel.setVisibility(View.GONE);
                mRealNmaeTripConfirm.setVisibility(View.GONE);
                mRealNameTripConfirmTwo.setVisibility(View.VISIBLE);
        } else {
            // Pay mode leaves the message uncolored and offers cancel alongside confirm.
            mExerciseShow.setText("根据国家规定，未实名认证的账号不得进行充值，请及时登记实名信息。");
            mRealNameTripCancel.setVisibility(View.VISIBLE);
            mRealNmaeTripConfirm.setVisibility(View.VISIBLE);
            mRealNameTripConfirmTwo.setVisibility(View.GONE);
        }
        mRealNmaeTripConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding();
            }
        });
        mRealNameTripConfirmTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding();
            }
        });
    }

    /**
     * The registration screen opens only when login data and its inner data both exist; otherwise
     * the click does nothing. This activity is not finished, so it stays beneath RealNameActivity.
     */
    private void binding() {
        LoginData loginData = LeLanSDK.getInstance().getLoginData();
        if (loginData != null) {
            LoginData.DataBean data = loginData.getData();
            if (data != null) {
                Intent intent = new Intent(RealNameTrip.this, RealNameActivity.class);
                intent.putExtra("openmode", "login");
                // This flag is always set here, whereas RealNameHint sets it only while its
                // enter-game button is visible.
                intent.putExtra("isGameRealName", true);
                intent.putExtra("is_hint", true);
                startActivity(intent);
            }
        }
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
