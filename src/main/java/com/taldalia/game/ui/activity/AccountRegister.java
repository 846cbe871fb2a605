/*
 * Registration screen that pre-fills a random username and password, lets the user edit, clear or
 * regenerate them, and sends them to the account-register request. The register button checks, in
 * order, the agreement checkbox, that both fields are non-empty, and that the password is 6–20
 * characters long, then builds a parameter map. If the init info's captcha flag is "display", a
 * slide captcha must succeed before sending, and its ticket and rand_str are added to the map. The
 * listener field gets the server response, and code 0 chains straight into a login with the
 * submitted credentials. Focus listeners keep at most one clear icon visible at a time.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.SlideCodeBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.utils.CaptchaUtils;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.StringUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号注册
 */

public class AccountRegister extends BaseActivity {
    private static final int MIN_DELAY_TIME = 300;
    private static long lastClickTime;
    private EditText username_ed;
    private EditText psw_ed;
    private Button registerbtn;
    /**
     * Field initializers run at construction, so this is the activity itself; it serves as the
     * Context for inflation, resource lookups and toasts.
     */
    private Context mContext = this;
    private TextView existingaccounttext;
    private TextView phoneregister;
    private TextView agreementtext;
    /**
     * Filled from the edit texts when register is tapped and read again by the listener's success
     * branch to log in, so the login uses exactly what was submitted even if the fields change
     * while the request runs.
     */
    private String username;
    private String password;
    /**
     * Copied from init info in initview; only the value "display" shows the agreement row.
     */
    private String user_protocol;
    private String user_type;
    private String cardauthname;
    private String bind_phone;
    /**
     * Eye-icon toggle state: when true the next tap masks the password, when false the next tap
     * shows it in plain text.
     */
    private Boolean flag = true;
    private String auth_name;
    private ImageView lookpswimage, agreeImage, deleteimage, passworddetete, refreshimage;
    private LinearLayout useragreementll;
    /**
     * Agreement checkbox state; starts true, so when the agreement row is hidden the check on the
     * register button passes.
     */
    private Boolean agreeProcel = true;
    //一键注册随机生成的用户名和密码    用作一键注册
    private String randomusetname, randompsw;
    private static final String TAG = "AccountRegister";
    private RelativeLayout existingaccountrl, phoneregisterrl;
    private TextView privacyAgreementText;
    private KeyboardLayout keyboardLayout;

    /**
     * Inflates the register layout, then applies a fixed orientation: 1002 requests landscape,
     * 1001 portrait, and any other value leaves the default. setContentView must come before
     * initview, because initview finds every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_account_register"), null);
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

    /**
     * Finishes this screen when it leaves the foreground unless activityActive is set or
     * activityNumbers equals 1; both fields come from the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityNumbers);
        if (!activityActive && activityNumbers != 1) {
            LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityActive);
            finish();
        }
    }

    /**
     * Base-class callback: hides both clear icons and drops focus from both fields, so neither
     * icon returns until a field is focused or typed into again.
     */
    @Override
    public void gettouchlistenersuccess(Boolean ac) {
        deleteimage.setVisibility(View.GONE);
        username_ed.clearFocus();
        passworddetete.setVisibility(View.GONE);
        psw_ed.clearFocus();
    }

