/*
 * Lets a user change an account's password by typing the account name, the old password and a new
 * one. The form is sent to the server, and when the reply has code 0 the screen logs in at once
 * with that name and the password carried in the reply. initview binds every view and wires its
 * listeners. The three text fields share one rule: only the focused field shows its clear icon.
 * Two eye icons toggle plain-text display through the flag and oldflag fields. The submit button
 * checks the input before calling changePswByName, and the reply arrives in resetPwdListener,
 * which reads the account name the submit click stored.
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
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.listener.ResetPwdListener;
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

public class ModifyPasswordActivity extends BaseActivity {

    private static final String TAG = "ModifyPasswordActivity";

    /**
     * The account field is bound to the "phone_ed" view and the new-password field to "newpsw_ed",
     * so these field names differ from the layout ids.
     */
    private EditText account_ed, psw_ed, oldpsw_ed;
    private ImageView delete_image, lookpswimage, pswdelete, oldpswdelete, oldlookpswimage;
    private Context mContext = this;
    private Button submitfindpswbtn;
    private TextView mIntentLookforPwd, callservice;
    private RelativeLayout gobackimage;
    private KeyboardLayout keyboardLayout;
    /**
     * Whether the new (flag) and old (oldflag) password fields show plain text; both start false,
     * which matches masked input, and each is flipped only by its own eye icon.
     */
    private Boolean flag = false, oldflag = false;
    /**
     * Filled from the fields on each submit click; account is read again inside resetPwdListener
     * to build the login request, so it holds the name from the latest submit.
     */
    private String oldpwd, newpwd, account;

    private Boolean result;

    private String cardauthname;


    /**
     * Receives the change-password reply. On code 0 it logs in with the password from the reply's
     * data, not the typed one. On any other code it shows the server's message, and on a request
     * failure it shows a generic network-error string.
     */
    private ResetPwdListener resetPwdListener = new ResetPwdListener() {
        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwdInfo) {
            int code = resetPwdInfo.getCode();
            String msg = resetPwdInfo.getMessage();


            Log.e(TAG, "getresetpswsucceess: msg   >>   " + msg);

            if (code == 0) {
                ResetPwdInfo.DataBean dataBean = resetPwdInfo.getData();
                String newpsw = dataBean.getPassword();
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("name", account);
                hashmap.put("password", newpsw);
                // Each channel id falls back to the value Util reads from JSON when the config
                // field is 0, then becomes a string by appending "". For example, ad_channel_id 7
                // is sent as "7", while 0 sends the JSON value instead.
                hashmap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(ModifyPasswordActivity.this) : LeLanConfig.ad_channel_id) + "");
                hashmap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(ModifyPasswordActivity.this) : LeLanConfig.channel_id) + "");
                // Passes mode 0 and a listener built by LoginUtils for this activity; what follows
                // a successful login is left to that listener.
                AsynchronousOperationUtil.Alllogin(mContext, hashmap, 0, LoginUtils.getInstance().loginToListen(ModifyPasswordActivity.this, null, null, false));
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void getreserpswerror() {
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_net_request_error"));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");
        // Layouts, views, drawables and strings are all found by string name through ResourceUtil
        // rather than generated id constants.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_modify_pwd"), null);

        // 1002: landscape, 1001: portrait
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A screen_orientation value other than 1001 or 1002 requests no orientation, leaving the
        // activity's default; the request is made before the content view is set.
        setContentView(layout);
        initview();

    }

    /**
     * The flag argument is not read. The call drops focus from all three fields and hides every
     * clear icon, the same state as when none of them is being edited.
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        psw_ed.clearFocus();
        account_ed.clearFocus();
        oldpsw_ed.clearFocus();

        pswdelete.setVisibility(View.GONE);
        oldpswdelete.setVisibility(View.GONE);
        delete_image.setVisibility(View.GONE);

    }

    /**
     * Must run after setContentView, because every findViewById here searches the layout set
     * there.
     */
    private void initview() {


        mIntentLookforPwd = (TextView) findViewById(ResourceUtil.getId(mContext, "lookfor_pwd"));
        callservice = (TextView) findViewById(ResourceUtil.getId(mContext, "call_service"));
        delete_image = (ImageView) findViewById(ResourceUtil.getId(mContext, "delete_image"));
        account_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "phone_ed"));

        oldpsw_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "oldpsw_ed"));

        psw_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "newpsw_ed"));
        submitfindpswbtn = (Button) findViewById(ResourceUtil.getId(mContext, "account_password_findbtn"));
        gobackimage = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        pswdelete = (ImageView) findViewById(ResourceUtil.getId(mContext, "pswdelete_image"));
        oldpswdelete = (ImageView) findViewById(ResourceUtil.getId(mContext, "oldpswdelete_image"));
        lookpswimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "pswlook_image"));
        oldlookpswimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "old_pswlook_image"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_rl"));
        addLayoutListener();
        // Reads the init info held by the SDK singleton; when its result is false, the card-auth
        // name is set to the fixed string "hidden".
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result) {
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            cardauthname = "hidden";
        }

        mIntentLookforPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with ForgetActivity through the jump-and-finish helper.
                StartActivityUtil.activityJumpAndFinish(ModifyPasswordActivity.this, ForgetActivity.class);
            }
        });

        gobackimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpAndFinish(ModifyPasswordActivity.this, AccountLogin.class);
                finish();
            }
        });
        // The focus listeners and text watchers of all three fields keep one rule. The field that
        // gains focus or receives text shows its own clear icon, hides the other two, and clears
        // focus from the other fields.
        account_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    delete_image.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    oldpswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                    oldpsw_ed.clearFocus();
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
                // Reacts only while this field has focus and is non-empty, so clearing it to empty
                // leaves the icons as they are.
                if (account_ed.hasFocus() && account.length() > 0) {
                    delete_image.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    oldpswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                    oldpsw_ed.clearFocus();
                }
            }
        });
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pswdelete.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.GONE);
                    oldpswdelete.setVisibility(View.GONE);
                    account_ed.clearFocus();
                    oldpsw_ed.clearFocus();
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
                String newpsw = s.toString();
                if (psw_ed.hasFocus() && newpsw.length() > 0) {
                    pswdelete.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.GONE);
                    oldpswdelete.setVisibility(View.GONE);
                    account_ed.clearFocus();
                    oldpsw_ed.clearFocus();
                }
            }
        });

        oldpsw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    delete_image.setVisibility(View.GONE);
                    oldpswdelete.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    account_ed.clearFocus();
                    psw_ed.clearFocus();
                }
            }
        });

        oldpsw_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldpsw = s.toString();
                if (oldpsw_ed.hasFocus() && oldpsw.length() > 0) {
                    delete_image.setVisibility(View.GONE);
                    oldpswdelete.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    account_ed.clearFocus();
                    psw_ed.clearFocus();
                }
            }
        });

        // requestFocus can fire the focus listener, which shows this icon. Hiding it afterwards
        // wins, so the icon stays hidden for the now-empty field.
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_ed.setText("");
                account_ed.requestFocus();
                delete_image.setVisibility(View.GONE);
            }
        });

        pswdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psw_ed.setText("");
                psw_ed.requestFocus();
                pswdelete.setVisibility(View.GONE);
            }
        });

        oldpswdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldpsw_ed.setText("");
                oldpsw_ed.requestFocus();
                oldpswdelete.setVisibility(View.GONE);
            }
        });

        // flag true shows plain text through HideReturnsTransformationMethod with the
        // "lelangf_show" icon; false masks it with PasswordTransformationMethod and the eye icon.
        // Each switch also puts the cursor at the end of the text.
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                } else {
                    flag = true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    psw_ed.setSelection(psw_ed.getText().toString().length());
                }
            }
        });


        // Same toggle for the old-password field, kept separately in oldflag so the two fields can
        // differ.
        oldlookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldflag) {
                    oldflag = false;
                    oldlookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_account_list_eye"));
                    oldpsw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldpsw_ed.setSelection(oldpsw_ed.getText().toString().length());
                } else {
                    oldflag = true;
                    oldlookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_show"));
                    oldpsw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldpsw_ed.setSelection(oldpsw_ed.getText().toString().length());
                }
            }
        });

        callservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceDialog dialog = new ContactServiceDialog(mContext);
                dialog.show();
            }
        });

        submitfindpswbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in fields rather than locals so resetPwdListener can use the account name
                // when the asynchronous reply arrives.
                account = account_ed.getText().toString();
                oldpwd = oldpsw_ed.getText().toString();
                newpwd = psw_ed.getText().toString();

                // Checks run in order. Any empty field shows the empty-input message. Next, both
                // passwords must be 6 to 20 characters: an old password of 5 or a new one of 21
                // shows the length message. Only input passing both checks is sent.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newpwd)) {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_info_null_remind"));
                } else if (oldpwd.length() < 6 || oldpwd.length() > 20 || newpwd.length() < 6 || newpwd.length() > 20) {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_password_length_remind"));
                } else {
                    Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("name", account);
                    hashmap.put("old_password", oldpwd);
                    hashmap.put("password", newpwd);
                    // password_confirm repeats the new password, since this screen has no separate
                    // confirm field.
                    hashmap.put("password_confirm", newpwd);
                    AsynchronousOperationUtil.changePswByName(hashmap, resetPwdListener);
                }
            }
        });

    }

    /**
     * Registers a listener on the root KeyboardLayout that only logs whether the keyboard is
     * active and its height.
     */
    public void addLayoutListener() {

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
            }
        });


    }

}
