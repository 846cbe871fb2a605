/*
 * Runs the phone-number registration screen: the user enters a phone number, requests an SMS code,
 * then submits the number, code and password to register. In initview the screen reads display
 * switches from LeLanSDK's init info, and those strings decide whether the agreement row shows and
 * where the side link leads. A code request disables its button. On a zero response code it starts
 * a background countdown thread, which posts label updates to the UI thread through the volatile
 * countdown and isCounting fields; onDestroy stops that thread. Registration goes through
 * AsynchronousOperationUtil.Alllogin with a result listener built by LoginUtils.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseActivity, whose activityActive and activityNumbers fields are read in onPause and
 * whose touch callback is overridden by gettouchlistenersuccess.
 */
public class PhoneRegister extends BaseActivity{
    /**
     * The activity itself, used as the context for resource lookups, toasts and the layout
     * inflater.
     */
    private Context mContext = this;
    private static final String TAG = "PhoneRegister";
    private EditText phone_ed;
    private EditText psw_ed;
    private EditText smscode_ed;
    private ImageView deleteimage;
    private ImageView passworddetete;
    private Button getsmscodebtn;
    private Button phoneRegisterbtn;
    private ImageView agreementimage;
    private TextView smscoderegistertextview;
    private TextView phoneregistertologin;
    private LinearLayout useragreementll;
    /**
     * Holds the trimmed phone text from the latest code or register tap; starts empty.
     */
    private String phone = "";
    /**
     * The countdown worker thread writes this and the Runnables it posts to the UI thread read it,
     * hence volatile; getSpecialSMScodebtn resets it to 62 before each countdown.
     */
    private volatile int countdown = 62;
    /**
     * Loop switch for the countdown thread; cleared by the last UI tick and by onDestroy, neither
     * of which runs on the worker thread.
     */
    private volatile boolean isCounting = true;
    /**
     * Starts true, so the register button works without any tap on the agreement image; each tap
     * on acceptUserAgreement flips it.
     */
    private Boolean agreeProcel = true; //是否同意用户协议标识
    private ImageView acceptUserAgreement;
    /**
     * 防止重复点击
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 300; // 两次点击间隔不能少于300ms
    /**
     * Returns true when this call comes less than MIN_DELAY_TIME ms after the previous one.
     * lastClickTime is static and is updated on every call, including calls that return true.
     * Example: calls at 1000 and 1200 ms give true for the second (200 < 300); a third call at
     * 1600 gives false (400 ≥ 300).
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
    private RelativeLayout smscoderegisterrl;
    private RelativeLayout phoneregistertologinrl;
    /**
     * These switches are copied from the init info once in initview; when isResult() is false they
     * stay null, and every later check treats null as neither "display" nor "hidden".
     */
    private Boolean result;
    private String logo;
    private String bind_phone;
    private String cardauthname;
    private String user_protocol;
    private String account_reg;
    private String auth_name;
    /**
     * Toggle read by the eye icon's listener; when it is true, the next tap masks the password.
     */
    private Boolean flag = true;
    private String password;
    private ImageView lookpswimage;
    private String smscode;
    private TextView protocoltext;
    private TextView privacyAgreement;//隐私协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife PhoneRegister onCreate");
        //获取布局加载器
        LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        //加载XML布局
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext,"lelangf_activity_phone_register"),null);
        // 1002 requests landscape and 1001 portrait; for any other value this screen requests no
        // orientation of its own.
        if (LeLanConfig.screen_orientation == 1002){
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (LeLanConfig.screen_orientation == 1001){
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //显示Activity的内容
        setContentView(layout);
        //控件初始化
        initview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife PhoneRegister onPause activityActive="+activityNumbers);
        // Finishes this screen on pause when activityActive is false, unless activityNumbers
        // equals 1. Example: activityActive false and activityNumbers 2 finishes it; with
        // activityNumbers 1 it stays.
        if (!activityActive && activityNumbers!=1){
            LeLanLog.d("ActivityLife PhoneRegister onPause activityActive="+activityActive);
            finish();
        }
    }

    /**
     * Touch callback: drops focus from both text fields and hides both clear icons, so after a
     * touch neither icon shows until a field regains focus.
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        /** 获取屏幕触摸点坐标监听*/
        psw_ed.clearFocus();
        phone_ed.clearFocus();
        deleteimage.setVisibility(View.GONE);
        passworddetete.setVisibility(View.GONE);
    }

    /*****
     * 初始化
     */
    private void initview() {
        //controller init
        phone_ed = findViewById(ResourceUtil.getId(mContext,"phone_register_ed"));
        psw_ed = findViewById(ResourceUtil.getId(mContext,"phone_register_psw_ed"));
        smscode_ed = findViewById(ResourceUtil.getId(mContext,"phone_register_smscode_ed"));
        getsmscodebtn = findViewById(ResourceUtil.getId(mContext,"phone_register_smscode_getbtn"));
        phoneRegisterbtn = findViewById(ResourceUtil.getId(mContext,"phone_register_btn"));
        useragreementll = findViewById(ResourceUtil.getId(mContext,"phone_useragreement_ll"));
        smscoderegistertextview = findViewById(ResourceUtil.getId(mContext,"phone_register_tosmslogin"));
        phoneregistertologin = findViewById(ResourceUtil.getId(mContext,"phone_register_tologin"));
        protocoltext = findViewById(ResourceUtil.getId(mContext,"phone_useragreement_text"));
        privacyAgreement = findViewById(ResourceUtil.getId(mContext, "phone_privacy_aggrement"));
        deleteimage = findViewById(ResourceUtil.getId(mContext,"register_account_image"));
        passworddetete = findViewById(ResourceUtil.getId(mContext,"register_password_image"));
        agreementimage = findViewById(ResourceUtil.getId(mContext,"phone_useragreement_image"));
        // Uses the same view id as agreementimage, so both fields hold one view; a view keeps a
        // single click listener, so the acceptUserAgreement listener, which is set later, is the
        // one taps reach.
        acceptUserAgreement = findViewById(ResourceUtil.getId(mContext, "phone_useragreement_image"));
        //小眼睛
        lookpswimage = findViewById(ResourceUtil.getId(mContext,"phone_register_pswlook"));
        //controller click
        smscoderegisterrl = findViewById(ResourceUtil.getId(mContext,"phone_register_tosmsloginrl"));
        phoneregistertologinrl = findViewById(ResourceUtil.getId(mContext,"phone_register_tologinrl"));
        // Only when isResult() is true are the server switches copied; the else branch nulls the
        // fields explicitly, and account_reg keeps its default null.
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result){
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            user_protocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
            account_reg = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAccountReg();
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
        }else {
            logo = null;
            bind_phone = null;
            cardauthname = null;
            user_protocol = null;
            auth_name = null;

        }
        /** 输入框获取焦点 实时监听删除功能的展示*/
        phone_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the phone field shows its clear icon, hides the password one and drops
                // password focus, so at most one clear icon shows at a time.
                if (hasFocus){
                    deleteimage.setVisibility(View.VISIBLE);
                    passworddetete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });
        /** 输入框实时监听输入值*/
        phone_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only while the field is focused and non-empty, so text set on an unfocused
                // field does not bring the icon back, and emptying the field leaves the icon as it
                // was.
                if (phone_ed.hasFocus()){
                    if (editable.toString().length()>0){
                        deleteimage.setVisibility(View.VISIBLE);
                        passworddetete.setVisibility(View.GONE);
                        psw_ed.clearFocus();
                    }
                }
            }
        });
        /** 密码输入框获取焦点 实时监听删除功能的展示*/
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Mirror of the phone field's focus handler: the password clear icon shows and the
                // phone field loses focus.
                if (hasFocus){
                    passworddetete.setVisibility(View.VISIBLE);
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });
        /** 密码输入框实时监听输入值*/
        psw_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (psw_ed.hasFocus()){
                    if (editable.toString().length()>0){
                        passworddetete.setVisibility(View.VISIBLE);
                        deleteimage.setVisibility(View.GONE);
                        phone_ed.clearFocus();
                    }
                }
            }
        });
        /** 验证码输入框获取焦点 实时监听删除功能的展示*/
        smscode_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The code field has no clear icon; focusing it hides both clear icons and clears
                // focus on the other two fields.
                if (hasFocus){
                    passworddetete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });
        /** 设置密码是否显示*/
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips flag and swaps the transformation: PasswordTransformationMethod
                // masks the text, and HideReturnsTransformationMethod shows it in plain form.
                if (flag == true) {
                    flag = false;
                    //隐藏密码
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    flag = true;
                    //否则显示密码
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
                // 光标移动到末尾
                psw_ed.setSelection(psw_ed.getText().toString().length());
            }
        });
        /** 删除*/
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text does not hide the icon, because the watcher reacts only to
                // non-empty text; requestFocus returns focus to the field for retyping.
                phone_ed.setText("");
                phone_ed.requestFocus();
            }
        });
        /** 删除*/
        passworddetete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                psw_ed.setText("");
                psw_ed.requestFocus();
            }
        });
        /** 同意协议*/
        agreementimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag == true) {
                    flag = false;
                    agreementimage.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_accept_useragreement_false"));

                } else {
                    flag = true;
                    agreementimage.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_accept_useragreement_true"));
                }
            }
        });
        /** 跳账号注册*/
        smscoderegisterrl.setOnClickListener(new View.OnClickListener() {
            // "display", and any value other than "hidden" (including null when init had no
            // result), goes to AccountRegister; only "hidden" goes to SMSRegister.
            // GeneralUtils.isFastClick filters repeated taps before each jump.
            @Override
            public void onClick(View v) {
                //判断服务端返回的是否为空
                if ("display".equals(account_reg)){
                    if (!GeneralUtils.isFastClick()) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountRegister.class);
                    }
                }else if ("hidden".equals(account_reg)){
                    if (!GeneralUtils.isFastClick()) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, SMSRegister.class);
                    }
                }else {
                    if (!GeneralUtils.isFastClick()) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountRegister.class);
                    }
                }
            }
        });
        /** 跳登录*/
        phoneregistertologinrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(PhoneRegister.this,AccountLogin.class);

                }
            }
        });
        /** 同意服务协议*/
        acceptUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggle is the flag the register button checks; the image swaps between the
                // accepted and not-accepted drawables to match agreeProcel.
                if (agreeProcel == true) {
                    agreeProcel = false;
                    acceptUserAgreement.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_accept_useragreement_false"));
                } else {
                    agreeProcel = true;
                    acceptUserAgreement.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_accept_useragreement_true"));
                }
            }
        });
        /**判断sdk是否开启协议*/
        if (!TextUtils.isEmpty(user_protocol)){
            // A non-empty value other than "display" or "hidden" leaves the row as the layout
            // inflated it.
            if ("display".equals(user_protocol)) {
                useragreementll.setVisibility(View.VISIBLE);
            } else if ("hidden".equals(user_protocol)) {
                useragreementll.setVisibility(View.GONE);
            }
        } else{
            // Reached when user_protocol is null or empty, which includes init info without a
            // result; after the error toast the row is shown anyway.
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_net_or_server_exception"));
            useragreementll.setVisibility(View.VISIBLE);
        }

        /**设置跳账号注册还是短信注册的文字显示*/
        if ("display".equals(account_reg)){
            // The label follows the same three cases as the tap handler above, so only "hidden"
            // names SMS registration.
            smscoderegistertextview.setText(LanguageUtil.showString(mContext,"lelangf_account_register"));
        }else if ("hidden".equals(account_reg)){
            smscoderegistertextview.setText(LanguageUtil.showString(mContext,"lelangf_message_register"));
        }else {
            smscoderegistertextview.setText(LanguageUtil.showString(mContext,"lelangf_account_register"));
        }
        /** 服务协议*/
        protocoltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StartActivityUtil.activityJumpNotFinish(PhoneRegister.this,UseragreementActivity.class);
            }
        });

        /** 隐私政策*/
        privacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityUtil.activityJumpNotFinish(PhoneRegister.this, PrivacyProtocolActivity.class);
            }
        });
        /** 验证码获取*/
        getsmscodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone after trimming gives a toast and a report. Otherwise the button
                // is disabled before the request, so repeat taps cannot send a second request
                // while one is pending. The 0 passed here matches the LeLanConfig.getsms_type(0)
                // sent at registration.
                phone = phone_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)){
                    ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_CLICK_GET_VERIFY_CODE_BUTTON","手机注册_获取验证码按钮");
                    getsmscodebtn.setEnabled(false);
                    AsynchronousOperationUtil.getSpecialSMScode(phone,0,smsCodelistener);
                }else {
                    ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_CLICK_GET_VERIFY_CODE_BUTTON","手机注册_获取验证码按钮—手机号输入不能为空");
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_phone_null_remind"));
                }
            }
        });
        /** 手机号注册*/
        phoneRegisterbtn.setOnClickListener(new View.OnClickListener() {
            // Checks run in order: agreeProcel first, then all three trimmed inputs non-empty,
            // then a password length of 6 to 20 inclusive. Example: "abc12" (5 chars) gives the
            // length toast, while "abc123" sends the request.
            @Override
            public void onClick(View v) {
                /** 判断我是否选择了用户协议*/
                if (agreeProcel == true) {
                    /** 获取验证码成功后点击注册*/
                    phone = phone_ed.getText().toString().trim();
                    smscode = smscode_ed.getText().toString().trim();
                    password = psw_ed.getText().toString().trim();
                    // The parameter map is built before validation but is only sent when every
                    // check passes.
                    Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("code", smscode);
                    hashmap.put("sms_type", LeLanConfig.getsms_type(0));
                    hashmap.put("password", password);
                    // A configured channel id of 0 counts as unset, so the value is read from JSON
                    // through Util instead; concatenating with "" turns the number into the string
                    // the map needs.
                    hashmap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(PhoneRegister.this) : LeLanConfig.ad_channel_id) + "");
                    hashmap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(PhoneRegister.this) : LeLanConfig.channel_id) + "");
                    hashmap.put("phone_number", phone);
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode) && !TextUtils.isEmpty(password)) {
                        if (password.length() >= 6 && password.length() <= 20) {
                            // setClickable(false) blocks further register taps; the same button is
                            // handed to the listener that LoginUtils builds for this activity.
                            phoneRegisterbtn.setClickable(false);
                            ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 5, "SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON", "手机注册_立即注册按钮");
                            AsynchronousOperationUtil.Alllogin(mContext, hashmap, 2, LoginUtils.getInstance().loginToListen(PhoneRegister.this,phoneRegisterbtn,null,true));
                        } else {
                            ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 5, "SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON", "手机注册_立即注册按钮—密码长度应在6~20位之间");
                            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_password_length_remind"));
                        }
                    } else {
                        ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 5, "SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON", "手机注册_立即注册按钮—输入信息不能为空！");
                        ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_info_null_remind"));
                    }
                } else {
                    ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(), 5, "SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON", "手机注册_立即注册按钮—请先同意用户协议！");
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_agree_protocol"));
                }
            }
        });
    }
    /**获取短信验证码延时方法*/
    public void getSpecialSMScodebtn() {
        // Trace: after the first one-second sleep the label reads 61S, then counts down to 0S. The
        // next tick takes countdown to -1, re-enables the button and restores its text, about 63
        // seconds after the start.
        isCounting = true;
        // Reset to 62 before the thread starts, for this countdown.
        countdown = 62;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass takes one off countdown, sleeps one second, then posts a UI update. The posted
                // Runnable reads countdown when it runs, not when it is posted. The loop ends once it has
                // posted the tick below zero, or when onDestroy clears isCounting.
                while (isCounting && countdown >= 0) {
                    countdown = countdown - 1;
                    try {
                        // An interruption is only printed; the loop then posts its tick without
                        // having waited the full second.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Below zero the countdown is over, so the button is enabled and its
                            // label restored. This, a non-zero response code and a failed request
                            // are the only places that re-enable it after the click disables it.
                            if (countdown < 0) {
                                isCounting = false;
                                getsmscodebtn.setEnabled(true);
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "lelangf_activityYelloButton")));
                                getsmscodebtn.setText(LanguageUtil.showString(mContext,"lelangf_get_message_code"));
                            } else {
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"lelangf_activityYelloButton")));
                                // Shows the seconds left followed by "S", for example "45S".
                                getsmscodebtn.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }
    /**短信验证码获取结果返回*/
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {

        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            // Called with the server reply: code 0 starts the countdown and leaves the button
            // disabled until it ends; any other code re-enables the button at once and toasts the
            // server's message.
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();

            if (code == 0) {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_GET_VERIFY_CODE_SUCCESS","手机注册_获取验证码成功");
                getSpecialSMScodebtn();
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_get_phone_code_success"));
            } else {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_GET_VERIFY_CODE_FAILURE","手机注册_获取验证码失败—"+msg);
                getsmscodebtn.setEnabled(true);
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String error) {
            // Request-level failure: the button is re-enabled so the user can retry immediately,
            // and a generic network error is shown.
            ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_GET_VERIFY_CODE_FAILURE","手机注册_获取验证码失败—网络错误获取验证码失败");
            getsmscodebtn.setEnabled(true);
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_net_request_error"));
        }
    };
    /**登录结果返回*/
    private Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean databean = loginData.getData();
            if (code == 0) {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_LOGIN_SUCCESS","手机注册成功_登录成功—AccountId: "+databean.getAccount_id());
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_register_success_in_login"));
                boolean isreal = databean.isIs_real();
                String userphone = databean.getPhone_number();

                GeneralUtils.sendMessageToCallback(4, loginData);
                GeneralUtils.sendMessageToCallback(21, loginData);

                if ("display".equals(cardauthname)){
                    //实名认证判断
                    if (!isreal){
                        //默认跳实名认证
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this,RealNameHint.class);
                    }else {
                        finish();
                    }
                }else if ("hidden".equals(cardauthname)){
                    Log.e(TAG, "onClick: 强制实名认证没有开启");
                    if (TextUtils.isEmpty(auth_name) || isreal){
                        finish();
                        Log.e(TAG, "onLoginSuccess: 已经绑定过手机号 号码是  >>>  "+userphone);
                    }else {
                        if ("hard".equals(bind_phone)){
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this,RealNameHint.class);
                        }else if ("medium".equals(auth_name)){
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this,RealNameHint.class);
                        }else if ("gentle".equals(bind_phone)){
                            finish();
                        }
                    }

                }

            } else {

                ToastUtil.showInfo(PhoneRegister.this, msg);
            }
        }

        @Override
        public void onLonginFailed(String msg) {
            if (msg.equals("")){
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_LOGIN_FAILURE","手机注册成功_登录失败—网络错误请求失败");
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_net_request_error"));
            }else {
                ReportLog.reportLoadingLog(phone_ed.getText().toString().trim(),5,"SDK_REGISTER_PHONE_LOGIN_FAILURE","手机注册成功_登录失败—"+msg);
                ToastUtil.showInfo(mContext, msg);
            }
        }
    };

    @Override
    public void finish() {
        // super.finish() runs first, then the exit transition is replaced with the fade pair;
        // every finish() on this activity passes through here, including the one in onPause.
        super.finish();
        overridePendingTransition(ResourceUtil.getAnimId(mContext, "lelangf_fade_in"), ResourceUtil.getAnimId(mContext, "lelangf_fade_out"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the code countdown thread, which would otherwise keep this screen for up to a minute.
        isCounting = false;
    }
}
