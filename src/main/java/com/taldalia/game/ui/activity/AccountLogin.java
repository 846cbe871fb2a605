/*
 * Runs the account-and-password login screen. onCreate fixes the orientation, inflates the layout
 * and hands off to initview, which binds the views, fills the fields from the first cached account
 * and wires every control. Display settings from the SDK init info decide whether the logo or the
 * headline is shown, and whether the help entry is shown. A dropdown popup lists the cached
 * accounts, and the accountListShown flag, the dismiss listener and the item and removal callbacks
 * keep its arrow icon and the input fields in step. Tapping login checks both fields, builds a
 * parameter map and passes it to the asynchronous login call.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.listener.RemoveUserinfoListner;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.popupwindow.SelectphoneDialog;
import com.taldalia.game.popupwindow.SpinerPopWindow;
import com.taldalia.game.utils.DialogUtils;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.UserUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号登录界面
 */
public class AccountLogin extends BaseActivity {
    /**
     * Refers to this activity and serves as the Context for inflation, resource id lookups, toasts
     * and preference writes throughout the class.
     */
    private Context mContext = AccountLogin.this;
    private TextView mobilephonetext,headlinetext,forgetpswtext,registertextview;
    private Button promptlyloginbtn;
    private ImageView lookpassword,selectaccountimage,psw_detete,account_delete,automaticloginimage,imageshiyuelogo;
    private RelativeLayout mobilephonerl,loginaccountrl,automaticloginrl,registerrl,helprl;
    private LinearLayout forgetpswrl;
    /**
     * flag is true while the password is shown as plain text and starts false (hidden); loginflag
     * is the auto-login choice, starts true and is written to shared preferences under the key
     * "flag".
     */
    private boolean flag = false,loginflag = true;
    private String account,password;
    private EditText account_ed, psw_ed;
    private static final String TAG = "AccountLogin";
    /**
     * Replaced in initview by the cached account list; the item-click listener reads
     * data.get(position), so popup rows are taken to line up with this list's order.
     */
    private List<SelectPhone> data = new ArrayList<SelectPhone>();
    private SpinerPopWindow<SelectPhone> mSpinerPopWindow;
    private TextView accounttext;
    private SelectphoneDialog dialog;
    /**
     * True while the account dropdown is open; the selector click toggles it, and dismissal, item
     * selection and account removal reset it so the arrow icon matches.
     */
    private boolean accountListShown = false;
    private String cacheAccount;
    private String cachePsw;
    private String logo;
    private String help;
    private String bind_phone;
    private String auth_name;
    private String cardauthname;
    /**
     * Init result from the SDK; when false, every server display setting below is treated as
     * absent.
     */
    private boolean result;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountLogin onCreate" );
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//解决键盘顶起布局
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_account_login"),null);
        //横竖屏
        if (LeLanConfig.screen_orientation == 1002){
            // Orientation code 1002 requests landscape and 1001 portrait; any other value leaves
            // the activity's default orientation untouched.
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if (LeLanConfig.screen_orientation == 1001){
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(layout);
        // initview must run after setContentView, because every findViewById inside it searches
        // this inflated layout.
        initview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife AccountLogin onPause activityActive="+activityNumbers);
        // Finishes this screen on pause when activityActive is false and activityNumbers is
        // anything other than 1; the count is logged first for tracing.
        if (!activityActive && activityNumbers!=1){
            LeLanLog.d("ActivityLife AccountLogin onPause activityActive="+activityActive);
            finish();
        }
    }

    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        // Overrides a supertype touch callback: it hides both clear icons and removes focus from
        // both fields, ignoring the flag argument.
        account_delete.setVisibility(View.GONE);
        account_ed.clearFocus();
        psw_detete.setVisibility(View.GONE);
        psw_ed.clearFocus();
    }

