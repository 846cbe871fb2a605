/*
 * Turns a raw server reply into a typed result by picking a JSONConversion parser from the API
 * action that produced it. dataProcess tests webApi against WebServerApi action constants in
 * order, and the first match wins. Any action it does not list falls through to the generic
 * jsonConverToAllbackinfo parser. Several actions share a parser. Any exception from matching or
 * parsing is logged and becomes a null result, so callers must treat null as failure.
 */
package com.taldalia.game.net;

import com.taldalia.game.utils.log.LeLanLog;

public class ApiResponseFactory {
    private static String message;
    private static int code;

    /**
     * For example, a reply for ACTION_REFRESH_TOKEN goes to jsonConverToRefreshToken, while a null
     * webApi throws on equals, is caught below and yields null.
     */
    public static Object dataProcess(String webApi, String result) {
        try {
            Object responseResult = null;
            // String equals compares content, so webApi needs the same text as the constant, not
            // the same instance.
            if (webApi.equals(WebServerApi.ACTION_INIT)) {
                responseResult = JSONConversion.jsonConverToLeLanInfo(result);
            }else if(webApi.equals(WebServerApi.ACTION_ACCOUNT_REGISTER)){//账号注册
                responseResult = JSONConversion.jsonConverToRegister(result);
            } else if(webApi.equals(WebServerApi.ACTION_PASSWORD_RESET)){//重置密码
                // For some actions the raw reply is written to the debug log before parsing, which
                // helps trace what the parser received.
                LeLanLog.d("ACTION_PASSWORD_RESET result="+result);
                responseResult = JSONConversion.jsonConverToresetpwd(result);
            }else if(webApi.equals(WebServerApi.ACTION_GET_ONLINE_TIME)){//获取在线时长
                LeLanLog.d("ACTION_GET_ONLINE_TIME initresult="+result);
                responseResult = JSONConversion.jsonToSDKOnlineTime(result);
            }else if(webApi.equals(WebServerApi.ACTION_ACCOUNT_LOGIN)){
                LeLanLog.d("initresult="+result);
                // Account login, SMS register, one-key login, phone register and token login share
                // the account-login parser.
                responseResult = JSONConversion.jsonConverToAccountLogin(result);
            }else if(webApi.equals(WebServerApi.ACTION_SMS_REGISTER)){
                LeLanLog.d("initresult="+result);
                responseResult = JSONConversion.jsonConverToAccountLogin(result);
            }else if(webApi.equals(WebServerApi.ACTION_ONE_KEY_TO_LOGIN)){
                LeLanLog.d("ACTION_ONE_KEY_TO_LOGIN="+result);
                responseResult = JSONConversion.jsonConverToAccountLogin(result);
            }else if(webApi.equals(WebServerApi.ACTION_PHONE_REGISTER)){
                LeLanLog.d("initresult="+result);
                responseResult = JSONConversion.jsonConverToAccountLogin(result);
            }else if(webApi.equals(WebServerApi.ACTION_GET_REAL_NAME_DATA)){
                LeLanLog.d("initresult="+result);
                responseResult = JSONConversion.jsonConverToRealNameinfo(result);
            }else if(webApi.equals(WebServerApi.ACTION_GET_AGE)){
                LeLanLog.d("ACTION_GET_AGE="+result);
                responseResult = JSONConversion.jsonConverToAntiaddiction(result);
            } else if (webApi.equals(WebServerApi.ACTION_PAY_SETTING)) {
                responseResult = JSONConversion.jsonConverToWebPayInit(result);
            }else if(webApi.equals(WebServerApi.ACTION_SMS_REGISTER)){
                responseResult = JSONConversion.jsonConverToAccountLogin(result);
            }else if(webApi.equals(WebServerApi.ACTION_GET_REAL_NAME_DATA)){
                responseResult = JSONConversion.jsonConverToRealNameinfo(result);
            }else if(webApi.equals(WebServerApi.ACTION_PHONE_BINDING)){
                responseResult = JSONConversion.jsonConverToBindphone(result);
            }else if(webApi.equals(WebServerApi.ACTION_TOKEN_LOGIN)){
                responseResult = JSONConversion.jsonConverToAccountLogin(result);
            }else if(webApi.equals(WebServerApi.ACTION_REFRESH_TOKEN)){
                responseResult = JSONConversion.jsonConverToRefreshToken(result);
            } else if (webApi.equals(WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD)) {
                responseResult = JSONConversion.jsonConverToresetpwd(result);
            } else if (webApi.equals(WebServerApi.ACTION_REAL_NAME)) {
                responseResult = JSONConversion.jsonConverToAuthentication(result);
            } else if (webApi.equals(WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT)){
                responseResult=JSONConversion.jsonConverToAnnouncement(result);
            } else if(webApi.equals(WebServerApi.ACTION_UPLOAD_EXECTION)) {
                responseResult = JSONConversion.jsonConverToUploadEx(result);
            }else {
                LeLanLog.d("initresult="+result);
                responseResult = JSONConversion.jsonConverToAllbackinfo(result);
            }
            return responseResult;
        } catch (Exception e) {
            LeLanLog.e("ApiResponseFactory dataProcess jsonException "+e);
            e.printStackTrace();
        }
        return null;
    }

}
