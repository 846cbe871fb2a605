/*
 * Collects the init switches one setter at a time, each returning this so calls chain, and
 * createLeLanInitInfo passes all 32 values positionally to the LeLanInitInfo constructor. Values
 * stay in the builder after a build, so reusing one builder carries earlier settings into the next
 * object. Setters store what they are given without checks, so a null argument reaches the built
 * object unchanged.
 */
package com.taldalia.game.bean;

/**
 * Fluent builder for LeLanInitInfo. The field defaults are LeLanInitInfo's own, because the full
 * constructor overwrites every field: a failure info built from code, message and result alone
 * keeps the same switches as a LeLanInitInfo made with the no-arg constructor.
 */
public class LeLanInitInfoBuilder {
    /**
     * code and result start at the Java defaults 0 and false, so an info built without
     * setResult(true) is treated as a failed init by LeLanSDK.onInitResult.
     */
    private int code;
    /**
     * Empty rather than null, so an unset message logs as an empty string.
     */
    private String message = "";
    private boolean result;
    /**
     * Most switches default to "hidden" and a few to "gentle"; the strings are stored as given and
     * compared elsewhere by exact text.
     */
    private String lelanLogo = "hidden";
    private String lelanSuspension = "hidden";
    private String leLanUserProtocol = "hidden";
    private String leLanHelp = "hidden";
    private String leLanCardauthname = "hidden";
    private String leLanAuthName = "gentle";
    private String leLanAuthPay = "gentle";
    private String leLanBindPhone = "gentle";
    private String leLanAccountReg = "hidden";
    private String leLanPayWarning = "hidden";
    /**
     * LeLanSDK.login offers one-key login only when this reads "one_key_login", so at this default
     * a user without a saved account goes to the account page.
     */
    private String leLanFirstPage = "hidden";
    /**
     * LeLanSDK.onInitResult opens the maintenance screen only when this is "display", so this
     * default does not open it.
     */
    private String leLanMainTain = "account_reg";
    private String leLanNotice = "hidden";
    private String leLanMainTainBrief = "hidden";
    private String leLanNoticeBrief = "";
    private String leLanKfQQNumber = "";
    private String leLanNoCodeBrief = "";
    private String lelanOneKeyLogin = "";
    /**
     * Likewise the update screen opens only for "display"; at "hidden" init goes on to report
     * success.
     */
    private String lelanIsForceUp = "hidden";
    private String lelanDownLoadUrl = "";
    private String lelanUpMemo = "";
    private String lelanVisitor = "hidden";
    private String lelanVisitorPay = "hidden";
    /**
     * The visitor duration is a String ("0") while the nonage duration below is an int, so the two
     * are read differently.
     */
    private String lelanVisitorDuration = "0";
    private int lelanNonageDuration;
    /**
     * The two nonage time bounds have no initializer and stay null unless set; every other String
     * field starts non-null.
     */
    private String lelanNonage_time_st;
    private String lelanNonage_time_end;
    private String lelanAdult = "hidden";
    private String lelanCaptcha = "hidden";

    /**
     * Calling a setter twice keeps the last value.
     */
    public LeLanInitInfoBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public LeLanInitInfoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LeLanInitInfoBuilder setResult(boolean result) {
        this.result = result;
        return this;
    }

    public LeLanInitInfoBuilder setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
        return this;
    }

    public LeLanInitInfoBuilder setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
        return this;
    }

    public LeLanInitInfoBuilder setLelanHelp(String leLanHelp) {
        this.leLanHelp = leLanHelp;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
        return this;
    }

    /**
     * Pass "display" to make LeLanSDK.onInitResult open the maintenance screen instead of
     * reporting success.
     */
    public LeLanInitInfoBuilder setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanOneKeyLogin(String lelanOneKeyLogin) {
        this.lelanOneKeyLogin = lelanOneKeyLogin;
        return this;
    }

    /**
     * With "display" the update screen opens, unless the maintenance switch already matched, which
     * LeLanSDK checks first.
     */
    public LeLanInitInfoBuilder setLelanIsForceUp(String lelanIsForceUp) {
        this.lelanIsForceUp = lelanIsForceUp;
        return this;
    }

    public LeLanInitInfoBuilder setLelanDownLoadUrl(String lelanDownLoadUrl) {
        this.lelanDownLoadUrl = lelanDownLoadUrl;
        return this;
    }

    public LeLanInitInfoBuilder setLelanUpMemo(String lelanUpMemo) {
        this.lelanUpMemo = lelanUpMemo;
        return this;
    }

    public LeLanInitInfoBuilder setLelanVisitor(String lelanVisitor) {
        this.lelanVisitor = lelanVisitor;
        return this;
    }

    public LeLanInitInfoBuilder setLelanVisitorPay(String lelanVisitorPay) {
        this.lelanVisitorPay = lelanVisitorPay;
        return this;
    }

    /**
     * Takes a String even though it holds a duration; nothing here checks that it is numeric.
     */
    public LeLanInitInfoBuilder setLelanVisitorDuration(String lelanVisitorDuration) {
        this.lelanVisitorDuration = lelanVisitorDuration;
        return this;
    }

    /**
     * No range check is made; the int is stored as given.
     */
    public LeLanInitInfoBuilder setLelanNonageDuration(int lelanNonageDuration) {
        this.lelanNonageDuration = lelanNonageDuration;
        return this;
    }

    public LeLanInitInfoBuilder setLelanNonage_time_st(String lelanNonage_time_st) {
        this.lelanNonage_time_st = lelanNonage_time_st;
        return this;
    }

    public LeLanInitInfoBuilder setLelanNonage_time_end(String lelanNonage_time_end) {
        this.lelanNonage_time_end = lelanNonage_time_end;
        return this;
    }

    public LeLanInitInfoBuilder setLelanAdult(String lelanAdult) {
        this.lelanAdult = lelanAdult;
        return this;
    }

    public LeLanInitInfoBuilder setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
        return this;
    }

    /**
     * Builds a new object on each call from the current values; the argument order must match the
     * constructor's, and because most are Strings a swapped pair would still compile.
     */
    public LeLanInitInfo createLeLanInitInfo() {
        return new LeLanInitInfo(
                code,
                message,
                result,
                lelanLogo,
                lelanSuspension,
                leLanUserProtocol,
                leLanHelp,
                leLanCardauthname,
                leLanAuthName,
                leLanAuthPay,
                leLanBindPhone,
                leLanAccountReg,
                leLanPayWarning,
                leLanFirstPage,
                leLanMainTain,
                leLanNotice,
                leLanMainTainBrief,
                leLanNoticeBrief,
                leLanKfQQNumber,
                leLanNoCodeBrief,
                lelanOneKeyLogin,
                lelanIsForceUp,
                lelanDownLoadUrl,
                lelanUpMemo,
                lelanVisitor,
                lelanVisitorPay,
                lelanVisitorDuration,
                lelanNonageDuration,
                lelanNonage_time_st,
                lelanNonage_time_end,
                lelanAdult,
                lelanCaptcha);
    }
}
