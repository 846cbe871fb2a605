/*
 * Shows the maintenance notice taken from the SDK init info and keeps the player on this screen:
 * pressing back only shows a maintenance toast. It applies the same orientation codes as the other
 * SDK screens, 1002 for landscape and 1001 for portrait, before setting the content view.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class SystemmaintenanceActivity extends BaseActivity {

    private Context mContext;
    private TextView vindicatetime;
    /**
     * Maintenance text read once in initview from the init info and shown as is.
     */
    private String maintain_brief;


    public SystemmaintenanceActivity() {
        this.mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_systemmaintenance"), null);
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e("TaldaLiaSDK", "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e("TaldaLiaSDK", "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(view);
        // Runs after setContentView, because the lookup of the text view needs the inflated
        // layout.
        initview();
    }


    private void initview() {
        vindicatetime = (TextView) findViewById(ResourceUtil.getId(mContext, "vindicate_time"));
        LeLanLog.e("initview +  vindicatetime >>>.   "+vindicatetime);
        maintain_brief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
        vindicatetime.setText(maintain_brief);


    }
    /**
     * For the back key, super is skipped and false is returned, so the default back handling never
     * runs and the screen stays open. Every other key goes to the normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = false;
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_system_maintain"));
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
