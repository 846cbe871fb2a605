/*
 * Collects a real name and an identity number, sends them for authentication, and acts on the
 * result. Depending on the result it closes screens, opens the announcement or failure screen, or
 * refreshes the token and retries. The confirm button disables itself until the shared
 * authenticationListener reports back, and the retry reuses that same listener, so a repeated
 * result takes the same path. Whether the close control and the back key may dismiss the screen
 * depends on the policy strings read once in initview (cardauthname, auth_name, auth_pay) and on
 * the openmode and is_hint extras. onCreate sets the layout before initview looks up views, so
 * every view exists when its listener is attached.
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

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SDKTimesUtils;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class RealNameActivity extends BaseActivity {
    private static final String TAG = "RealNameActivity";
    private EditText nameed, identityed;
    private Button btnaffirm,btngetsmscode;
    private RelativeLayout colserl;
    /**
     * name and identity_number keep the last submitted input so the token-refresh retry can resend
     * it. token is copied from LeLanConfig.login_token in initview. openmode comes from the
     * intent, and the other three come from init info.
     */
    private String name, identity_number, token,openmode,cardauthname,auth_pay;
    /**
     * From the is_hint extra. When true, the close control skips the policy checks and closes at
     * once.
     */
    private boolean isHint;
    private ImageView namedelete, identitydelete;
    private String auth_name;
    /**
     * Init info's result flag. When false, all three policy strings stay null, unless
     * isGameRealName later forces cardauthname to display.
     */
    private Boolean result;

    private Context mContext=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(ResourceUtil.getLayoutId(mContext,"lelangf_activity_real_name"),null);
        // 1002 requests landscape and 1001 requests portrait. Any other value leaves the requested
        // orientation unchanged.
        if(LeLanConfig.screen_orientation==1002){
            Log.e(TAG, "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(LeLanConfig.screen_orientation==1001){
            Log.e(TAG, "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before initview, because the findViewById calls there search this content view.
        setContentView(view);
        initview();
    }

    /**
     * BaseActivity hook. The isclick flag is not read here; each call drops focus from both fields
     * and hides both clear icons.
     */
    @Override
    public void gettouchlistenersuccess(Boolean isclick) {
        nameed.clearFocus();
        namedelete.setVisibility(View.GONE);
        identityed.clearFocus();
        identitydelete.setVisibility(View.GONE);
    }

    /**
     * One handler serves both the confirm button and the token-refresh retry. Each callback first
     * makes the button clickable again, so the user can resubmit whatever the outcome.
     */
    private AuthenticationListener authenticationListener = new AuthenticationListener() {
        @Override
        public void getauthenticationsuccess(AuthenticationInfo authenticationInfo) {
            btnaffirm.setClickable(true);
            int code = authenticationInfo.getCode();
            String msg = authenticationInfo.getMessage();
            // Code 0 records real-name status in LeLanConfig and uploads the SDK time. It then
            // passes the response to callback 12 and closes all activities, starting the
            // announcement afterwards when the notice is on.
            if (code == 0) {
                SDKTimesUtils.getInstance().uploadingSDKTime();
                ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_bind_real_name_success"));
                LeLanConfig.is_real=true;
                // With no data, IS_GROW_UP keeps whatever value it had before.
                if(null!=authenticationInfo.getData()){
                    // An age of 17 marks a minor; when the adult setting is display, it also
                    // requests SDK times with type "2". An age of 18 or more marks an adult.
                    if(authenticationInfo.getData().getAge()<18){
                        LeLanConfig.IS_GROW_UP=false;
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                            SDKTimesUtils.getInstance().getSDKTimes(RealNameActivity.this,"2");
                        }
                    }else{
                        LeLanConfig.IS_GROW_UP=true;
                    }
                }
                GeneralUtils.sendMessageToCallback(12,authenticationInfo);
                // A game-triggered check only closes all activities; only the regular flow may
                // show the announcement.
                if (getIntent().getBooleanExtra("isGameRealName", false)) {
                    ActivityUtil.getInstance().finishAllActivity();
                } else {
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())
                            && SharedPreferencesUtils.isNoticeDay(mContext)) {
                        ActivityUtil.getInstance().finishAllActivity();
                        Intent intent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                        startActivity(intent);
                    } else {
                        LeLanLog.d("RealNameActivity close success");
                        ActivityUtil.getInstance().finishAllActivity();
                    }
                }
            } else if (code == 2210) {
                if (null != authenticationInfo.getData()) {
                    Intent intent=new Intent(RealNameActivity.this,RealNameFailureActivity.class);
                    intent.putExtra("remain_time",authenticationInfo.getData().getSurplus_cnt());
                    startActivity(intent);
                } else {
                    ToastUtil.showInfo(mContext, msg);
                }
            } else if (code == 1003) {
                // Token expired: refresh it and resend the same request
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String new_token) {
                        LeLanLog.d("RealNameActivity refreshTokenListener success");
                        // Rebuilds the request from the fields saved at submit time, using the
                        // fresh token, and passes the same listener. A further 1003 therefore goes
                        // through this refresh again.
                        Map<String, String> hashmap = new HashMap<>();
                        hashmap.put("card_id", identity_number);
                        hashmap.put("card_name", name);
                        hashmap.put("token", new_token);
                        AsynchronousOperationUtil.getauthentication(hashmap, authenticationListener);
                    }

                    @Override
                    public void onRefreshFailure(int code, String msg) {
                        // The screen stays open and the button is already clickable, so the user
                        // can simply retry.
                        ToastUtil.showInfo(mContext, "message=" + msg);
                    }
                });

            } else {
                // Any other code passes the response to callback 13, logs it and shows the server
                // message, leaving the screen open for another attempt.
                GeneralUtils.sendMessageToCallback(13,authenticationInfo);
                LeLanLog.d("RealNameActivity error"+authenticationInfo.toString());
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void getauthenticationerror() {
            // No message is shown on error; only the button is re-enabled.
            btnaffirm.setClickable(true);
        }
    };

    private void initview() {
        // Without the extra, openmode stays null, and every login/pay branch below falls through
        // to its default.
        if (getIntent().getStringExtra("openmode") != null) {
            openmode= getIntent().getStringExtra("openmode");
        }
        isHint = getIntent().getBooleanExtra("is_hint", false);

        nameed = findViewById(ResourceUtil.getId(mContext, "realname_ed"));
        identityed = findViewById(ResourceUtil.getId(mContext, "identitynumber_ed"));
        btnaffirm = findViewById(ResourceUtil.getId(mContext, "affirm"));

        namedelete =  findViewById(ResourceUtil.getId(mContext, "realname_namedelete"));
        identitydelete =  findViewById(ResourceUtil.getId(mContext, "realname_identitynumberdelete"));

        colserl =  findViewById(ResourceUtil.getId(mContext, "realname_close_rl"));

        // Policy values are only trusted when init info reports a result. Otherwise they are
        // nulled so the handlers take their empty-policy branches.
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result) {
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            auth_pay = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
        } else {
            auth_name = null;
            cardauthname = null;
            auth_pay = null;
        }


        // Focusing one field shows its clear icon, hides the other field's icon and drops the
        // other field's focus, so at most one icon is visible.
        nameed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    namedelete.setVisibility(View.VISIBLE);
                    identitydelete.setVisibility(View.GONE);
                    identityed.clearFocus();
                }
            }
        });

        identityed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    identitydelete.setVisibility(View.VISIBLE);
                    namedelete.setVisibility(View.GONE);
                    nameed.clearFocus();
                }
            }
        });

       // setText(null) leaves an empty text, so a later confirm sees an empty string and shows the
       // fill-in reminder.
       namedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameed.setText(null);
                nameed.clearFocus();
                namedelete.setVisibility(View.GONE);
            }
        });

        identitydelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identityed.setText(null);
                identityed.clearFocus();
                identitydelete.setVisibility(View.GONE);
            }
        });

        // Read once here. getAgeInfo uses this value, while the refresh retry passes its new token
        // directly without updating the field.
        token = LeLanConfig.login_token;

        // A game-triggered check forces the display policy, so the back key shows the bind prompt
        // instead of closing, whatever init info said.
        if (getIntent().getBooleanExtra("isGameRealName", false)) {
            cardauthname = "display";
        }


        // On the game-triggered path, closing first fetches the age asynchronously and decides in
        // the callback. Otherwise it decides at once from isHint and the policy strings.
        colserl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getBooleanExtra("isGameRealName", false)) {
                    AsynchronousOperationUtil.getAgeInfo(token, new GetAgeListener() {
                        @Override
                        public void getAgeListenerSuccess(int age) {
                            LeLanLog.d("getAgeListenerSuccess age="+age);
                            // Only age 0 goes through the policy checks; any other value closes
                            // every activity.
                            if (age == 0) {
                                if (isHint) {
                                    ActivityUtil.getInstance().finishAllActivity();
                                } else {
                                    if (!TextUtils.isEmpty(cardauthname)) {
                                        // display keeps the screen open with a bind prompt, except
                                        // when it was opened for payment.
                                        if ("display".equals(cardauthname)) {
                                            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_id_number"));
                                            if ("pay".equals(openmode)) {
                                                finish();
                                            }
                                        } else if ("hidden".equals(cardauthname)) {
                                            if ("login".equals(openmode)) {
                                                if ("hard".equals(auth_name)) {
                                                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_id_number"));
                                                    finish();
                                                } else if ("medium".equals(auth_name)) {
                                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())
                                                            && SharedPreferencesUtils.isNoticeDay(mContext)) {
                                                        Intent intent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        finish();
                                                    }
                                                } else if ("gentle".equals(auth_name)) {
                                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())
                                                            && SharedPreferencesUtils.isNoticeDay(mContext)) {
                                                        Intent intent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else {
                                                        finish();
                                                    }
                                                }
                                            } else if ("pay".equals(openmode)) {
                                                if ("hard".equals(auth_pay)) {

                                                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_in_recharge"));
                                                    finish();
                                                } else if ("medium".equals(auth_pay)) {

                                                    LeLanConfig.IS_MEDIUM_COLSE = true;
                                                    finish();
                                                } else if ("gentle".equals(auth_pay)) {
                                                    finish();
                                                }
                                            } else {
                                                finish();
                                            }
                                        }
                                    } else {
                                        // An empty policy string shows the server-exception
                                        // message and closes.
                                        ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_server_exception_over"));
                                        finish();
                                    }
                                }
                            } else {
                                ActivityUtil.getInstance().finishAllActivity();
                            }
                        }
                    });
                } else {
                    // Non-game path. isHint is only honoured here when a policy string is present;
                    // with no policy, isHint closes, and otherwise only the server-exception toast
                    // appears and the screen stays.
                    if (!TextUtils.isEmpty(cardauthname)) {
                        if (isHint) {
                            finish();
                        } else {
                            if ("display".equals(cardauthname)) {
                                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_id_number"));
                                if ("pay".equals(openmode)) {
                                    finish();
                                }
                            } else if ("hidden".equals(cardauthname)) {
                                if ("login".equals(openmode)) {
                                    // Unlike the game-triggered path, hard login here only prompts
                                    // and leaves the screen open.
                                    if ("hard".equals(auth_name)) {
                                        ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_id_number"));

                                    } else if ("medium".equals(auth_name)) {
                                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())
                                                && SharedPreferencesUtils.isNoticeDay(mContext)) {
                                            Intent intent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            finish();
                                        }
                                    } else if ("gentle".equals(auth_name)) {
                                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())
                                                && SharedPreferencesUtils.isNoticeDay(mContext)) {
                                            Intent intent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            finish();
                                        }
                                    }
                                } else if ("pay".equals(openmode)) {
                                    if ("hard".equals(auth_pay)) {

                                        ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_in_recharge"));
                                        finish();
                                    } else if ("medium".equals(auth_pay)) {

                                        LeLanConfig.IS_MEDIUM_COLSE = true;
                                        finish();
                                    } else if ("gentle".equals(auth_pay)) {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            }else{
                                finish();
                            }
                        }
                    } else {
                        if (isHint) {
                            finish();
                        } else {
                            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_server_exception_over"));
                        }
                    }

                }

            }
        });

        // Both fields must be non-empty. Whitespace such as " " passes, because TextUtils.isEmpty
        // only checks for length 0.
        btnaffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nameed.getText().toString();
                identity_number = identityed.getText().toString();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identity_number)) {
                    // Disabled so repeated taps cannot send duplicate requests. Both listener
                    // callbacks re-enable it.
                    btnaffirm.setClickable(false);
                    Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("card_id", identity_number);
                    hashmap.put("card_name", name);
                    hashmap.put("token", token);
                    AsynchronousOperationUtil.getauthentication(hashmap,authenticationListener);
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_info_null_remind"));
                }
            }
        });

    }

    // The back key is always consumed; whether the screen closes depends on the real-name settings
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same policy table as the close control, but without the isHint or age checks. Only
            // medium or gentle under hidden close the screen; display, hard, unknown values and
            // open modes other than login or pay leave it open.
            if (!TextUtils.isEmpty(cardauthname)) {
                if ("display".equals(cardauthname)) {
                    ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_please_bind_id_number"));
                } else if ("hidden".equals(cardauthname)) {
                    if ("login".equals(openmode)) {
                        if ("hard".equals(auth_name)) {
                            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_id_number"));

                        } else if ("medium".equals(auth_name)) {
                            finish();
                        } else if ("gentle".equals(auth_name)) {
                            finish();
                        }
                    } else if ("pay".equals(openmode)) {
                        if ("hard".equals(auth_pay)) {

                            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_please_bind_in_recharge"));

                        } else if ("medium".equals(auth_pay)) {
                            finish();
                        } else if ("gentle".equals(auth_pay)) {
                            finish();
                        }
                    }
                }
            } else {
                // Only reached when cardauthname is empty, which needs a false result without the
                // game-triggered override.
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext,"lelangf_server_exception_over"));
            }
            // Super is not called for the back key, so the finish() calls above are the only way
            // it closes this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
