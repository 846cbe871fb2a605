/*
 * Shows a dialog that cannot be cancelled and counts down, then logs in automatically with the
 * first saved account's token unless the user taps the switch button first. initview picks the
 * token and display name from saved preferences or from a local file. It stores the token in
 * LeLanConfig, starts an animation and launches a background thread running runnable. That thread
 * ticks once a second and posts button-label updates to the UI thread. It finally sends message 1
 * to handler, which dismisses the dialog and submits the login request while LeLanConfig.AUTO_FLAG
 * is still true.
 */
package com.taldalia.game.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.utils.AKeyLoginUtils;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomaticLoginDialog extends Dialog {

    private Button switchbtn;
    private ImageView animationimage;
    private Activity activity;
    private Boolean result;
    private String bind_phone, cardauthname, token, username;
    private TextView usernametext;
    private List<SelectPhone> data, sddata;
    /**
     * Loop flag for runnable; it is set false after the last tick so the worker thread ends.
     */
    private boolean isPlay = true;
    /**
     * Remaining countdown in milliseconds; runnable lowers it by 1000 per tick, and the login step
     * fires once it drops below zero.
     */
    private int duration = 3000;
    private static final String TAG = "AutomaticLoginDialog";

    public AutomaticLoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature has to run before setContentView below, because the platform rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(activity, "lelangf_activity_auto_login"), null);
        setContentView(layout);
        initview();
    }

    private void initview() {
        // Neither back press nor an outside touch closes the dialog, so it ends only through the
        // countdown or the switch button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        switchbtn = (Button) findViewById(ResourceUtil.getId(activity, "switch_account_btn"));
        animationimage = (ImageView) findViewById(ResourceUtil.getId(activity, "switch_account_image"));
        usernametext = (TextView) findViewById(ResourceUtil.getId(activity, "automatic_login_username"));

        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        //判断SharedPreferences是否为空
        data = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        //判断本地文件是否为空
        File file = new File(activity.getFilesDir(), "john.data");
        if (file.exists()) {
            sddata = SharedPreferencesUtils.readbysd(file);
        }
        // If both sources are null or empty, token and username stay null, and
        // LeLanConfig.login_token is set to null.
        if (data != null && data.size() > 0) {

            SelectPhone selectPhone = data.get(0);
            token = selectPhone.getToken();
            username = selectPhone.getName();


        } else if (sddata != null && sddata.size() > 0) {
            SelectPhone selectPhone = sddata.get(0);
            token = selectPhone.getToken();
            username = selectPhone.getName();
        }

        LeLanConfig.login_token = token;

        // The bind-phone and card-auth values are read only when SDK initialisation reported
        // success; otherwise both are set to null.
        if (result) {
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            bind_phone = null;
            cardauthname = null;
        }

        // With no saved name, a fixed placeholder string is shown instead.
        if (!TextUtils.isEmpty(username)) {
            usernametext.setText(username);
        } else {
            usernametext.setText("yk1234567890");
        }

        Animation operatingAnim = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "lelangf_tip"));
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        if (operatingAnim != null) {
            animationimage.startAnimation(operatingAnim);
        }

        // The thread keeps ticking after the switch button is tapped; its final message then finds
        // AUTO_FLAG false and skips the login.
        new Thread(runnable).start();

        switchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing AUTO_FLAG first makes the pending countdown message take the
                // switch-account branch instead of logging in.
                LeLanConfig.AUTO_FLAG = false;
                if (activity != null && !activity.isFinishing()) {
                    dismiss();
                }
                // Navigation happens only when GeneralUtils.isFastClick returns false; the dismiss
                // above runs either way.
                if (!GeneralUtils.isFastClick()) {
                    // The first-page setting picks the route: "one_key_login" starts a pre-login
                    // request, while any other value, or missing init info, opens AccountLogin.
                    if (LeLanSDK.getInstance().getLeLanInitInfo() != null &&
                            "one_key_login".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanFirstPage())) {
                        AKeyLoginUtils.getInstance().requestPreLogin();
                    } else {
                        StartActivityUtil.activityJumpNotFinish(activity, AccountLogin.class);
                    }
                }


            }
        });
    }

    /**
     * Countdown on a worker thread, starting from duration 3000. The ticks show (3), (2), (1) and
     * (0), with left = 3000, 2000, 1000 and 0. After the fourth tick duration is -1000, so isPlay
     * turns false and message 1 is sent, about four seconds after the start.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                isPlay = true;
                while (isPlay) {
                    Thread.sleep(1000);
                    // left captures duration before the decrement, so the UI runnable, which runs
                    // later, still shows this tick's value.
                    final int left = duration;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (left >= 0) {
                                // left / 1000 is integer division, so 3000 shows as 3.
                                switchbtn.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "lelangf_switch_account")) + "(" + left / 1000 + ")");
                            }
                        }
                    });
                    duration = duration - 1000;
                    if (duration < 0) {
                        isPlay = false;
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // An interrupt during sleep lands here and ends the loop without sending message
                // 1, so no login happens.
                e.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * dialog, so handleMessage runs there and not on the countdown thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Log.e(TAG, "handleMessage: 倒计时完毕");
                    // The dialog is dismissed only while the host activity is still alive.
                    if (activity != null && !activity.isFinishing()) {
                        dismiss();
                    }
                    if (LeLanConfig.AUTO_FLAG) {//自动登录

                        Map<String, String> map = new HashMap<>();
                        map.put("token", token);
                        // When the configured id is 0, it is replaced by the value Util reads from
                        // JSON; both ids are sent as strings.
                        map.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(activity) : LeLanConfig.ad_channel_id) + "");
                        map.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(activity) : LeLanConfig.channel_id) + "");
                        // The result goes to the listener built by LoginUtils, which is given the
                        // SDK context and this dialog.
                        AsynchronousOperationUtil.Alllogin(activity, map,
                                3, LoginUtils.getInstance().loginToListen(LeLanSDK.getInstance().getContext(), null, AutomaticLoginDialog.this, false));
                    } else {//切换账号
                        Log.e(TAG, "handleMessage: 切换账号");
                    }
                }
                break;
                default:
                    break;
            }
        }

    };

}