    private void initview(){
        UserUtils.getInstance().keepLoginData(mContext);//保活登录数据
        forgetpswtext = (TextView) findViewById(ResourceUtil.getId(mContext, "forget_password_text"));
        /*账号密码输入框*/
        account_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "login_account_ed"));
        psw_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "account_login_psw"));
        /*立即登录*/
        promptlyloginbtn = (Button) findViewById(ResourceUtil.getId(mContext, "promptly_login"));
        /*查看密码*/
        lookpassword = (ImageView) findViewById(ResourceUtil.getId(mContext, "look_psw_image"));
        /*注册*/
        registertextview = (TextView) findViewById(ResourceUtil.getId(mContext, "register_textview"));
        /*手机快捷登录*/
        mobilephonetext = (TextView) findViewById(ResourceUtil.getId(mContext, "mobile_phone_text"));
        /*账号选择图标*/
        selectaccountimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "select_loginaccount_image"));
        /*标题欢迎语*/
        headlinetext = (TextView) findViewById(ResourceUtil.getId(mContext, "login_account_headlinetext"));
        /*logo*/
        imageshiyuelogo = (ImageView) findViewById(ResourceUtil.getId(mContext, "login_account_imagelogo"));
        /*自动登录按钮*/
        automaticloginrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "automaticlogin_rl"));
        /*自动登录图片*/
        automaticloginimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "automaticlogin_image"));
        /*是否允许启动*/
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();


        /*清楚密码输入框*/
        psw_detete = (ImageView) findViewById(ResourceUtil.getId(mContext, "account_loginpsw_detete"));
        /*选择帐号textview*/
        accounttext = (TextView) findViewById(ResourceUtil.getId(mContext, "login_account_textview"));
        /*选择帐号按钮*/
        loginaccountrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "select_loginaccount_rl"));
        /*帮助界面按钮*/
        helprl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "help_imageview_rl"));
        /*忘记密码按钮*/
        forgetpswrl = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "forget_password_rl"));
        /*手机快捷登录按钮*/
        mobilephonerl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "mobile_phone_rl"));
        /*注册按钮*/
        registerrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "register_rl"));
        /*清除账号输入框*/
        account_delete = (ImageView) findViewById(ResourceUtil.getId(mContext, "account_login_detete"));

        // Root layout whose keyboard listener is attached in addLayoutListener, so it must be
        // bound before that call.
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(mContext,"login_account_kl"));

        //是否允许启动
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();

        addLayoutListener();//主布局添加监听


        //为账号输入框设置监听事件
        account_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This focus listener, its twin on the password field and the two text watchers
                // together keep at most one clear icon visible: focusing or typing in one field
                // shows its icon, hides the other one and clears the other field's focus.
                if (hasFocus){
                    account_delete.setVisibility(View.VISIBLE);//账号输入框获得焦点显示清除按钮
                    psw_detete.setVisibility(View.GONE);//密码清除图标隐藏
                    psw_ed.clearFocus();//密码显示清除图标失去焦点
                }
            }
        });
        account_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString();
                if (account_ed.hasFocus()) {
                    // Only non-empty text shows the icon, so deleting the last character by typing
                    // leaves the icons as they were.
                    if(account.length() > 0){
                        account_delete.setVisibility(View.VISIBLE);//账号输入框获得焦点显示清除按钮
                        psw_detete.setVisibility(View.GONE);//密码清除图标隐藏
                        psw_ed.clearFocus();//密码显示清除图标失去焦点
                    }
                }
            }
        });
        //为密码输入框设置监听事件
        psw_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              String psw = s.toString();
                if (psw_ed.hasFocus()) {
                    // Same rule as the account watcher, mirrored: non-empty password text while
                    // focused shows only the password clear icon.
                    if(psw.length() > 0){
                        psw_detete.setVisibility(View.VISIBLE);//密码输入框获得焦点显示清除按钮
                        account_delete.setVisibility(View.GONE);//账号清除图标隐藏
                        account_ed.clearFocus();//账号显示清除图标失去焦点
                    }
                }
            }
        });
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    psw_detete.setVisibility(View.VISIBLE);//密码输入框获得焦点显示清除按钮
                    account_delete.setVisibility(View.GONE);//账号清除图标隐藏
                    account_ed.clearFocus();//账号显示清除图标失去焦点
                }

            }
        });
        psw_detete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher ignores empty text, and requestFocus can fire the focus listener,
                // which shows this icon again, so hiding it has to come last.
                psw_ed.setText("");
                psw_ed.requestFocus();//密码输入框获取焦点
                psw_detete.setVisibility(View.GONE);//隐藏清除按钮

            }
        });
        account_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the password clear button: clear the text, take focus, then hide
                // the icon so the focus listener cannot leave it visible.
                account_ed .setText("");
                account_ed.requestFocus();//账号输入框获取焦点
                account_delete.setVisibility(View.GONE);//隐藏清除按钮
            }
        });

        // With result false every display setting becomes null, so both checks below fall into
        // their toast branches and two server-error toasts appear.
        if (result) {//允许启动
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            help = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanHelp();
        }else {
            logo = null;
            bind_phone = null;
            auth_name = null;
            cardauthname = null;
            help = null;
        }
        if (!TextUtils.isEmpty(logo)){
            // Exactly "display" shows the logo image and hides the headline; any other non-empty
            // value does the reverse.
            if ("display".equals(logo)){
                imageshiyuelogo.setVisibility(View.VISIBLE);
                headlinetext.setVisibility(View.GONE);
            }else {
                imageshiyuelogo.setVisibility(View.GONE);
                headlinetext.setVisibility(View.VISIBLE);
            }
        }else {
            //logo为空弹框提示 ---> 服务器问题
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_server_exception_over"));
        }
        //帮助按钮显示
        if (!TextUtils.isEmpty(help)){
                // Only "display" and "hidden" change the help entry; any other non-empty value
                // keeps whatever visibility the layout declares.
                if ("display".equals(help)){
                    helprl.setVisibility(View.VISIBLE);
                }else if ("hidden".equals(help)){
                    helprl.setVisibility(View.GONE);
                }
        }else {
            //help为空弹框提示 ---> 服务器问题
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_server_exception_over"));
        }

        //取出本地保存的缓存
        data = UserUtils.getInstance().getSelecPhoneList(this);
        // Only the first cached entry prefills the fields. With no cache, or a blank cached name,
        // both fields are cleared, and cacheAccount stays null unless an entry existed.
        if (data != null && data.size() != 0){
            SelectPhone  cacheData = data.get(0);
            cacheAccount = cacheData.getName();
            cachePsw = cacheData.getPassword();
            // Logs only whether the cached password is empty, never its value.
            LeLanLog.e("缓存密码" + (TextUtils.isEmpty(cachePsw) ? "为空" : "已读取"));
            if(!TextUtils.isEmpty(cacheAccount)){
                account_ed.setText(cacheAccount);
                psw_ed.setText(cachePsw);
            }else {
                account_ed.setText(null);
                psw_ed.setText(null);
            }
        }else {
            account_ed.setText(null);
            psw_ed.setText(null);
        }

        // The popup receives the list whenever a first entry existed, even one with a blank name,
        // because only a null cacheAccount switches to the empty branch.
        if (cacheAccount != null){
            //下拉显示数据
            mSpinerPopWindow = new SpinerPopWindow<SelectPhone>(this,data, itemClickListener,removeUserinfoListner);
        }else {
            mSpinerPopWindow = new SpinerPopWindow<SelectPhone>(this,null, itemClickListener,removeUserinfoListner);
        }

        // Routes every dismissal, including taps outside the popup, through dismissListener so the
        // flag and arrow are reset.
        mSpinerPopWindow.setOnDismissListener(dismissListener);//设置PopupWindow关闭监听

        //点击选择账号
        loginaccountrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Each tap flips accountListShown and either dismisses the popup with a down
                  // arrow or drops it below the account text with an up arrow.
                  if (accountListShown){//true
                      accountListShown = false;
                      if (mSpinerPopWindow != null){
                          mSpinerPopWindow.dismiss();
                          selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list"));
                      }
                  }else {//false
                      accountListShown = true;
                      if (mSpinerPopWindow != null){
                          mSpinerPopWindow.showAsDropDown(accounttext);
                          selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_up_account_list"));
                      }
                  }
                }
        });
        //保存是否登录信息
        SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
        //点击表示自动登录
        automaticloginrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips loginflag, swaps the checkbox image and saves the new value; for
                // example, a tap from true shows the unchecked image and stores false.
                if (!loginflag){
                    automaticloginimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_accept_useragreement_true"));
                    loginflag = true;
                }else {
                    loginflag = false;
                    automaticloginimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_accept_useragreement_false"));
                }
                SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
            }
        });
        //点击查看密码
        lookpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the transformation method between masked and plain text and
                // places the cursor after the last character, so further typing appends.
                if (flag){
                    flag = false;
                    lookpassword.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list_eye"));
                    //输入的是密码，隐藏
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    //光标的位置（光标位于文字最后）
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                }else {
                    flag = true;
                    lookpassword.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_show"));
                    //然后密码显示
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    //光标的位置（光标位于文字最后）
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                }

            }
        });
        //帮助界面按钮
        helprl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help opens without finishing this screen, while forgot-password, register and
                // SMS login below all replace it.
                StartActivityUtil.activityJumpNotFinish(AccountLogin.this, HelpActivity.class);//跳转到帮助界面
            }
        });

        //点击忘记密码
        forgetpswrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpAndFinish(AccountLogin.this, ForgetActivity.class);
            }
        });
        //点击立即登录
        promptlyloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = account_ed.getText().toString();
                password = psw_ed.getText().toString();
                // The button is disabled before validation so repeated taps cannot start a second
                // request. The empty-input branch re-enables it; on the request path the button is
                // passed into the LoginUtils listener, and this class does not re-enable it.
                promptlyloginbtn.setClickable(false);//设置不可点击
               if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){ //账号和密码不能为空
                    // Reports the click with the trimmed account name; the else branch reports the
                    // same event code with an empty-fields label.
                    ReportLog.reportLoadingLog(account_ed.getText().toString().trim(), 3,"SDK_LOGIN_ACCOUNT_CLICK_LOGIN_BUTTON","账号登录_立即登录按钮");

                   // The progress dialog is shown before the request is built, so it is already
                   // visible while the asynchronous call runs.
                   DialogUtils.getInstance().showDialog(AccountLogin.this);
                   Map<String, String> hashmap = new HashMap<String, String>();
                   hashmap.put("name", account);//账号
                   hashmap.put("password", password);//密码
                   // Each channel id falls back to the value read from JSON only when its
                   // configured value is 0; for example, a configured ad_channel_id of 15 sends
                   // "15", while 0 sends the JSON value. Both ids are sent as strings.
                   hashmap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(AccountLogin.this) : LeLanConfig.ad_channel_id) + "");//开发者广告主渠道
                   hashmap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(AccountLogin.this) : LeLanConfig.channel_id) + "");//开发者渠道


                   // Sends the map asynchronously; the outcome goes to the listener LoginUtils
                   // builds from this activity and the login button.
                   AsynchronousOperationUtil.Alllogin(mContext, hashmap,0,LoginUtils.getInstance().loginToListen(AccountLogin.this, promptlyloginbtn, null,false));
                }else{
                    ReportLog.reportLoadingLog(account_ed.getText().toString().trim(), 3,"SDK_LOGIN_ACCOUNT_CLICK_LOGIN_BUTTON","账号登录_立即登录按钮—账号密码不能为空");
                   //账号和密码不能为空，应弹框提示
                   ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_account_and_password_null_remind"));
                    promptlyloginbtn.setClickable(true); //设置可点击
               }
               }
        });

        //点击注册界面
        registerrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when GeneralUtils.isFastClick() returns false; otherwise
                // the tap is ignored.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountLogin.this, PhoneRegister.class);
                }
            }
        });

        //点击手机快捷登录
        mobilephonerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountLogin.this, SMSRegister.class);
                }
            }
        });
    }

    /**
     * 主布局监听键盘弹出隐藏
     * */
    public void addLayoutListener(){
        // The listener only logs whether the keyboard is up and its height; it changes no views.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade transition each time this activity's finish() runs, including the call
        // from onPause.
        overridePendingTransition(ResourceUtil.getAnimId(mContext, "lelangf_fade_in"),ResourceUtil.getAnimId(mContext, "lelangf_fade_out"));
    }

    @Override
    protected void onDestroy() {
        LeLanLog.e("登录页面onDestroy:   >>>>   "+"登录页面销毁方法被调用");
        super.onDestroy();
    }

    /**
     * Empty override: the system back key does nothing on this screen.
     */
    @Override//屏蔽返回按钮
    public void onBackPressed() {}

    /**
     * 移除用户信息的回调
     */
    private RemoveUserinfoListner removeUserinfoListner = new RemoveUserinfoListner() {
        @Override
        public void removeuserinfosuccess(int position,List<SelectPhone> data) {
            // 移除本地与应用中保存的该账号，重置下拉状态，再用剩余缓存的第一条填充输入框
            if (data != null && data.size() > 0){
                // Removes the entry from the local store and the app store before deleting it from
                // the callback's list; position must be a valid index into that list.
                UserUtils.getInstance().removeLocalUser(data.get(position));
                UserUtils.getInstance().removeAppUser(AccountLogin.this,data.get(position));
                data.remove(position);
                selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list"));
                accountListShown = false;
                //取最新缓存的账号密码填入输入框
                List<SelectPhone> getdata = SharedPreferencesUtils.getSelectBean(AccountLogin.this,"selectphone");
                if (getdata != null && getdata.size() > 0){
                    SelectPhone selectPhone = getdata.get(0);
                    account_ed.setText(selectPhone.getName());
                    psw_ed.setText(selectPhone.getPassword());
                }else {
                    account_ed .setText(null);
                    psw_ed.setText(null);
                }
            }else {
                // A null or empty list only shows the empty-cache toast and leaves the fields and
                // the dropdown state unchanged.
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_cache_null_remind"));
            }
        }
    };

    /**
     * PopupWindow关闭监听
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // PopupWindow消失时设置accountListShown为false，并将指示符设为向下箭头
            accountListShown = false;
            // Runs for every dismissal, whether by an outside tap or an explicit dismiss call,
            // making it the shared place where the flag and down arrow are reset.
            Log.e(TAG, "onDismiss: 点击空白部分" );
            selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list"));
        }
    };

    /**
     * PopupWindow标签item监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // dismiss also triggers dismissListener, so the flag and icon resets in this method
            // repeat what that listener does.
            mSpinerPopWindow.dismiss();

            accountListShown = false;
            // Reads from the activity's own data list, so position must refer to the same list
            // that was passed to the popup.
            SelectPhone selectPhone = data.get(position);
            String getusername = selectPhone.getName();
            String psw = selectPhone.getPassword();
            account_ed.setText(getusername);
            psw_ed.setText(psw);
            selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list"));
        }
    };
}
