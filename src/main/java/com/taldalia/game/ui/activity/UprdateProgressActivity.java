/*
 * Downloads the update package from the URL in the SDK's init info, showing progress on this
 * screen and in an ongoing notification, then hands the downloaded file to the installer. initview
 * finishes with a toast if the URL is empty. Otherwise it posts notification 3, starts
 * DownloadUtils with the progress views and a listener, and registers a connectivity receiver that
 * calls continues() whenever a network is available. On success the listener cleans notification
 * 3, builds an InstallUtil for the downloaded file name, calls install() and finishes.
 * onActivityResult forwards results to that InstallUtil, and onDestroy unregisters the receiver
 * and cleans notification 3.
 */
package com.taldalia.game.ui.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.DownloadUtils;
import com.taldalia.game.utils.InstallUtil;
import com.taldalia.game.utils.NotificationUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class UprdateProgressActivity extends BaseActivity {
    private static final String TAG = "UprdateProgressActivity";
    private Context      mContext = this;
    private TextView     mTvProgress;
    private TextView     mTvSize;
    private ProgressBar  mProgressBar;
    private TextView     mTvShow;
    /**
     * Null until downSuccess runs, so activity results are only forwarded after the download has
     * finished.
     */
    private InstallUtil  installUtil;
    private IntentFilter intentFilter;
    /**
     * Stays null when the URL is empty, because registration happens only in the else branch;
     * onDestroy checks for null so it never unregisters a receiver that was never registered.
     */
    private NetworkChangeRecever networkChangeRecever;
    private NotificationUtils    notificationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_dialog_update_progress"), null);

        if ( LeLanConfig.screen_orientation == 1002) {
            Log.e( TAG, "onCreate: 横屏"  );
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        } else if ( LeLanConfig.screen_orientation == 1001) {
            Log.e( TAG, "onCreate: 竖屏"  );
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        setContentView(layout);
        initview();
    }

    @SuppressLint( "HandlerLeak" )
    private void initview() {
        mTvProgress = findViewById( ResourceUtil.getId( mContext, "tv_progress" ) );
        mTvSize = findViewById( ResourceUtil.getId( mContext, "size_show" ) );
        mProgressBar = findViewById( ResourceUtil.getId( mContext, "progress_show" ) );
        mTvShow = findViewById( ResourceUtil.getId( mContext, "tv_down_show" ) );
        final String url = LeLanSDK.getInstance().getLeLanInitInfo().getLelanDownLoadUrl();
        LeLanLog.e("更新url:" + url);
        // A null or empty URL ends the screen at once, with no notification, download or receiver
        // created.
        if(TextUtils.isEmpty(url)){
            ToastUtil.showInfo(mContext,"更新失败"+"，"+"没有获取到更新url");
            finish();
        }else{
            //点击通知时打开本下载界面
            Intent intent = new Intent( UprdateProgressActivity.this, UprdateProgressActivity.class );
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent,
                                                                    Intent.FLAG_ACTIVITY_NEW_TASK );
            notificationUtils = new NotificationUtils( mContext );
            // Id 3 is used here, in downSuccess and in onDestroy, so all three calls refer to the
            // same notification.
            notificationUtils.setOngoing( true ).setContentIntent( contentIntent ).setTicker( "1个文件正在下载" )
                .setPriority( Notification.PRIORITY_DEFAULT ).sendNotification( 3, "1个文件正在下载", "taldalia.apk",
                                                    ResourceUtil.getDrawableId( mContext, "icon" ) );
            // DownloadUtils is a shared instance, and the same instance later answers
            // getFileName(url) and continues(). The download's state therefore lives there rather
            // than in this activity.
            DownloadUtils.getInstance().play(this,url, mProgressBar, mTvSize, mTvProgress, mTvShow,
                                             new DownloadUtils.DownloadListener() {
                @Override
                public void downSuccess() {
                    notificationUtils.cleanNotification( 3 );
                    // The file name is looked up with the same final url passed to play, so the
                    // installer gets the file this download produced.
                    installUtil = new InstallUtil(UprdateProgressActivity.this, DownloadUtils.getInstance().getFileName(url));
                    installUtil.install();
                    // finish leads to onDestroy, which cleans notification 3 a second time and
                    // unregisters the network receiver.
                    finish();
                }

                @Override
                public void downStop() {

                }
            });

            // 监听网络状态变化
            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeRecever = new NetworkChangeRecever();
            registerReceiver(networkChangeRecever, intentFilter);
        }
    }

    /**
     * Non-static inner class, so getSystemService here is the activity's own.
     */
    public class NetworkChangeRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connecttivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
            NetworkInfo         networkInfo          = connecttivityManager.getActiveNetworkInfo();
            // Only an available active network triggers continues(); losing the connection does
            // nothing here. CONNECTIVITY_ACTION is sticky, so this can also run right after
            // registration, just after play was called.
            if (networkInfo != null && networkInfo.isAvailable()) {
                //当前网络可用
                //继续下载
                DownloadUtils.getInstance().continues();
                LeLanLog.e(TAG,"down resume");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Empty override, so the back key cannot leave the screen while the download runs.
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Before a successful download there is no installer to receive the result.
        if(installUtil != null){
            installUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded by the null check, since the receiver exists only when a URL
        // was found.
        if(networkChangeRecever != null){
            unregisterReceiver(networkChangeRecever);
        }

        if(notificationUtils != null){
            notificationUtils.cleanNotification(3);
        }
    }
}
