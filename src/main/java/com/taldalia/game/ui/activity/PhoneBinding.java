/*
 * Binds a phone number to the logged-in account. The user requests an SMS code, a background
 * countdown locks the request button, and then the code, SMS type, number and login token are sent
 * to the bind endpoint. Both network calls go through AsynchronousOperationUtil and report back
 * through the smsCodelistener and listener fields. After a successful bind, or when the user
 * closes the screen, the next step depends on the is_real extra and the SDK notice, visitor and
 * real-name flags: the announcement screen, the real-name screen, or simply finishing. The
 * bind_phone mode decides whether close or back is allowed at all.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.PhoneBindListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.popupwindow.CodenotReceivedDialog;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SDKTimesUtils;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class PhoneBinding extends BaseActivity {
    private static final String TAG = "PhoneBinding";
    private Context mContext = this;
    private RelativeLayout closerl;
    private EditText phone_ed,smscode_ed;
    private Button getsmscodebtn,bindingbtn;
    /**
     * phone and smscode hold the values from the last bind click and are reused when a bind is
     * retried after a token refresh. bind_phone is the bind mode ("hard", "medium" or "gentle")
     * from the login data, or null.
     */
    private String phone,smscode,bind_phone,token;
    private Boolean result;
    private TextView noreceivetext;
    private CodenotReceivedDialog dialog;
    private ImageView deleteimage;
    /**
     * Countdown seconds for the SMS button. The worker decrements before each one-second sleep, so
     * the first label shown is below 62. The button unlocks once countdown drops under 0, and the worker
     * stops after posting that tick.
     */
    private volatile int countdown=62;
    /**
     * Cleared on the UI thread once the countdown passes 0, and at destroy; the worker loop stops
     * at its next check.
     */
    private volatile boolean isCounting = true;
    /**
     * Whether the caller marked the user as already real-name verified; it is read from the
     * "is_real" extra, which defaults to false when absent.
     */
    private Boolean is_real;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_phone_binding"), null);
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
        // Drops focus from the phone field and hides its clear icon, undoing what the phone focus
        // listener shows.
        phone_ed.clearFocus();
        deleteimage.setVisibility(View.GONE);
    }

    private void initview() {
        getsmscodebtn=findViewById(ResourceUtil.getId(mContext,"phonebinding_getsmscode_btn"));
        bindingbtn=findViewById(ResourceUtil.getId(mContext,"immediately_binding_btn"));
        phone_ed=findViewById(ResourceUtil.getId(mContext,"phonebinding_phone_ed"));
        smscode_ed=findViewById(ResourceUtil.getId(mContext,"phonebinding_smscode_ed"));
        noreceivetext=findViewById(ResourceUtil.getId(mContext,"noreceive_getsmscode_text"));
        closerl=findViewById(ResourceUtil.getId(mContext,"gray_close_rl"));
        deleteimage=findViewById(ResourceUtil.getId(mContext,"phonebinding_deleteimage"));
        // The token is captured once here; later bind clicks send this value even after the 1003
        // path has refreshed it.
        token=LeLanConfig.login_token;
        result=LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        Intent intent = getIntent();
        if (intent!=null){
             is_real = intent.getBooleanExtra("is_real", false);
        }
        // When init info reports no result, bind_phone stays null and the close button falls
        // through to its last branch.
        if (result) {
            bind_phone=LeLanSDK.getInstance().getLoginData().getData().getBind_phone();
        } else {
            bind_phone=null;
        }


        // The clear icon follows phone field focus: it is shown when the phone field gains focus
        // and hidden when the code field takes focus or the icon is tapped.
        phone_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    deleteimage.setVisibility(View.VISIBLE);
                }
            }
        });

        smscode_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });

        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_ed.setText(null);
                phone_ed.clearFocus();
                deleteimage.setVisibility(View.GONE);
            }
        });
        // 关闭窗口
        closerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close behaviour follows the bind mode. "hard" refuses with a toast and keeps the
                // screen open, "medium" and "gentle" route onward, and any other value, including
                // null, shows a toast and closes.
                if ("hard".equals(bind_phone))
                {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_please_bind_phone"));
                } else if ("medium".equals(bind_phone)) {
                        // For "medium", a verified user goes to the announcement screen when the
                        // notice flag is "display" and isNoticeDay is true; otherwise the screen
                        // just closes.
                        if (is_real){
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {//开启了公告，跳转公告页面
                                Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                startActivity(intent1);
                                finish();
                            } else {//没有开启公告，直接进入游戏
                                finish();
                            }
                        }else {
                            LeLanLog.d("没有进行实名认证的用户 跳转实名认证界面");
                            // For unverified users in visitor "display" mode, the SDKTimesUtils
                            // call with "1" runs and the screen closes. Otherwise, "medium" or
                            // "hard" real-name mode opens RealNameActivity in login mode, and
                            // "gentle" follows the same notice check as verified users.
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                SDKTimesUtils.getInstance().getSDKTimes(PhoneBinding.this,"1");
                                finish();
                            }else {
                                // If the real-name mode is none of "medium", "hard" or "gentle",
                                // no branch matches and the screen stays open.
                                if ("medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName()) || "hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {//强制实名认证----跳转强制实名认证界面
                                    Intent intent1 = new Intent(PhoneBinding.this, RealNameActivity.class);
                                    intent1.putExtra("openmode", "login");
                                    startActivity(intent1);
                                    finish();
                                } else if ("gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {//未认证用户 --可以进入游戏玩，想认证弹出认证界面
                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {//只有开启了公告，才不会直接进入游戏
                                        Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                        startActivity(intent1);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        }
                }else if ("gentle".equals(bind_phone)){
                    if ("gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName()) && LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() !=null) {
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(PhoneBinding.this)) {//只有开启了公告，才不会直接进入游戏
                            Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                            startActivity(intent1);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Intent intent1 = new Intent(PhoneBinding.this, RealNameActivity.class);
                        intent1.putExtra("openmode", "login");
                        startActivity(intent1);
                        finish();
                    }
                }else {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_please_bind_phone"));
                    finish();
                }
            }
        });
        noreceivetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, replacing the previous reference.
                dialog = new CodenotReceivedDialog(mContext);
                dialog.show();
            }
        });
        getsmscodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone=phone_ed.getText().toString().trim();
                // The button is disabled before the request so repeated taps cannot send several
                // codes. The listener re-enables it on failure; on success it stays locked until
                // the countdown ends.
                if (!TextUtils.isEmpty(phone)){
                    getsmscodebtn.setEnabled(false);
                    // The 2 is the SMS type, the same value passed to getsms_type for the bind
                    // request.
                    AsynchronousOperationUtil.getSpecialSMScode(phone,2,smsCodelistener);
                }else {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_phone_null_remind"));
                }
            }
        });

        bindingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed like the SMS request, so the code is checked for the same number.
                phone=phone_ed.getText().toString().trim();
                // The code is not trimmed, so any surrounding spaces are sent as typed.
                smscode=smscode_ed.getText().toString();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode)){
                    // setClickable(false) blocks repeat submissions until either listener callback
                    // restores it.
                    bindingbtn.setClickable(false);
                    Map<String, String> params = new HashMap<>();
                    params.put("code",smscode);
                    params.put("sms_type", LeLanConfig.getsms_type(2));
                    params.put("phone_number",phone);
                    params.put("token",token);
                    AsynchronousOperationUtil.phonebind(params,listener);
                }else {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_phone_and_code_null_remind"));
                }
            }
        });
    }
    /**
     * Code 0 from the server means the SMS was sent, so the countdown starts and the button stays
     * disabled. Any other code shows the server message and re-enables the button.
     */
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code=allbackinfo.getCode();
            String message=allbackinfo.getMessage();
            if (code==0){
                phonebindbtn();
                ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_get_phone_code_success"));
            }else {
                getsmscodebtn.setEnabled(true);
                ToastUtil.showInfo(mContext,message);
            }
        }

        @Override
        public void ongetsmscodeFailed(String error) {
            // On a transport failure the button is unlocked at once so the user can retry.
            getsmscodebtn.setEnabled(true);
            ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_net_request_error"));
        }
    };

    /**
     * Starts a new worker thread for each successful code request. isCounting and countdown are
     * reset first, so a flag left false by an earlier run does not stop the new one.
     */
    private void phonebindbtn() {
        isCounting = true;
        countdown=62;
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Each pass decrements, sleeps one second, then posts a label update, so from 62
                // the labels run from 61S down to 0S. On the pass that leaves countdown at -1, the
                // UI resets the button and the loop condition ends the thread, about 62 seconds in
                // total.
                while(isCounting && countdown >= 0){
                    countdown--;
                    try{
                        Thread.sleep(1000);
                    }catch (Exception e){
                        // An interrupted sleep is only logged; the tick still posts and the count
                        // continues.
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The posted task reads countdown when it runs on the UI thread, not
                            // when it was posted, so it shows the latest value.
                            if(countdown < 0) {
                                isCounting = false;
                                getsmscodebtn.setEnabled(true);
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"lelangf_activityYelloButton")));
                                getsmscodebtn.setText(LanguageUtil.showString(mContext,"lelangf_get_message_code"));
                            }else {
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"lelangf_activityYelloButton")));
                                getsmscodebtn.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Bind results restore the button first on every path. Code 0 routes onward, 1003 refreshes
     * the token and retries, and other codes show the server message.
     */
    public PhoneBindListener listener = new PhoneBindListener() {
        @Override
        public void phonebindsucces(Bindphone info) {
            bindingbtn.setClickable(true);
            int code=info.getCode();
            String message=info.getMessage();
            if (code==0){
                Bindphone.DataBean datainfo =new Bindphone.DataBean();
                datainfo.getPhone_number();
                LeLanLog.d("PhoneBinding is_real = " + String.valueOf(is_real));
                ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_bind_phone_success"));
                // Routing after a successful bind matches the "medium" branch of the close button:
                // the is_real extra chooses between the notice check and the visitor or
                // real-name-mode checks.
                if (is_real){//实名认证后绑定进入弹绑定的
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {//开启了公告，跳转公告页面
                        Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {//没有开启公告，直接进入游戏
                        finish();
                    }
                }else {
                    LeLanLog.d("PhoneBinding auth_name = " + LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName());
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                        SDKTimesUtils.getInstance().getSDKTimes(PhoneBinding.this,"1");
                        finish();
                    }else {
                        if ("medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName()) || "hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {//强制实名认证----跳转强制实名认证界面
                            Intent intent1 = new Intent(PhoneBinding.this, RealNameActivity.class);
                            intent1.putExtra("openmode", "login");
                            startActivity(intent1);
                            finish();
                        } else if ("gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {//未认证用户 --可以进入游戏玩，想认证弹出认证界面
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {//只有开启了公告，才不会直接进入游戏
                                Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                startActivity(intent1);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }

                }

            }else if(code==1003){//token到期，刷新
                // Code 1003 triggers a token refresh. On success the same request is resent with
                // the new token and this same listener, so another 1003 would refresh again. A
                // failed refresh only shows its message.
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String tokenNo) {
                        // Rebuilt from the phone and smscode fields, which still hold the values
                        // from the last bind click.
                        Map<String, String> params = new HashMap<>();
                        params.put("code",smscode);
                        params.put("sms_type", LeLanConfig.getsms_type(2));
                        params.put("phone_number",phone);
                        params.put("token",tokenNo);
                        AsynchronousOperationUtil.phonebind(params,listener);
                    }
                    @Override
                    public void onRefreshFailure(int code, String message) {
                        ToastUtil.showInfo(mContext, message);
                    }
                });
            } else {
                ToastUtil.showInfo(mContext,message);
            }
        }
        @Override
        public void phonebinderror() {
            // On a network error only the button is restored; no message is shown here.
            bindingbtn.setClickable(true);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown worker at its next loop check, up to one second later, so it may
        // still post one last label update.
        isCounting = false;
    }

    /**
     * 点击返回键时处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // Back follows the bind mode, but differently from the close button. "hard" stays with a
        // toast, "medium" always opens RealNameActivity in login mode whatever is_real says,
        // "gentle" just closes, and any other value, including null, does nothing.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if ("hard".equals(bind_phone))
            {
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_please_bind_phone"));
                return false;
            } else if ("medium".equals(bind_phone)) {
                Intent intent=new Intent(PhoneBinding.this, RealNameActivity.class);
                intent.putExtra("openmode","login");
                startActivity(intent);
                finish();
                return false;
            }else if ("gentle".equals(bind_phone)){
                finish();
                return false;
            }
            // The back key always returns false without reaching super.onKeyDown, so the default
            // back handling never runs here; other keys go to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
