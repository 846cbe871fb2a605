/*
 * Runs a slider captcha by launching the captcha SDK's popup activity and turning its JSON result
 * into success or failure calls on an OnSlideVerify callback. showCaptcha stores the callback on
 * the shared instance and the host Activity forwards its onActivityResult here. handleCallback
 * then reads the ret code, and registerSuccess checks that the payload parses before reporting
 * success. The public listener maps a server check result onto the same callback.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.SlideCodeBean;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.utils.log.LeLanLog;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import org.json.JSONObject;

public class CaptchaUtils {

    private String auth_name, cardauthname, user_type, bind_phone;
    public static CaptchaUtils instance = null;
    /**
     * Request code that onActivityResult uses to pick out the captcha popup's result from any
     * other results the host receives.
     */
    public static final int CAPTCHA_CODE = 1000171;
    private Activity mContext;
    private TCaptchaDialog dialog;
    private static final String TAG = CaptchaUtils.class.getSimpleName();


    public interface OnSlideVerify {
        void onSuccess(String result);

        void onFail(String errMessage);
    }

    /**
     * Each showCaptcha call replaces it, so only the latest caller is notified; it is null until
     * the first showCaptcha.
     */
    public OnSlideVerify onSlideVerify;

    // 单例模式 返回单例对象
    public static CaptchaUtils getInstance() {
        if (instance == null) {
            instance = new CaptchaUtils();
        }
        return instance;
    }

    /**
     * 显示滑动验证
     */
    public void showCaptcha(Activity context, OnSlideVerify onSlideVerify) {
        mContext = context;
        Intent intent=new Intent(context, TCaptchaPopupActivity.class);
        intent.putExtra("appid","YOUR_CAPTCHA_APP_ID");
        context.startActivityForResult(intent,CAPTCHA_CODE);
        this.onSlideVerify = onSlideVerify;

    }

    /**
     * 处理验证码返回结果
     * @param rsp 验证码返回的json
     */
    private void handleCallback(JSONObject rsp) {
        try{
            int ret = rsp.getInt("ret");
            String info = "";
            if (ret == 0) {
                info = String.format("验证成功:%s", rsp.toString());
                LeLanLog.e("滑动验证成功："+rsp.toString());
                registerSuccess(rsp.toString());
            } else if (ret == -1001){
                info = String.format("验证码加载错误:%s", rsp.toString());
                onSlideVerify.onFail("滑动校验失败,请重新尝试");
            }else{
                info = String.format("用戶(可能)关闭验证码未验证成功:%s", rsp.toString());
            }
            LeLanLog.e("返回的验证信息"+info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 滑动验证成功
     */
    private void registerSuccess(String result) {
        try {
            SlideCodeBean bean = new Gson().fromJson(result, SlideCodeBean.class);
            if(bean != null){
                onSlideVerify.onSuccess(result);
            }
        }catch (Exception e){
            onSlideVerify.onFail("滑动校验失败,请重新尝试");
        }
    }

    /**
     * Code 0 reports success with a fixed message, and any other code reports failure with the
     * server message appended. It calls onSlideVerify, so it must fire only after showCaptcha has
     * set one.
     */
    public AllbackinfoListener listener = new AllbackinfoListener() {

        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            if (code == 0) {
                onSlideVerify.onSuccess("滑动验证成功");
            } else {
                onSlideVerify.onFail("滑动校验失败:" + msg);
            }
        }

        @Override
        public void allbackinfoerror() {
            onSlideVerify.onFail("滑动校验失败,请重新尝试");
        }
    };

    /**
     * Handles only CAPTCHA_CODE with RESULT_OK and non-null data, so a cancelled popup gives no
     * callback; a missing or malformed retJson throws and is caught.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case CAPTCHA_CODE:
                switch(resultCode){
                    case Activity.RESULT_OK:
                        if(data!=null){
                            try {
                                String retJson=data.getStringExtra("retJson");
                                JSONObject js=new JSONObject(retJson);
                                handleCallback(js);
                            }catch(Exception e){e.printStackTrace();}
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void onDestroy(){
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }
}
