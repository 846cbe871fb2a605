/*
 * Turns JSON response strings from the server into the SDK's result beans, with one static method
 * per kind of response. Most methods read "code" and "message" into two static fields that every
 * method writes, so those fields hold whatever the latest parse set. On code 0 they then copy keys
 * from the "data" object into a nested data bean. Callers get a plain Object back: usually null
 * for a null or empty string, the filled bean after a good parse, and, in most methods, a
 * JSONObject when parsing throws, so the type must be checked before casting. The announcement
 * parser also copies its fields into LeLanConfig statics.
 */
package com.taldalia.game.net;

import android.text.TextUtils;

import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanInitInfoBuilder;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.UploadExBean;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.log.LeLanLog;

import org.json.JSONObject;

/**
 * Has only static members and no instance state, so every method reads and overwrites the same
 * code and message fields below.
 */
public class JSONConversion {

    /**
     * Status code from the latest parse. It starts at 1000 but is replaced by optInt("code"),
     * which gives 0 when the key is missing, so a response such as {"message":"x"} is handled as
     * code 0 on the success path.
     */
    private static int code =1000;//状态码
    /**
     * Message from the latest parse. optString gives "" for a missing key, so after a response
     * without "message" this becomes empty rather than keeping "fail".
     */
    private static String message = "fail"; //错误信息

