/*
 * Holds an init response: a code, a message and a result flag, followed by per-feature switches,
 * texts and durations, most of them strings. The no-argument constructor leaves every field at its
 * declared default. Most switches default to "hidden", the name-auth, pay-auth and bind-phone
 * switches default to "gentle", the maintenance switch defaults to "account_reg", most texts
 * default to empty strings, and the two time bounds default to null. The full constructor replaces
 * every field, even with null. Fields from lelanIsForceUp onward mostly have getters only, so they
 * can be set only through that constructor.
 */
package com.taldalia.game.bean;

public class LeLanInitInfo {
    private int code;
    /**
     * Starts as an empty string, so a default-built object returns "" from getMessage rather than
     * null.
     */
    private  String message="";
    private boolean result;
   /**
    * "hidden" is the default shared by most switches here, so any switch the full constructor
    * never replaces reads as "hidden".
    */
   private String lelanLogo="hidden";
    private String lelanSuspension="hidden";
    private String leLanUserProtocol="hidden";
    private String leLanHelp="hidden";
    private String leLanCardauthname="hidden";
    /**
     * This switch and the two below it default to "gentle" rather than "hidden".
     */
    private String leLanAuthName="gentle";
   private String leLanAuthPay="gentle";
 private String leLanBindPhone="gentle";
  private String leLanAccountReg="hidden";
  private String leLanPayWarning="hidden";
    private String leLanFirstPage="hidden";
   /**
    * Defaults to "account_reg", a value no other field in this class uses.
    */
   private String leLanMainTain="account_reg";
   private String leLanNotice="hidden";
   private String leLanMainTainBrief="hidden";
  /**
   * These text fields start empty, so their getters return "" and not null until they are
   * replaced.
   */
  private String leLanNoticeBrief="";
   private String leLanKfQQNumber="";
   private String leLanNoCodeBrief="";
   /**
    * This switch defaults to an empty string, not to "hidden" like its neighbours.
    */
   private String lelanOneKeyLogin="";
    private String lelanIsForceUp="hidden";
    private String lelanDownLoadUrl="";
    private String lelanUpMemo="";
    private String lelanVisitor="hidden";
    private String lelanVisitorPay="hidden";
    /**
     * Kept as a String ("0" by default), while the field below is an int starting at 0, so this
     * one has to be parsed before any arithmetic.
     */
    private String lelanVisitorDuration="0";
    private int lelanNonageDuration=0;
    /**
     * This field and the next have no initializer, so they stay null on a default-built object.
     */
    private    String lelanNonage_time_st;
    private    String lelanNonage_time_end;
    private String lelanAdult="hidden";
    private String  lelanCaptcha="hidden";

    /**
     * Leaves every field at its declared default, as listed above.
     */
    public LeLanInitInfo() {
    }

