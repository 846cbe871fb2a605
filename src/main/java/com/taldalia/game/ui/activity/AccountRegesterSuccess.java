/*
 * Shows the username and password of a freshly registered account and, when the player taps the
 * button, sends them on to phone binding, real-name verification or the announcement screen, or
 * just closes. onCreate inflates the layout, applies the configured orientation and then calls
 * initview. initview fills fields from the launching intent and from the SDK's init info, and the
 * click listener later reads those fields to pick the next screen. Whenever window focus changes,
 * a screenshot of the activity is saved locally.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.bitmaputil.BitmapUtils;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.IOException;

public class AccountRegesterSuccess extends BaseActivity {
    private static final String TAG = "AccountRegesterSuccess";
    private String name;
    private String password;
    private Button entergamebtn;
    /**
     * The activity itself, kept as the context for resource lookups, toasts and the layout
     * inflater.
     */
    private Context mContext = this;
    private TextView nametext;
    private TextView pswtextivew;
    private ImageView imagelogo;
    private int i = 0;
    private int temp = 1;
    private String phonenumber;
    private String logostring;
    private String auth_name;
    private String bind_phone;
    private String cardauthname;
    private Boolean result;
    private Boolean is_real;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取布局信息
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载视图到该activity
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_account_regester_success"),
                null);
        // A value of 1002 forces landscape and 1001 forces portrait; any other value leaves the
        // orientation as it was.
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e(TAG, "onCreate: 横屏");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e(TAG, "onCreate: 竖屏");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout must be set before initview runs, because initview looks up its views with
        // findViewById.
        setContentView(layout);
        initview();

    }

    /**
     * 初始化控件
     */
    private void initview() {
        //注册界面
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, is_real defaults to false, which the click listener treats
            // as unverified.
            is_real = intent.getBooleanExtra("is_real", false);
            name = getIntent().getStringExtra("name");
            password = getIntent().getStringExtra("password");
            phonenumber = getIntent().getStringExtra("phone_number");
            Log.e(TAG, "initview: " + is_real);
        }
        nametext = (TextView) findViewById(ResourceUtil.getId(mContext, "account_regester_name_text"));
        pswtextivew = (TextView) findViewById(ResourceUtil.getId(mContext, "account_regester_psw_text"));
        imagelogo = (ImageView) findViewById(ResourceUtil.getId(mContext, "account_regester_imagelogo"));
        // The logo starts hidden and is shown only when the server switch below equals "display".
        imagelogo.setVisibility(View.GONE);
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // When init info reports failure, all four server switches are set to null, so every
        // string check in the click listener fails and the tap falls through to the last branch.
        if (result) {
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            logostring = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            logostring = null;
            auth_name = null;
            bind_phone = null;
            cardauthname = null;
        }

        // A null or empty logo switch is treated as a server fault and only shows a toast; any
        // non-empty value other than "display" keeps the logo hidden.
        if (!TextUtils.isEmpty(logostring)) {
            if ("display".equals(logostring)) {
                imagelogo.setVisibility(View.VISIBLE);
            } else {
                imagelogo.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showInfo(mContext,LanguageUtil.showString(mContext,"lelangf_server_exception_over"));
        }
        nametext.setText(name);
        pswtextivew.setText(password);
        entergamebtn = (Button) findViewById(ResourceUtil.getId(mContext, "account_regester_login_btn"));
        entergamebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone binding takes priority: with no phone number and a binding mode of "hard"
                // or "medium", PhoneBinding opens even if card authentication is switched on;
                // is_real is passed along.
                if (TextUtils.isEmpty(phonenumber)
                        && ("hard".equals(bind_phone) || "medium".equals(bind_phone))) {
                    Intent intent = new Intent(AccountRegesterSuccess.this, PhoneBinding.class);
                    intent.putExtra("is_real", is_real);
                    startActivity(intent);
                    finish();
                } else if ("display".equals(cardauthname)) {
                    LeLanLog.d(TAG,"后端开启 强制实名认证");
                    LeLanLog.d("AccountRegesterSuccess is_real=" + String.valueOf(is_real));
                    if (!is_real) {
                        StartActivityUtil.activityJumpAndFinish(AccountRegesterSuccess.this,RealNameActivity.class);
                    } else {
                        // An already verified player sees the announcement only if the notice
                        // switch is "display" and isNoticeDay returns true; otherwise this screen
                        // simply closes.
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(AccountRegesterSuccess.this)) {
                            // 跳转到游戏公告界面
                            Intent intent = new Intent(AccountRegesterSuccess.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                } else {
                    // With neither phone binding nor mandatory card authentication, verified
                    // players go to the announcement check, and unverified ones are let through
                    // only in "gentle" mode.
                    if (!is_real) {
                        LeLanLog.d("AutomaticLogin is_real = " + String.valueOf(is_real));
                        // This reads the auth name from the SDK again rather than using the
                        // auth_name field; a null or non-"gentle" value goes to the else branch.
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null && "gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(AccountRegesterSuccess.this)) {
                                // 跳转到游戏公告界面
                                Intent intent = new Intent(AccountRegesterSuccess.this, AnnouncementActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            // The "login" openmode extra tells RealNameActivity how it was opened;
                            // for example, a null auth name with is_real false ends up here.
                            Intent intent = new Intent(AccountRegesterSuccess.this, RealNameActivity.class);
                            intent.putExtra("openmode", "login");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(AccountRegesterSuccess.this)) {
                            // 跳转到游戏公告界面
                            Intent intent = new Intent(AccountRegesterSuccess.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on both gaining and losing focus, so the screenshot can be taken more than once per
     * visit.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            Bitmap bitmap = BitmapUtils.activityShot(this);
            if (bitmap != null) {
                // The file name comes from the bitmap's string form, so each capture gets a name
                // based on that object.
                BitmapUtils.saveToLocal(bitmap, bitmap + "", this);
            }
        } catch (IOException e) {
            // An IOException while capturing or saving is only printed; the activity carries on
            // without a saved shot.
            e.printStackTrace();
        }
    }
}
