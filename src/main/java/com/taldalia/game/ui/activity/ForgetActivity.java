/*
 * Drives a password reset by phone: the user enters a number, requests an SMS code, then submits
 * the code with a new password, and a success reply logs the user straight in with the password
 * the server returns. Taps on the code and submit buttons start asynchronous requests. Their
 * results come back through the two listener fields, which re-enable the buttons and show toasts.
 * A background thread runs the resend countdown and shares the volatile countdown and isCounting
 * fields with the UI thread. onDestroy stops that thread, and focus listeners move the clear icon
 * between the phone field and the password field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.listener.ResetPwdListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.popupwindow.ContactServiceDialog;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 */
public class ForgetActivity extends BaseActivity {
    private static final String TAG = "ForgetActivity";
    private EditText phoneed;//手机号输入框
    private EditText smscodeed;//短信验证码
    private EditText psw_ed;//密码重置后的新密码
    private String phone,smscode,password;//手机号码、短信验证码与新密码
    private Button btngetsmscode;//获取短信验证码
    private TextView callservice;//联系客服
    private ImageView delete_image;//手机号输入框删除按钮
    private ImageView pswdelete;//新密码输入框删除按钮
    private ImageView lookpswimage;//新密码明文密文图标切换
    /**
     * Read by the countdown thread on every pass and cleared from the UI thread, hence volatile;
     * false ends the loop at its next check.
     */
    private volatile boolean isCounting=true;
    private Context mContext=this;
    /**
     * Seconds shown on the resend button. The thread lowers it from 62, so labels run from 61S
     * down to 0S and the button is restored after about 63 seconds.
     */
    private volatile int countdown=62;
    private Button submitfindpswbtn;//提交重置密码按钮
    private Boolean result;
    private String cardauthname;
    private RelativeLayout gobackimage;//返回账号登录界面
    private TextView mIntentModify;//前往修改密码界面
    /**
     * True while the new password shows as plain text; it starts false, so the first eye tap
     * reveals the text.
     */
    private Boolean flag=false;
    private KeyboardLayout keyboardLayout;
    //获取验证码回调接口
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            // Code 0 means the SMS was sent: the button stays disabled and the countdown starts.
            // Any other code re-enables the button and shows the server's own message.
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            if (code == 0) {
                fogetpswgtsmsbtn();
                ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_get_phone_code_success"));
            } else {
                btngetsmscode.setEnabled(true);
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String error) {
            // Request failure: the button disabled at tap time is enabled again so the user can
            // retry.
            btngetsmscode.setEnabled(true);
            ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_net_request_error"));
        }
    };
    //重置密码成功和失败的回调接口
    private ResetPwdListener resetPwdListener = new ResetPwdListener() {
        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwdInfo) {
            // Restored before the code is checked, so submit works again after every reply,
            // whether or not the reset succeeded.
            submitfindpswbtn.setClickable(true);
            int code = resetPwdInfo.getCode();
            String msg = resetPwdInfo.getMessage();
            Log.e(TAG, "getresetpswsucceess: msg   >>   " + msg);
            if (code == 0) {
                // On code 0 the reply carries the password to log in with. It is paired with the
                // phone field, which holds the trimmed number captured by the submit tap.
                ResetPwdInfo.DataBean dataBean = resetPwdInfo.getData();
                String newpsw = dataBean.getPassword();
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("name", phone);
                hashmap.put("password", newpsw);
                // Each channel id falls back to a value read from JSON when the config holds 0;
                // for example ad_channel_id 0 uses the JSON value, while 12 is sent as "12".
                hashmap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(ForgetActivity.this) : LeLanConfig.ad_channel_id) + "");
                hashmap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(ForgetActivity.this) : LeLanConfig.channel_id) + "");
                // Logs in with the new credentials; the listener built by LoginUtils for this
                // activity handles the login result.
                AsynchronousOperationUtil.Alllogin(mContext, hashmap, 0, LoginUtils.getInstance().loginToListen(ForgetActivity.this, null, null,false));
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }
        @Override
        public void getreserpswerror() {
            // The error path only re-enables submit; no toast is shown here.
            submitfindpswbtn.setClickable(true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");
        // The layout is inflated without a parent and then set as the whole content view.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_forget_dialog"), null);
        // 1002 requests landscape and 1001 portrait; any other value leaves the requested
        // orientation as it was.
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
    /**
     * @方法描述 触摸事件回调，清除输入框焦点并隐藏删除按钮
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        // Touch callback from the base class: both inputs lose focus and both clear icons are
        // hidden, whatever the argument.
        psw_ed.clearFocus();
        phoneed.clearFocus();
        pswdelete.setVisibility(View.GONE);
        delete_image.setVisibility(View.GONE);
    }

    /**
     * Looks up every view by resource name through ResourceUtil, then wires all listeners. It must
     * run after setContentView, since findViewById searches the content view.
     */
    private void initview() {
        mIntentModify = (TextView)findViewById(ResourceUtil.getId(mContext,"modify_pwd"));
        btngetsmscode= (Button) findViewById(ResourceUtil.getId(mContext,"btn_getsmscode"));
        callservice= (TextView) findViewById(ResourceUtil.getId(mContext,"call_service"));
        delete_image= (ImageView) findViewById(ResourceUtil.getId(mContext,"delete_image"));
        phoneed= (EditText) findViewById(ResourceUtil.getId(mContext,"phone_ed"));
        smscodeed= (EditText) findViewById(ResourceUtil.getId(mContext,"smscode_ed"));
        psw_ed= (EditText) findViewById(ResourceUtil.getId(mContext,"newpsw_ed"));
        submitfindpswbtn= (Button) findViewById(ResourceUtil.getId(mContext,"account_password_findbtn"));
        gobackimage= (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"smsphone_goback"));
        pswdelete= (ImageView) findViewById(ResourceUtil.getId(mContext,"pswdelete_image"));
        lookpswimage= (ImageView) findViewById(ResourceUtil.getId(mContext,"pswlook_image"));
        keyboardLayout = (KeyboardLayout)findViewById(ResourceUtil.getId(mContext,"smsphone_rl"));
        // Needs keyboardLayout, so it comes after the lookups above.
        addLayoutListener();
        // cardauthname takes the init info value when isResult() is true, otherwise "hidden".
        result= LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result){
            cardauthname=LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        }else {
            cardauthname="hidden";
        }
        //返回键
        gobackimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpAndFinish(ForgetActivity.this, AccountLogin.class);
                finish();
            }
        });
        //点击进行跳转到修改密码界面
        mIntentModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the modify-password screen through the jump helper.
                StartActivityUtil.activityJumpAndFinish(ForgetActivity.this, ModifyPasswordActivity.class);
            }
        });
        /**
         * 判断电话号码的输入过程中布局出现不同的状态，是操作流程上的一个提醒状态。
         */
        phoneed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the phone field shows only its clear icon and takes focus away from the
                // password field.
                if (hasFocus) {
                    delete_image.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });
        phoneed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                //模拟实现点击手机号码输入，手机号码的删除按钮出现
                if (phoneed.hasFocus()&&phone.length()>0){
                    delete_image.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });
        //模拟实现点击修改新密码，新密码删除按钮出现
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirror of the phone field: focusing the password shows only the password clear
                // icon.
                if (hasFocus) {
                    pswdelete.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.GONE);
                    phoneed.clearFocus();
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
                String psw =s.toString();
                //模拟实现点击修改新密码，新密码删除按钮的状态变化
                if (psw_ed.hasFocus()&&psw.length()>0){
                    pswdelete.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.GONE);
                    phoneed.clearFocus();
                }
            }
        });
        //短信验证码输入框添加焦点事件
        smscodeed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The SMS field has no clear icon, so focusing it hides both icons and clears
                // focus from the other two inputs.
                if (hasFocus) {
                    delete_image.setVisibility(View.GONE);
                    phoneed.clearFocus();
                    pswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }

        });
        //绑定手机号码删除按钮点击事件
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher with empty text, which changes nothing.
                // requestFocus can show the icon through the focus listener, so hiding it comes
                // last.
                phoneed.setText("");
                phoneed.requestFocus();
                delete_image.setVisibility(View.GONE);
            }
        });
        //新密码清空
        pswdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the phone clear button: empty, focus, then hide the icon.
                psw_ed.setText("");
                psw_ed.requestFocus();
                pswdelete.setVisibility(View.GONE);
            }
        });
        //新密码的密文与明文切换
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain text. setSelection keeps the cursor at the end
                // of the text after the transformation changes.
                if (flag) {
                    flag = false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                } else {
                    flag = true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext,"lelangf_show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                }
            }
        });
        //获取验证码按钮的点击事件
        btngetsmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is also stored in the phone field; for example " 123 " is
                // sent as "123".
                phone = phoneed.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // Disabled before the request so repeated taps send one request. The listener
                    // re-enables it on failure or a non-zero code, and the countdown does so after
                    // a success.
                    btngetsmscode.setEnabled(false);
                    // The 1 matches the value passed to getsms_type in the submit handler.
                    AsynchronousOperationUtil.getSpecialSMScode(phone, 1, smsCodelistener);
                } else {
                    ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_phone_null_remind"));
                }
            }
        });
        callservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new contact dialog is created and shown on each tap.
                ContactServiceDialog dialog = new ContactServiceDialog(mContext);
                dialog.show();
            }
        });
        //重置密码操作处理
        submitfindpswbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is trimmed, so a code or password made of spaces counts as
                // filled.
                phone = phoneed.getText().toString().trim();
                smscode = smscodeed.getText().toString();
                password = psw_ed.getText().toString();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode) && !TextUtils.isEmpty(password)) {
                    // Length is checked inclusively from 6 to 20; 6 or 20 characters pass, while 5
                    // or 21 get the length toast.
                    if (password.length() >= 6 && password.length() <= 20) {
                        // Stays blocked until resetPwdListener answers, so a second tap cannot
                        // send a duplicate reset.
                        submitfindpswbtn.setClickable(false);
                        Map<String, String> hashmap = new HashMap<>();
                        hashmap.put("sms_type", LeLanConfig.getsms_type(1));
                        hashmap.put("phone_number", phone);
                        hashmap.put("code", smscode);
                        hashmap.put("password", password);
                        AsynchronousOperationUtil.findpassword(hashmap, resetPwdListener);
                    } else {
                        ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_password_length_remind"));
                    }
                } else {
                    ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_info_null_remind"));
                }
            }
        });
    }


    /**
     * 获取短信验证码倒数
     */
    private void fogetpswgtsmsbtn() {
        // Resets the shared state before the thread starts, so every successful code request
        // counts down from 62 again.
        isCounting = true;
        countdown = 62;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Background loop: each pass lowers countdown, waits about one second, then posts the
                // label update. It ends after posting the tick below 0, or at destroy.
                while (isCounting && countdown >= 0) {
                    countdown--;
                    try {
                        // A caught exception is printed and the pass goes on, so the label still
                        // updates for that tick.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // UI changes are posted to the main thread, and the label reads countdown when
                    // the post runs, not when it was queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once countdown drops below 0 the loop is stopped and the button gets back
                            // its enabled state and original label; until then it shows the
                            // seconds left, such as "30S".
                            if (countdown < 0) {
                                isCounting = false;
                                btngetsmscode.setEnabled(true);
                                btngetsmscode.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"lelangf_activityYelloButton")));
                                btngetsmscode.setText(LanguageUtil.showString(mContext,"lelangf_get_message_code"));
                            } else {
                                btngetsmscode.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"lelangf_activityYelloButton")));
                                btngetsmscode.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread, which would otherwise keep this screen for up to a minute.
        isCounting = false;
    }

    //键盘监听事件
    public void addLayoutListener() {
        // The listener only logs the keyboard state and height; the layout is not changed.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
            }
        });
    }
}
