/*
 * Runs a login screen where the player enters a phone number, requests an SMS code and logs in
 * with it, and offers links to account login, phone registration and the agreement pages. onCreate
 * applies the configured orientation, inflates the layout and calls initview, which binds the
 * views, reads the server switches from the SDK init info and attaches every listener. The
 * get-code button disables itself and sends the request with smsCodelistener as the callback. On
 * success that listener calls getsmsbtn, whose background thread counts down on the button and
 * re-enables it at the end. The login button builds a parameter map and sends it through
 * AsynchronousOperationUtil.Alllogin, and onDestroy stops any running countdown.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

public class SMSRegister extends BaseActivity {


    private static final String TAG = "SMSRegister";
    /**
     * Set to this activity in the constructor, so every resource lookup, toast and cast to
     * Activity below goes through the same instance.
     */
    private Context mContext;
    private ImageView deleteimage, selectimgae;
    private TextView agreementtext, privaceyAgreement, phoneregister, existingaccount;
    private EditText phone_ed, smscode_ed;
    private Button smscodeloginbtn, getsmscodebtn;
    /**
     * Overwritten from the trimmed field text on each button click rather than kept in sync while
     * typing.
     */
    private String phone, smscode;
    /**
     * Seconds shown on the get-code button. The countdown thread writes it and posted UI runnables
     * read it, so it is volatile.
     */
    private volatile int countdown = 62;
    /**
     * Keeps the countdown thread looping. The UI runnable sets it to false once countdown drops
     * below zero, and onDestroy stops the thread with it.
     */
    private volatile boolean isCounting = true;
    /**
     * Agreement checkbox state. It starts true, so the box begins checked. The image click toggles
     * it, and the login button refuses to proceed while it is false.
     */
    private Boolean flag = true;
    private LinearLayout agreementll;
    private RelativeLayout phoneregisterrl, existingaccountrl;


    /**
     * Whether SDK initialisation succeeded. It decides below whether the server switches are read
     * or all set to null.
     */
    private Boolean result;
    /**
     * Server-driven switches copied from the init info. Of these, user_protocol is read in
     * initview to show or hide the agreement row, and the others are stored for later checks.
     */
    private String logo, bind_phone, auth_name, cardauthname, user_protocol;


    public SMSRegister() {
        this.mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife " + "SMSRegister" + " onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_smsregister"), null);
        // 1002 requests landscape and 1001 requests portrait. Any other value leaves the
        // orientation as declared for the activity.
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The content view must be set before initview, because every findViewById there resolves
        // against it.
        setContentView(view);
        initview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife " + "SMSRegister" + " onPause activityActive=" + activityNumbers);
        // Finishes this screen when it pauses, unless the base-class flag activityActive is set or
        // activityNumbers equals 1.
        if (!activityActive && activityNumbers != 1) {
            LeLanLog.d("ActivityLife " + "SMSRegister" + " onPause activityActive=" + activityActive);
            SMSRegister.this.finish();
        }
    }


    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        phone_ed.clearFocus();
        deleteimage.setVisibility(View.GONE);
    }

    private void initview() {
        phone_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "sms_phone_ed"));
        smscode_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "sms_code_edittext"));
        smscodeloginbtn = (Button) findViewById(ResourceUtil.getId(mContext, "smscode_login_btn"));
        getsmscodebtn = (Button) findViewById(ResourceUtil.getId(mContext, "get_smscode_btn"));
        agreementtext = (TextView) findViewById(ResourceUtil.getId(mContext, "sms_useragreement_text"));
        privaceyAgreement = (TextView) findViewById(ResourceUtil.getId(mContext, "sms_privacy_aggrement"));
        existingaccount = (TextView) findViewById(ResourceUtil.getId(mContext, "existingaccount"));
        phoneregister = (TextView) findViewById(ResourceUtil.getId(mContext, "smscodelogin_phoneregister"));
        agreementll = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "agreement_ll"));
        selectimgae = (ImageView) findViewById(ResourceUtil.getId(mContext, "agreement_image"));
        deleteimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "sms_phone_image"));
        phoneregisterrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smscodelogin_phoneregister_rl"));
        existingaccountrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "existingaccount_rl"));


        // When init failed, all five switches become null. An empty user_protocol then takes the
        // branch below that shows the agreement row and a server-exception toast.
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result) {
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            user_protocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        } else {
            logo = null;
            bind_phone = null;
            auth_name = null;
            cardauthname = null;
            user_protocol = null;
        }


        // The delete icon appears when the phone field gains focus. It is hidden when the code
        // field gains focus, when it is clicked, or when the base touch callback fires.
        phone_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    deleteimage.setVisibility(View.VISIBLE);
                }
            }
        });
        phone_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ever shows the icon. Erasing the text by typing leaves it visible.
                if (phone_ed.hasFocus()) {
                    if (s.toString().length() > 0) {
                        deleteimage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        smscode_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Also clears phone focus, so the icon and the focus state stay consistent.
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });

        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Traced order: clearing the text runs afterTextChanged with length 0, which
                // changes nothing. Requesting focus may fire the focus listener and make the icon
                // visible. The last line then hides it, so the icon always ends hidden.
                phone_ed.setText("");
                phone_ed.requestFocus();
                deleteimage.setVisibility(View.GONE);
            }
        });
        selectimgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips flag and swaps the image: true shows the accepted image and
                // false the not-accepted one.
                if (flag) {
                    flag = false;
                    selectimgae.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_accept_useragreement_false"));
                } else {
                    flag = true;
                    selectimgae.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_accept_useragreement_true"));

                }
            }
        });

        // "display" shows the agreement row and "hidden" removes it. Any other non-empty value
        // leaves the layout's own visibility. A null or empty value shows the row and warns with a
        // server-exception toast.
        if (!TextUtils.isEmpty(user_protocol)) {
            if ("display".equals(user_protocol)) {
                agreementll.setVisibility(View.VISIBLE);

            } else if ("hidden".equals(user_protocol)) {
                agreementll.setVisibility(View.GONE);
            }
        } else {
            agreementll.setVisibility(View.VISIBLE);
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_server_exception_over"));
        }
        existingaccountrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps. The jump also finishes this screen, so
                // the two screens swap rather than stack.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(SMSRegister.this, AccountLogin.class);
                }
            }
        });

        phoneregisterrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(SMSRegister.this, PhoneRegister.class);
                }
            }
        });


        agreementtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement pages open on top without finishing this screen, so returning
                // keeps the entered phone number and code.
                StartActivityUtil.activityJumpNotFinish((Activity) mContext, UseragreementActivity.class);
            }
        });

        privaceyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpNotFinish((Activity) mContext, PrivacyProtocolActivity.class);
            }
        });

        getsmscodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a phone number of only spaces counts as empty and is
                // rejected.
                phone = phone_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_CLICK_GET_VERIFY_CODE_BUTTON", "手机登录_获取验证码按钮");
                    // Disabled before sending so repeated taps cannot fire duplicate code
                    // requests. smsCodelistener re-enables it on any failure, and on success the
                    // countdown end re-enables it.
                    getsmscodebtn.setEnabled(false);
                    // Uses SMS type index 0, the same index the login request passes to
                    // LeLanConfig.getsms_type, so the code is requested and checked under one
                    // type.
                    AsynchronousOperationUtil.getsmscode(phone, 0, smsCodelistener);

                } else {
                    ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_CLICK_GET_VERIFY_CODE_BUTTON", "手机登录_获取验证码按钮—手机号输入不能为空");
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_phone_null_remind"));
                }


            }
        });

        smscodeloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phone_ed.getText().toString().trim();
                smscode = smscode_ed.getText().toString().trim();
                // Checks run in order: the agreement must be accepted first, then both the phone
                // and the code must be non-empty after trimming.
                if (flag) {
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode)) {
                        // Blocks further taps on the login button once the request is sent.
                        smscodeloginbtn.setClickable(false);
                        ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_CLICK_LOGIN_BUTTON", "手机登录_立即登录按钮");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("code", smscode);
                        map.put("sms_type", LeLanConfig.getsms_type(0));
                        map.put("phone_number", phone);
                        // A configured id of 0 falls back to the value Util reads through this
                        // activity. For example, a config of 0 uses the looked-up id, while a
                        // config of 7 sends "7". The same rule applies to channel_id on the next
                        // line.
                        map.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(SMSRegister.this) : LeLanConfig.ad_channel_id) + "");
                        map.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(SMSRegister.this) : LeLanConfig.channel_id) + "");
                        // The result of the login is handled by the listener built by LoginUtils
                        // for this activity, with the remaining arguments null, null and false.
                        AsynchronousOperationUtil.Alllogin(mContext, map, 1, LoginUtils.getInstance().loginToListen(SMSRegister.this,null,null, false));
                    } else {
                        ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_CLICK_LOGIN_BUTTON", "手机登录_立即登录按钮—手机号和验证输入不能为空");
                        ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_phone_and_code_null_remind"));
                    }

                } else {
                    ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_CLICK_LOGIN_BUTTON", "手机登录_立即登录按钮—请先同意用户协议");
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_agree_protocol"));
                }
            }
        });

    }

    /**
     * Called only after a successful code request. It resets the running flag and the start value,
     * then starts a new thread that ticks once a second.
     */
    public void getsmsbtn() {
        isCounting = true;
        // Restores the start value before the thread starts counting down from it.
        countdown = 62;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends once the tick below zero is posted.
                while (isCounting && countdown >= 0) {
                    // Decrementing before the sleep makes the first label "61S", one second after
                    // the start. Trace: at countdown 0 the loop still runs, drops it to -1, sleeps
                    // and posts the reset. The check then fails, so about 62 ticks and 62 seconds
                    // pass in all.
                    countdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // View updates must happen on the main thread. The runnable reads countdown
                    // when it runs, not when it is posted, so a label can show a value one lower
                    // than at posting time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once below zero, the runnable stops the loop, re-enables the button
                            // and restores its original caption. Otherwise it shows the remaining
                            // seconds with an "S" suffix.
                            if (countdown < 0) {
                                isCounting = false;
                                getsmscodebtn.setEnabled(true);
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "lelangf_activityYelloButton")));
                                getsmscodebtn.setText(LanguageUtil.showString(mContext, "lelangf_get_message_code"));
                            } else {
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "lelangf_activityYelloButton")));
                                getsmscodebtn.setText(countdown + "S");
                            }


                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Result of the code request. Code 0 from the server means the code was sent: the listener
     * starts the countdown and shows a success toast. Any other code re-enables the button at once
     * and shows the server's message.
     */
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            if (code == 0) {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_GET_VERIFY_CODE_SUCCESS", "手机登录_获取验证码成功");
                getsmsbtn();
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_get_phone_code_success"));
            } else {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_GET_VERIFY_CODE_FAILURE", "手机登录_获取验证码失败—" + msg);
                getsmscodebtn.setEnabled(true);
                ToastUtil.showInfo(mContext, msg);
            }

        }

        @Override
        public void ongetsmscodeFailed(String msg) {
            // Network-level failure: the message argument is not shown. A localized network-error
            // text is shown instead, and the button is re-enabled so the player can retry.
            ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_GET_VERIFY_CODE_FAILURE", "手机登录_获取验证码失败—网络错误获取验证码失败");
            getsmscodebtn.setEnabled(true);
            ToastUtil.showInfo(SMSRegister.this, LanguageUtil.showString(mContext, "lelangf_net_request_error"));
        }
    };

    private Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData data) {
            int code = data.getCode();
            String msg = data.getMessage();
            LoginData.DataBean da = data.getData();
            LeLanLog.d(TAG + " " + data);
            if (code == 0) {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_LOGIN_SUCCESS", "手机登录成功—" + "AccountId: " + da.getAccount_id());
                String token1 = da.getToken();
                boolean is_real = da.isIs_real();
                String ts1 = da.getTs();
                String phoneNumber = da.getPhone_number();
                String userID = da.getAccount_id();
                String userName = da.getName();
                String usertype1 = da.getUser_type();
                String tick = da.getTick();

                GeneralUtils.sendMessageToCallback(4, data);
                if (da.isIs_reg_login()) {
                    GeneralUtils.sendMessageToCallback(21, data);
                }
                LeLanLog.d(TAG + " cardauthname = " + cardauthname);
                if ("display".equals(cardauthname)) {
                    if (!is_real) {
                        //没有实名认证 跳转实名
                        StartActivityUtil.activityJumpAndFinish(SMSRegister.this, RealNameHint.class);
                    } else {
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {
                            Intent intent = new Intent(SMSRegister.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            //已经实名认证
                            SMSRegister.this.finish();
                        }
                    }
                } else if ("hidden".equals(cardauthname)) {
                    LeLanLog.d(TAG + " 强制实名认证没有开启 is_real= " + is_real);

                    if (!is_real) {
                        if ("hard".equals(auth_name) || "medium".equals(auth_name)) {
                            //hard 和 medium 模式跳转实名认证提示
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this, RealNameHint.class);
                        } else if ("gentle".equals(auth_name)) {
                            //gentle 模式直接关闭登录界面
                            SMSRegister.this.finish();
                        }
                    } else {
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {
                            Intent intent = new Intent(SMSRegister.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            //已经实名认证
                            SMSRegister.this.finish();
                        }
                        Log.e(TAG, "onLoginSuccess: 已经绑定过手机号 号码是  >>>  " + phoneNumber);
                    }
                }
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void onLonginFailed(String msg) {
            if (msg.equals("")) {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_LOGIN_FAILURE", "手机登录失败—网络错误请求失败");
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_net_request_error"));
            } else {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 4, "SDK_LOGIN_PHONE_LOGIN_FAILURE", "手机登录失败—" + msg);
                ToastUtil.showInfo(mContext, msg);
            }

        }
    };


    @Override
    public void finish() {
        super.finish();
        // Applies the fade animations each time this activity finishes through finish().
        overridePendingTransition(ResourceUtil.getAnimId(mContext, "lelangf_fade_in"), ResourceUtil.getAnimId(mContext, "lelangf_fade_out"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop at its next check. A thread in mid-sleep still posts one more
        // UI update before it exits.
        isCounting = false;
    }
}