    /**
     * Takes all 32 values in the same order as the fields are declared. Most neighbouring
     * parameters are Strings, so an argument in the wrong place still compiles. A null argument
     * replaces the field's default with null.
     */
    public LeLanInitInfo(int code, String message, boolean result, String lelanLogo, String lelanSuspension, String leLanUserProtocol, String leLanHelp, String leLanCardauthname, String leLanAuthName, String leLanAuthPay, String leLanBindPhone, String leLanAccountReg, String leLanPayWarning, String leLanFirstPage, String leLanMainTain, String leLanNotice, String leLanMainTainBrief, String leLanNoticeBrief, String leLanKfQQNumber, String leLanNoCodeBrief, String lelanOneKeyLogin, String lelanIsForceUp
    , String lelanDownLoadUrl, String lelanUpMemo, String lelanVisitor, String lelanVisitorPay, String lelanVisitorDuration, int lelanNonageDuration,  String lelanNonage_time_st, String lelanNonage_time_end, String lelanAdult, String lelanCaptcha) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.lelanLogo = lelanLogo;
        this.lelanSuspension = lelanSuspension;
        this.leLanUserProtocol = leLanUserProtocol;
        this.leLanHelp = leLanHelp;
        this.leLanCardauthname = leLanCardauthname;
        this.leLanAuthName = leLanAuthName;
        this.leLanAuthPay = leLanAuthPay;
        this.leLanBindPhone = leLanBindPhone;
        this.leLanAccountReg = leLanAccountReg;
        this.leLanPayWarning = leLanPayWarning;
        this.leLanFirstPage = leLanFirstPage;
        this.leLanMainTain = leLanMainTain;
        this.leLanNotice = leLanNotice;
        this.leLanMainTainBrief = leLanMainTainBrief;
        this.leLanNoticeBrief = leLanNoticeBrief;
        this.leLanKfQQNumber = leLanKfQQNumber;
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        this.lelanOneKeyLogin = lelanOneKeyLogin;
        this.lelanIsForceUp=lelanIsForceUp;
        this.lelanDownLoadUrl=lelanDownLoadUrl;
        this.lelanUpMemo=lelanUpMemo;
        this.lelanVisitor=lelanVisitor;
        this.lelanVisitorPay=lelanVisitorPay;
        this.lelanVisitorDuration=lelanVisitorDuration;
        this.lelanNonageDuration=lelanNonageDuration;
        this.lelanNonage_time_st=lelanNonage_time_st;
        this.lelanNonage_time_end=lelanNonage_time_end;
        this.lelanAdult=lelanAdult;
        this.lelanCaptcha=lelanCaptcha;
    }

    @Override
    public String toString() {
        // Builds a one-line dump with each field name followed by its value; String values are
        // wrapped in single quotes and null values print as null.
        return "LeLanInitInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", lelanLogo='" + lelanLogo + '\'' +
                ", lelanSuspension='" + lelanSuspension + '\'' +
                ", leLanUserProtocol='" + leLanUserProtocol + '\'' +
                ", leLanAuthName='" + leLanAuthName + '\'' +
                ", leLanAuthPay='" + leLanAuthPay + '\'' +
                ", leLanBindPhone='" + leLanBindPhone + '\'' +
                ", leLanAccountReg='" + leLanAccountReg + '\'' +
                ", leLanPayWarning='" + leLanPayWarning + '\'' +
                ", leLanFirstPage='" + leLanFirstPage + '\'' +
                ", leLanMainTain='" + leLanMainTain + '\'' +
                ", leLanNotice='" + leLanNotice + '\'' +
                ", leLanMainTainBrief='" + leLanMainTainBrief + '\'' +
                ", leLanNoticeBrief='" + leLanNoticeBrief + '\'' +
                ", leLanKfQQNumber='" + leLanKfQQNumber + '\'' +
                ", leLanNoCodeBrief='" + leLanNoCodeBrief + '\'' +
                ", lelanOneKeyLogin='" + lelanOneKeyLogin + '\'' +
                ", lelanIsForceUp='" + lelanIsForceUp + '\'' +
                ", lelanDownLoadUrl='" + lelanDownLoadUrl + '\'' +
                ", lelanUpMemo='" + lelanUpMemo + '\'' +
                ", lelanVisitor='" + lelanVisitor + '\'' +
                ", lelanVisitorPay='" + lelanVisitorPay + '\'' +
                ", lelanVisitorDuration='" + lelanVisitorDuration + '\'' +
                ", lelanNonageDuration='" + lelanNonageDuration + '\'' +
                ", lelanNonage_time_st='" + lelanNonage_time_st + '\'' +
                ", lelanNonage_time_end='" + lelanNonage_time_end + '\'' +
                ", lelanAdult='" + lelanAdult + '\'' +
                ", lelanCaptcha='" + lelanCaptcha + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A boolean getter uses the "is" prefix instead of "get".
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getLelanLogo() {
        return lelanLogo;
    }

    public void setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
    }

    public String getLelanSuspension() {
        return lelanSuspension;
    }

    public void setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
    }

    public String getLeLanUserProtocol() {
        return leLanUserProtocol;
    }

    public void setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
    }

    public String getLeLanAuthName() {
        return leLanAuthName;
    }

    public void setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
    }

    public String getLeLanAuthPay() {
        return leLanAuthPay;
    }

    public void setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
    }

    public String getLeLanBindPhone() {
        return leLanBindPhone;
    }

    public void setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
    }

    public String getLeLanAccountReg() {
        return leLanAccountReg;
    }

    public void setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
    }

    public String getLeLanPayWarning() {
        return leLanPayWarning;
    }

    public void setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
    }

    public String getLeLanFirstPage() {
        return leLanFirstPage;
    }

    public void setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
    }

    public String getLeLanMainTain() {
        return leLanMainTain;
    }

    public void setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
    }

    public String getLeLanNotice() {
        return leLanNotice;
    }

    public void setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
    }

    public String getLeLanMainTainBrief() {
        return leLanMainTainBrief;
    }

    public void setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
    }

    public String getLeLanNoticeBrief() {
        return leLanNoticeBrief;
    }

    public void setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
    }

    public String getLeLanKfQQNumber() {
        return leLanKfQQNumber;
    }

    public void setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
    }

    public String getLeLanNoCodeBrief() {
        return leLanNoCodeBrief;
    }

    public void setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
    }

    /**
     * The getter and setter for this field and for leLanHelp come after the others, although both
     * fields are declared just after leLanUserProtocol.
     */
    public String getLeLanCardauthname() {
        return leLanCardauthname;
    }

    public void setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
    }

    public String getLeLanHelp() {
        return leLanHelp;
    }

    public void setLeLanHelp(String leLanHelp) {
        this.leLanHelp = leLanHelp;
    }
    public String getLelanOneKeyLogin() {
        return lelanOneKeyLogin;
    }

    public void setLelanOneKeyLogin(String lelanOneKeyLogin) {
        this.lelanOneKeyLogin = lelanOneKeyLogin;
    }

    /**
     * From here down, only lelanNonageDuration and lelanCaptcha have setters; every other field in
     * this group can be set only by the full constructor.
     */
    public String getLelanIsForceUp() {
        return lelanIsForceUp;
    }

    public String getLelanDownLoadUrl() {
        return lelanDownLoadUrl;
    }

    public String getLelanUpMemo() {
        return lelanUpMemo;
    }

    public String getLelanVisitor() {
        return lelanVisitor;
    }

    public String getLelanVisitorPay() {
        return lelanVisitorPay;
    }

    /**
     * Returns a String, "0" by default, which has to be parsed before it can be compared with the
     * int duration below.
     */
    public String getLelanVisitorDuration() {
        return lelanVisitorDuration;
    }

    /**
     * Returns 0 on a default-built object; a setter lets it be changed after construction.
     */
    public int getLelanNonageDuration() {
        return lelanNonageDuration;
    }

    public void setLelanNonageDuration(int lelanNonageDuration) {
        this.lelanNonageDuration = lelanNonageDuration;
    }

    /**
     * Returns null unless the full constructor supplied a value; the end bound below behaves the
     * same way.
     */
    public String getLelanNonage_time_st() {
        return lelanNonage_time_st;
    }

    public String getLelanNonage_time_end() {
        return lelanNonage_time_end;
    }

    /**
     * Defaults to "hidden" and has no setter, so only the full constructor can change it.
     */
    public String getLelanAdult() {
        return lelanAdult;
    }

    public String getLelanCaptcha() {
        return lelanCaptcha;
    }

    /**
     * Along with setLelanNonageDuration, one of the only two setters among the fields from
     * lelanIsForceUp onward.
     */
    public void setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
    }
}
