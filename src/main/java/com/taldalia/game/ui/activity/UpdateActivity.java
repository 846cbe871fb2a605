/*
 * Shows an update prompt whose text comes from the SDK's init info. When the user taps the update
 * view, it makes sure external storage write permission is granted, then jumps to the download
 * progress screen and finishes itself. onCreate inflates the layout, applies the configured
 * orientation and calls initview, which wires the click. If permission is missing, the answer
 * arrives in onRequestPermissionsResult under request code 7219, which repeats the jump on grant
 * or shows a toast on denial.
 */
package com.taldalia.game.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class UpdateActivity extends BaseActivity {
    private static final String TAG = "UpdateActivity";
    /**
     * The activity itself, used for inflation, resource lookups and the permission check.
     */
    private Context       mContext = this;
    private TextView      mTvUpdate;
    private TextView      mTvUpdateContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View     layout   = inflater.inflate( ResourceUtil.getLayoutId( mContext, "lelangf_dialog_update" ),
                                                    null );

        // The orientation is requested before setContentView; any config value other than 1002 or
        // 1001 leaves the default orientation.
        if ( LeLanConfig.screen_orientation == 1002 ) {
            Log.e( TAG, "onCreate: 横屏" );
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        } else if ( LeLanConfig.screen_orientation == 1001 ) {
            Log.e( TAG, "onCreate: 竖屏" );
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        setContentView( layout );

        initview();
    }

    private void initview() {

        mTvUpdate = findViewById( ResourceUtil.getId( mContext, "right_now_update" ) );
        mTvUpdate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the write permission is checked, though both read and write are requested;
                // when it is already granted the jump happens at once.
                if ( ActivityCompat.checkSelfPermission( mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE )
                     != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions( UpdateActivity.this,
                                                       new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                     Manifest.permission.READ_EXTERNAL_STORAGE },
                                                       7219 );
                } else {
                    // 跳转到更新界面
                    StartActivityUtil.activityJumpAndFinish( UpdateActivity.this, UprdateProgressActivity.class );
                }
            }
        } );
        mTvUpdateContent = findViewById( ResourceUtil.getId( mContext, "update_content" ) );
        // The prompt body is the update memo text from the init info.
        mTvUpdateContent.setText( LeLanSDK.getInstance().getLeLanInitInfo().getLelanUpMemo() );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // Other request codes are ignored. grantResults[0] is the result for
        // WRITE_EXTERNAL_STORAGE, the first permission requested, and an empty array counts as a
        // denial, so the prompt stays open for another tap.
        if ( requestCode == 7219 ) {
            if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED ) {
                // 跳转到更新界面
                StartActivityUtil.activityJumpAndFinish( UpdateActivity.this, UprdateProgressActivity.class );
            } else {
                Toast.makeText( UpdateActivity.this, "读写文件的权限获取失败", Toast.LENGTH_SHORT ).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Empty override, so the back key cannot close the prompt and leaving it requires
        // updating.
        return;
    }
}