    /**
     * 将字符串转换成初始化信息
     * @param json
     *      初始化数据
     */
    public static Object jsonConverToLeLanInfo(String json){
        LeLanInitInfo obj = null;
        // A null or "" input skips parsing, and the method returns null.
        if(!TextUtils.isEmpty(json)){

            // This is a placeholder that optJSONObject overwrites. The catch block here never
            // returns it.
            JSONObject data = new JSONObject();
            JSONObject jsonObject;
            try{
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code="+code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message="+message);
                // optJSONObject returns null when "data" is missing or is not a JSON object.
                data = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data="+data);

                // 缺少 data 时抛出异常，返回 null
                if(code==0 && !data.equals("")){
                     // For example, {"code":0,"message":"ok","data":{...}} yields code 1 and
                     // message "success", not "ok". Keys missing from data become "" through
                     // optString, and a missing nonage_duration becomes 0 through optInt.
                     obj = new LeLanInitInfoBuilder()
                                .setCode(1)
                                .setMessage("success")
                                .setResult(true)
                                .setLelanLogo(data.optString("logo"))
                                .setLelanSuspension(data.optString("suspension"))
                                .setLeLanUserProtocol(data.optString("user_protocol"))//游戏用户使用权协议
                                .setLeLanAuthName(data.optString("auth_name"))
                                .setLeLanAuthPay(data.optString("auth_pay"))
                                .setLeLanBindPhone(data.optString("bind_phone"))
                                .setLeLanAccountReg(data.optString("account_reg"))
                                .setLeLanPayWarning(data.optString("pay_warning"))
                                .setLeLanFirstPage(data.optString("first_page"))
                                .setLeLanMainTain(data.optString("maintain"))
                                .setLeLanNotice(data.optString("notice"))

                                .setLeLanMainTainBrief(data.optString("maintain_brief"))
                                .setLeLanNoticeBrief(data.optString("notice_brief"))
                                .setLeLanKfQQNumber(data.optString("kf_qq_number"))
                                .setLeLanNoCodeBrief(data.optString("no_code_brief"))
                                .setLeLanCardauthname(data.optString("card_auth_name"))
                                .setLelanHelp(data.optString("help"))

                                .setLeLanOneKeyLogin(data.optString("one_key_login"))
                                .setLelanIsForceUp(data.optString("is_force_up"))
                                .setLelanDownLoadUrl(data.optString("download_url"))
                                .setLelanUpMemo(data.optString("up_memo"))
                                .setLelanVisitor(data.optString("visitor"))
                                .setLelanVisitorPay(data.optString("visitor_pay"))

                                .setLelanVisitorDuration(data.optString("visitor_duration"))
                                .setLelanNonageDuration(data.optInt("nonage_duration"))
                                .setLelanNonage_time_st(data.optString("nonage_time_st"))
                                .setLelanNonage_time_end(data.optString("nonage_time_end"))
                                .setLelanAdult(data.optString("adult"))
                                .setLelanCaptcha(data.optString("captcha"))
                                .createLeLanInitInfo();

                }else{
                    // For example, {"code":2001,"message":"closed"} yields code 2001, message
                    // "closed" and result false. The server's values pass through unchanged here,
                    // unlike the success branch.
                    obj = new LeLanInitInfoBuilder().setCode(code).setMessage(message).setResult(false).createLeLanInitInfo();
                }

            }catch (Exception e){
                // After logging, obj is still null, so the caller cannot tell a parse error from
                // an empty input.
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成账号登录信息信息
     * @param json
     *      账号登录信息数据
     */
    public static Object jsonConverToAccountLogin(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            // This is the object the catch block returns if parsing throws before the data key is
            // read, so the caller then gets an empty JSONObject instead of LoginData.
            JSONObject data = new JSONObject();
            LoginData userInfo = new LoginData();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                // Only the success path logs code and message. The failure branch records them
                // silently.
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    // The null check keeps the data reads below from running when "data" is absent
                    // or not an object.
                    if (data != null && !data.equals("")) {

                        userInfo.setCode(code);
                        userInfo.setMessage(message);
                        LoginData.DataBean dataBean = new LoginData.DataBean();
                        // Missing keys fall back to defaults. optString gives "". optBoolean gives
                        // false, so an absent is_real or is_reg_login reads as false. optInt gives
                        // 0 for is_card and age.
                        dataBean.setAccount_id(data.optString("account_id"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        dataBean.setName(data.optString("name"));
                        dataBean.setPhone_number(data.optString("phone_number"));//返回手机号
                        dataBean.setTick(data.optString("tick"));
                        dataBean.setTs(data.optString("ts"));
                        dataBean.setToken(data.optString("token"));
                        dataBean.setUser_type(data.optString("user_type"));
                        dataBean.setIs_reg_login(data.optBoolean("is_reg_login"));
                        dataBean.setIs_card(data.optInt("is_card"));
                        dataBean.setPassword_rsa(data.optString("password_rsa"));
                        dataBean.setAge(data.optInt("age")); //返回年龄

                        dataBean.setBind_phone(data.optString("bind_phone"));

                        userInfo.setData(dataBean);
                        obj = userInfo;
                    }else {
                        userInfo.setCode(code);
                        userInfo.setMessage(message);
                        obj = userInfo;
                    }
                }else {
                    userInfo.setMessage(message);
                    userInfo.setCode(code);
                    obj = userInfo;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // On any exception the caller receives a JSONObject, not a LoginData, so callers
                // must check the type before casting.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成注册信息
     * @param json
     *      注册信息数据
     */
    public static Object jsonConverToRegister(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            RegisterInfo registerInfo = new RegisterInfo();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToRegister code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToRegister message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToRegister data=" + data);
                    // Unlike the login parser, only null is checked here. Any JSON object, even
                    // {}, produces a DataBean whose captcha is "".
                    if (data != null ) {
                        registerInfo.setCode(code);
                        registerInfo.setMessage(message);
                        RegisterInfo.DataBean dataBean = new RegisterInfo.DataBean();
                        dataBean.setCaptcha(data.optString("captcha"));
                        registerInfo.setData(dataBean);
                        obj = registerInfo;
                    }else {
                        registerInfo.setCode(code);
                        registerInfo.setMessage(message);
                        obj = registerInfo;
                    }
                }else {
                    registerInfo.setCode(code);
                    registerInfo.setMessage(message);
                    obj = registerInfo;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // A thrown exception returns the JSONObject held in data instead of a
                // RegisterInfo.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成实名信息
     * @param json
     *      实名信息数据
     */
    public static Object jsonConverToRealNameinfo(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            RealName realName = new RealName();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    // With code 0 and no data object, only code and message reach the caller.
                    if (data != null ) {
                        realName.setCode(code);
                        realName.setMessage(message);
                        RealName.DataBean dataBean = new RealName.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        dataBean.setCard_id(data.optString("card_id"));
                        dataBean.setCard_name(data.optString("card_name"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        realName.setData(dataBean);
                        obj = realName;
                    }else {
                        realName.setCode(code);
                        realName.setMessage(message);
                        obj = realName;
                    }
                }else {
                    realName.setCode(code);
                    realName.setMessage(message);
                    obj = realName;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // On a parse failure the caller gets a JSONObject here instead of a RealName.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成防沉迷信息
     * @param json
     *      防沉迷信息数据
     */
    public static Object jsonConverToAntiaddiction(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            Antiaddiction antiaddiction = new Antiaddiction();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    // The ternary keeps this debug line from dereferencing a null data object. In
                    // that case it logs "null" instead of an age.
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data.optInt(\"age\")=" + (data != null ? data.optInt("age") : null));
                    // Without data, the bean carries only code and message, even when code is 0.
                    if (data != null ) {
                        antiaddiction.setCode(code);
                        antiaddiction.setMessage(message);
                        Antiaddiction.DataBean dataBean = new Antiaddiction.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        antiaddiction.setData(dataBean);
                        obj = antiaddiction;
                    }else {
                        antiaddiction.setCode(code);
                        antiaddiction.setMessage(message);
                        obj = antiaddiction;
                    }
                }else {
                    antiaddiction.setCode(code);
                    antiaddiction.setMessage(message);
                    obj = antiaddiction;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // If parsing throws, this returns the JSONObject in data instead of an
                // Antiaddiction.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成通用返回信息
     * @param json
     *      返回信息数据
     */
    public static Object jsonConverToAllbackinfo(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            // data is never reassigned in this method, so an exception returns this empty
            // JSONObject.
            JSONObject data = new JSONObject();
            Allbackinfo allbackinfo = new Allbackinfo();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                allbackinfo.setCode(code);
                allbackinfo.setMessage(message);
                obj = allbackinfo;

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成网页支付初始化信息
     * @param json
     *      网页支付初始化数据
     */
    public static Object jsonConverToWebPayInit(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            WebPayInit webPayInit = new WebPayInit();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");

                // Code and message are set before branching, so every non-throwing path carries
                // them. The later calls in each branch write the same values again.
                webPayInit.setCode(code);
                webPayInit.setMessage(message);

                if(code ==0) {
                    data = jsonObject.optJSONObject("data");
                    // If code is 0 but data is absent, the bean has no DataBean, and pay_type is
                    // unavailable to the caller.
                    if (data != null ) {
                        WebPayInit.DataBean dataBean = new WebPayInit.DataBean();
                        dataBean.setPay_type(data.optString("pay_type"));

                        webPayInit.setMessage(message);
                        webPayInit.setCode(code);
                        webPayInit.setData(dataBean);
                        obj = webPayInit;
                    }else {
                        webPayInit.setCode(code);
                        webPayInit.setMessage(message);

                        obj = webPayInit;
                    }
                }else {
                    webPayInit.setCode(code);
                    webPayInit.setMessage(message);

                    obj = webPayInit;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // If parsing throws, the caller gets a JSONObject instead of a WebPayInit.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成绑定手机信息
     * @param json
     *      绑定手机数据
     */
    public static Object jsonConverToBindphone(String json){
        JSONObject data = new JSONObject();
        Bindphone bindphone = new Bindphone();
        // obj starts out as the bean, so every path that does not throw returns it without
        // assigning obj again.
        Object obj = bindphone;
        JSONObject jsonObject;
        try {
        jsonObject = new JSONObject(json);
        code = jsonObject.optInt("code");
        message = jsonObject.optString("message");
        if(code ==0) {
            LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
            LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
            data = jsonObject.optJSONObject("data");
            LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
            // An absent data object leaves the bean with only code and message, just as a non-zero
            // code does.
            if (data != null ) {
                bindphone.setCode(code);
                bindphone.setMessage(message);
                Bindphone.DataBean dataBean = new Bindphone.DataBean();
                dataBean.setPhone_number(data.optString("phone_number"));
                bindphone.setData(dataBean);
            }else {
                bindphone.setCode(code);
                bindphone.setMessage(message);
            }
        }else {
            bindphone.setCode(code);
            bindphone.setMessage(message);
        }

    }catch (Exception e){
        LeLanLog.d("JSONConversion converToUser JSONException "+e);
        // This swaps the bean for the JSONObject in data, so callers must check the type.
        obj = data;
    }
        return obj;
    }

    /**
     * 将字符串转换成刷新token信息
     * @param json
     *      刷新token数据
     */
    public static Object jsonConverToRefreshToken(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            RefreshToken refreshToken = new RefreshToken();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    // Without a data object no DataBean is attached, so the caller gets code 0 but
                    // no token.
                    if (data != null ) {
                        refreshToken.setCode(code);
                        refreshToken.setMessage(message);
                        RefreshToken.DataBean dataBean = new RefreshToken.DataBean();
                        dataBean.setToken(data.optString("token"));
                        refreshToken.setData(dataBean);
                        obj = refreshToken;
                    }else {
                        refreshToken.setCode(code);
                        refreshToken.setMessage(message);
                        obj = refreshToken;
                    }
                }else {
                    refreshToken.setCode(code);
                    refreshToken.setMessage(message);
                    obj = refreshToken;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // A parse exception returns the JSONObject in data instead of a RefreshToken.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成重置密码信息
     * @param json
     *      重置密码数据
     */
    public static Object jsonConverToresetpwd(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    // Any JSON object passes this null check, and a missing password key becomes
                    // "".
                    if (data != null ) {
                        resetPwdInfo.setCode(code);
                        resetPwdInfo.setMessage(message);
                        ResetPwdInfo.DataBean dataBean = new ResetPwdInfo.DataBean();
                        dataBean.setPassword(data.optString("password"));
                        resetPwdInfo.setData(dataBean);
                        obj = resetPwdInfo;
                    }else {
                        resetPwdInfo.setCode(code);
                        resetPwdInfo.setMessage(message);
                        obj = resetPwdInfo;
                    }
                }else {
                    resetPwdInfo.setCode(code);
                    resetPwdInfo.setMessage(message);
                    obj = resetPwdInfo;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // If parsing throws, the caller receives the JSONObject held in data.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成实名认证信息
     * @param json
     *      实名认证数据
     */
    public static Object jsonConverToAuthentication(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){
            JSONObject data = new JSONObject();
            AuthenticationInfo authenticationInfo = new AuthenticationInfo();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code ==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null ) {
                        authenticationInfo.setCode(code);
                        authenticationInfo.setMessage(message);
                        AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();
                        // An absent age reads as 0, and an absent is_real reads as false.
                        dataBean.setAge(data.optInt("age"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        authenticationInfo.setData(dataBean);
                        obj = authenticationInfo;
                    }else {
                        authenticationInfo.setCode(code);
                        authenticationInfo.setMessage(message);
                        obj = authenticationInfo;
                    }
                }else {
                    // Non-zero codes other than 2210, and 2210 without a data object, return only
                    // code and message, with no data bean.
                    authenticationInfo.setCode(code);
                    authenticationInfo.setMessage(message);
                    // 2210 时返回剩余认证次数
                    if(code==2210 && jsonObject.optJSONObject("data") != null){
                        // This reads the same data object tested just above. For example,
                        // {"code":2210,"message":"m","data":{"surplus_cnt":2}} gives code 2210 and
                        // a DataBean with surplus_cnt 2, while age and is_real are left unset.
                        data = jsonObject.optJSONObject("data");
                        AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();
                        dataBean.setSurplus_cnt(data.optInt("surplus_cnt"));
                        authenticationInfo.setData(dataBean);
                    }
                    obj = authenticationInfo;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion converToUser JSONException "+e);
                // A parse failure returns the JSONObject in data instead of an AuthenticationInfo.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成公告信息
     * @param json
     *      公告数据
     */
    public static Object jsonConverToAnnouncement(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){

            JSONObject data = new JSONObject();
            Announcement announcement = new Announcement();
            JSONObject jsonObject;
            try{
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                // This is written for every parsed response, failures included, and before the
                // code check. After a failed fetch, AnnouncementCode holds the new code, while
                // content, title and URL keep the values from the last successful one.
                LeLanConfig.AnnouncementCode = code;
                if(code==0){
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement code="+code);
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement message="+message);
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement data="+data);
                    if (data != null ) {
                        // These LeLanConfig fields are updated only when code is 0 and data is
                        // present. A missing key sets the field to "".
                        LeLanConfig.AnnouncementContent = data.optString("content");
                        LeLanConfig.AnnouncementTitle = data.optString("title");
                        LeLanConfig.AnnouncementURL = data.optString("redirect_url");
                        announcement.setCode(code);
                        announcement.setMessage(message);
                        announcement.setTitle(data.optString("title"));
                        // start_date and end_date are stored exactly as strings from the response,
                        // with no date parsing.
                        announcement.setStartTime(data.optString("start_date"));
                        announcement.setEndTime(data.optString("end_date"));
                        announcement.setRedirectUrl(data.optString("redirect_url"));
                        announcement.setContent(data.optString("content"));
                        announcement.setAuthor(data.optString("author"));
                        obj = announcement;
                    }else {
                        announcement.setCode(code);
                        announcement.setMessage(message);
                        obj = announcement;
                    }
                }else {
                    announcement.setCode(code);
                    announcement.setMessage(message);
                    obj = announcement;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException "+e);
                // If parsing throws, the caller gets a JSONObject, and LeLanConfig keeps its
                // earlier values unless AnnouncementCode was already set.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成上传结果信息
     * @param json
     *      上传结果数据
     */
    public static Object jsonConverToUploadEx(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){

            JSONObject data = new JSONObject();
            UploadExBean uploadExBean = new UploadExBean();
            JSONObject jsonObject;
            try{
                jsonObject = new JSONObject(json);
                // The answer carries a success flag instead of a code, so this method updates the
                // shared message but leaves code as the previous parse left it.
                boolean success = jsonObject.optBoolean("success");
                message = jsonObject.optString("message");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx success="+success);
                    LeLanLog.d("JSONConversion jsonConverToUploadEx message="+message);
                    // This is read only for the debug log. The bean gets no data field from it.
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx data="+data);
                    uploadExBean.setSuccess(success);
                    uploadExBean.setMessage(message);
                    obj = uploadExBean;
            }catch (Exception e){
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException "+e);
                // A thrown exception returns the JSONObject in data instead of an UploadExBean.
                obj = data;
            }
        }
        return obj;
    }

    /**
     * 将字符串转换成SDK在线时长信息
     * @param json
     *      在线时长数据
     */
    public static Object jsonToSDKOnlineTime(String json){
        Object obj = null;
        if(!TextUtils.isEmpty(json)){

            JSONObject data = new JSONObject();

            SDKTimeBean sdkTimeBean = new SDKTimeBean();
            JSONObject jsonObject;
            try{
                jsonObject = new JSONObject(json);
                code = jsonObject.optInt("code");
                message = jsonObject.optString("message");
                if(code==0){
                    data = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx data="+data);

                    // The DataBean is created before the null check, so on code 0 the caller
                    // always gets a data bean. When "data" is missing, num and duration keep
                    // whatever defaults DataBean has. Present but missing keys read as 0.
                    SDKTimeBean.DataBean dataBean = new SDKTimeBean.DataBean();
                    sdkTimeBean.setCode(code);
                    sdkTimeBean.setMessage(message);
                    if (data != null ) {
                        dataBean.setNum(data.optInt("num"));
                        dataBean.setDuration(data.optInt("duration"));
                    }
                    sdkTimeBean.setData(dataBean);
                    obj = sdkTimeBean;
                }else {
                    // A non-zero code gives a bean with code and message and no DataBean.
                    sdkTimeBean.setCode(code);
                    sdkTimeBean.setMessage(message);
                    obj = sdkTimeBean;
                }

            }catch (Exception e){
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException "+e);
                // If parsing throws, this returns the JSONObject in data instead of an
                // SDKTimeBean.
                obj = data;
            }
        }
        return obj;
    }


}
