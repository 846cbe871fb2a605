/*
 * Base for the SDK's activities. Each instance registers itself with ActivityUtil and as a touch
 * listener on create, and unregisters and dismisses any DialogUtils dialog on destroy. It tracks
 * whether it is in the foreground and fades out on finish.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.taldalia.game.listener.TouchListener;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.DialogUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.edittextutil.EditttextUtil;

/**
 * 描述：所有activity的基类
 */
public class BaseActivity extends Activity implements TouchListener {

    private static final String TAG = "LeLanSDK BaseActivity";
    /**
     * True between onResume and onPause, read through isActivityActive.
     */
    protected boolean activityActive = false;
    /**
     * An instance field, so it counts only this object's own create and destroy: 1 while alive, 0
     * after onDestroy.
     */
    protected int activityNumbers = 0;

    public boolean isActivityActive() {
        return activityActive;
    }

    public void setActivityActive(boolean activityActive) {
        this.activityActive = activityActive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityNumbers++;
        EditttextUtil.setTouchListener(this, this);
        ActivityUtil.getInstance().addActivity(this);//加入页面管理类
    }

    @Override
    public void gettouchlistenersuccess(Boolean flag) {

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade animations take the place of the default
        // exit transition.
        overridePendingTransition(ResourceUtil.getAnimId(this, "lelangf_fade_in"), ResourceUtil.getAnimId(this, "lelangf_fade_out"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityNumbers--;
        // Dismisses whatever dialog the shared DialogUtils currently holds.
        DialogUtils.getInstance().dismissDialog();//销毁可能存在的弹窗
        ActivityUtil.getInstance().removeActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActive = true;
        Log.e(TAG, "ActivityLife onResume activityActive=true" + "num=" + activityNumbers);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityActive = false;
        Log.e(TAG, "ActivityLife onPause activityActive=false" + "num=" + activityNumbers);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