    /**
     * Binds views by resource name through ResourceUtil, reads init flags, seeds random
     * credentials and wires every listener.
     */
    private void initview() {
        existingaccounttext = (TextView) findViewById(ResourceUtil.getId(mContext, "existing_account_text"));
        username_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "register_account"));
        psw_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "register_psw"));
        registerbtn = (Button) findViewById(ResourceUtil.getId(mContext, "promptly_registerbtn"));
        phoneregister = (TextView) findViewById(ResourceUtil.getId(mContext, "account_register_byphone"));
        agreementtext = (TextView) findViewById(ResourceUtil.getId(mContext, "account_useragreement"));
        privacyAgreementText = findViewById(ResourceUtil.getId(mContext, "account_privacy_aggrement"));
        useragreementll = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "account_useragreement_ll"));
        user_protocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
        // 密码可选明文
        lookpswimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_lookpsw_image"));
        agreeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "agree_image"));
        deleteimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_account_image"));
        passworddetete = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_psw_image"));
        existingaccountrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "existing_account_rl"));
        phoneregisterrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "account_register_byphonerl"));
        //一键注册生成密码以及刷新图标
        refreshimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_refresh_image"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(mContext, "register_account_kl"));
        addLayoutListener();
        // The generated pair is kept in fields so the register click can compare against it. The
        // text is set before the watchers below are attached, so these setText calls do not toggle
        // the clear icons.
        randomusetname = StringUtils.getRandomUserName();
        randompsw = StringUtils.getNumRandom(6);
        username_ed.setText(randomusetname);
        psw_ed.setText(randompsw);

        auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();

        //刷新账号密码
        refreshimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Regenerating replaces the stored pair too, so a freshly refreshed, unedited pair
                // still counts as one-tap registration (user_type 1).
                randomusetname = StringUtils.getRandomUserName();
                randompsw = StringUtils.getNumRandom(6);
                username_ed.setText(randomusetname);
                psw_ed.setText(randompsw);
            }
        });
        //设置账号和密码的监听以及删除键
        username_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters: show this field's clear icon, hide the password's,
                // and clear password focus, so only one field shows its icon.
                if (hasFocus) {
                    deleteimage.setVisibility(View.VISIBLE);
                    passworddetete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });
        username_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Brings the clear icon back once the user types after clearing. The focus check
                // stops text set while the field is unfocused from changing the icons, and empty
                // text leaves them as they are.
                if (username_ed.hasFocus()) {
                    if (s.toString().length() > 0) {
                        deleteimage.setVisibility(View.VISIBLE);
                        passworddetete.setVisibility(View.GONE);
                        psw_ed.clearFocus();
                    }
                }
            }
        });
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passworddetete.setVisibility(View.VISIBLE);
                    deleteimage.setVisibility(View.GONE);
                    username_ed.clearFocus();
                }
            }
        });
        psw_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the username watcher, mirrored for the password field.
                if (psw_ed.hasFocus()) {
                    if (s.toString().length() > 0) {
                        passworddetete.setVisibility(View.VISIBLE);
                        deleteimage.setVisibility(View.GONE);
                        username_ed.clearFocus();
                    }
                }
            }
        });
        //清除账号
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText runs first and the empty text fails the watcher's length check, so the
                // icon stays hidden until the user types again.
                username_ed.setText("");
                username_ed.requestFocus();
                deleteimage.setVisibility(View.GONE);
            }
        });

        //  清除密码
        passworddetete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the username clear: the icon stays hidden until new text is typed.
                psw_ed.setText("");
                psw_ed.requestFocus();
                passworddetete.setVisibility(View.GONE);
            }
        });
        //设置密码可视
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True means the password is now masked and the icon switches to the hidden-state
                // eye; false shows plain text. Moving the selection to the text length after each
                // switch keeps the cursor at the end.
                if (flag) {
                    flag = false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list_eye"));//隐藏密码
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                } else {
                    flag = true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_show"));//显示密码
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                }
            }
        });

        //一键注册关联同意用户协议
        agreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips agreeProcel and swaps the checkbox image; the register click reads
                // agreeProcel.
                if (agreeProcel) {
                    agreeProcel = false;
                    agreeImage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_accept_useragreement_false"));
                } else {
                    agreeProcel = true;
                    agreeImage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_accept_useragreement_true"));
                }
            }
        });

        //   同意用户协议： 是否显示   （显示用户协议时  需要勾选  用户协议）
        if ("display".equals(user_protocol)) {
            // Only the exact string "display" shows the row; null or any other value hides it.
            // Since agreeProcel starts true, registration then goes through without a tap.
            useragreementll.setVisibility(View.VISIBLE);
        } else {
            useragreementll.setVisibility(View.GONE);
        }
        //跳转用户协议页面
        agreementtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityUtil.activityJumpNotFinish(AccountRegister.this, UseragreementActivity.class);
            }
        });
        privacyAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpNotFinish(AccountRegister.this, PrivacyProtocolActivity.class);
            }
        });

        //跳转手机注册页面
        phoneregisterrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When GeneralUtils.isFastClick() returns true the tap is dropped, so repeated
                // taps do not open the screen twice.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, PhoneRegister.class);
                }
            }
        });

        //已有账号登录
        existingaccountrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, AccountLogin.class);
                }
            }
        });
        //一键注册
        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failed check sends a loading log with its own message and shows a toast,
                // and no request is sent.
                if (agreeProcel) {
                    //获取用户输入的用户名，密码
                    username = username_ed.getText().toString();
                    password = psw_ed.getText().toString();
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

                        // Example: a 5-character password stops here, while 6 to 20 characters
                        // pass. Username length is not checked in this class.
                        if (password.length() < 6 || password.length() > 20) {
                            ReportLog.reportLoadingLog(username_ed.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮—密码长度应在6~20位之间");
                            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_password_length_remind"));
                            return;
                        }

                        // Declared final so the captcha callback below can add the ticket fields
                        // to this same map before it is sent.
                        final Map<String, String> map = new HashMap<>();
                        map.put("name", username);
                        map.put("password", password);
                        // A configured id of 0 counts as unset, so the id comes from Util's JSON
                        // lookup instead; either way it is sent as a string.
                        map.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(AccountRegister.this) : LeLanConfig.ad_channel_id) + "");
                        map.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(AccountRegister.this) : LeLanConfig.channel_id) + "");
                        // The device id is read with the SDK's stored context, not with this
                        // activity.
                        map.put("android_id", Util.getDevId(LeLanSDK.getInstance().getContext()));


                        // Example: submitting the generated pair untouched sends user_type 1;
                        // changing either field sends 4.
                        if (randomusetname.equals(username) && randompsw.equals(password)) {
                            map.put("user_type", "1");
                            LeLanLog.e("onClick  一键注册");
                        } else {
                            LeLanLog.e("onClick  手动注册");
                            map.put("user_type", "4");
                        }

                        ReportLog.reportLoadingLog(username_ed.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮");
                        ToastUtil.showDebugToast(mContext, "图形验证注册：" + "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanCaptcha()));
                        // The flag is read again on every tap because the listener can replace it
                        // after a register response.
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanCaptcha())) { // 显示验证码 验证
                            CaptchaUtils.getInstance().showCaptcha(AccountRegister.this, new CaptchaUtils.OnSlideVerify() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        // If parsing throws, the exception is only printed and the
                                        // request still goes out without ticket and rand_str; a
                                        // null bean also skips them.
                                        SlideCodeBean slideCodeBean = new Gson().fromJson(result, SlideCodeBean.class);
                                        if (slideCodeBean != null) {
                                            map.put("ticket", slideCodeBean.getTicket());
                                            map.put("rand_str", slideCodeBean.getRandstr());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AsynchronousOperationUtil.accountregister(map, listener);
                                }

                                @Override
                                public void onFail(String msg) {
                                    // On captcha failure only the message is shown; nothing is
                                    // sent, and the user can tap register again.
                                    ToastUtil.showInfo(mContext, msg);

                                }
                            });
                        } else {
                            AsynchronousOperationUtil.accountregister(map, listener);
                        }
                    } else {
                        ReportLog.reportLoadingLog(username_ed.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮—账号密码不能为空");
                        ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_account_and_password_null_remind"));
                    }

                } else {
                    ReportLog.reportLoadingLog(username_ed.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮—请先同意用户协议！");
                    Toast.makeText(AccountRegister.this, LanguageUtil.showString(mContext, "lelangf_agree_protocol"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Registers a keyboard listener that only logs whether the keyboard is up and its height; the
     * layout is not adjusted here.
     */
    public void addLayoutListener() {
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int finalHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + finalHeight);

            }
        });
    }

    //注册成功后登录
    private void dologin(String username, String password) {
        // Logs in with the just-registered credentials, using the same channel-id fallback as
        // registration but without android_id or user_type. LoginUtils' login listener handles the
        // result.
        Map<String, String> map = new HashMap<>();
        map.put("name", username);
        map.put("password", password);
        map.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(this) : LeLanConfig.ad_channel_id) + "");
        map.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(this) : LeLanConfig.channel_id) + "");
        AsynchronousOperationUtil.Alllogin(mContext, map, 0, LoginUtils.getInstance().loginToListen(this, null, null, true));

    }

    //一键注册结果回调
    public Registerlistener listener = new Registerlistener() {
        @Override
        public void onRegistersuccess(RegisterInfo rejson) {
            // Any non-empty captcha value in the response replaces the init flag first, even when
            // registration failed, so the next tap uses the new captcha setting.
            int code = rejson.getCode();
            String message = rejson.getMessage();
            if (rejson.getData() != null && !TextUtils.isEmpty(rejson.getData().getCaptcha())) {
                LeLanSDK.getInstance().getLeLanInitInfo().setLelanCaptcha(rejson.getData().getCaptcha());
            }
            // Code 0 means success and chains into dologin with the username and password fields
            // saved at the tap; any other code logs the failure and shows the server message.
            if (code == 0) {
                ReportLog.reportLoadingLog(username_ed.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS", "账号注册_注册成功");
                dologin(username, password);
            } else {
                ReportLog.reportLoadingLog(username_ed.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_REGISTER_FAILURE", "账号注册_注册失败—" + message);
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void onRegisterFailed() {

        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to CaptchaUtils, which was started with this activity in
        // showCaptcha.
        CaptchaUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
