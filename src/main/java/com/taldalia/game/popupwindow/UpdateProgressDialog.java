/*
 * Shows a non-cancelable progress dialog that advances a counter from 0 to 100 on a 300 ms Handler
 * timer. Each step updates a progress bar, a percent label and a size label, while an ongoing
 * notification with id 3 stays posted. The Handler re-posts message 0 to itself on each tick. Once
 * the counter passes 100 it shows an AlertDialog whose positive button closes the alert, this
 * dialog and the notification. If the Activity is finishing or destroyed when a tick arrives, the
 * notification is cleared and the loop stops.
 */
package com.taldalia.game.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldalia.game.utils.NotificationUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.sdklibrary.R;

public class UpdateProgressDialog extends Dialog {
    private static final String TAG = "SystemmaintenancDialog";
    private Handler handler;
    private Activity context;
    /**
     * Next value to display; it starts at 0 and only the handler advances it, so values 0 through
     * 100 are each shown once before the alert.
     */
    private int progress=0;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private TextView mTvSize;
    public UpdateProgressDialog(Context context) {
        super(context);
        // The cast requires an Activity, which is needed for the window size and the lifecycle
        // checks in the handler.
        this.context = (Activity) context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {   //去除dialog默认的背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 去掉对话框的默认标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initview();
    }
    /**
     * Suppresses the lint warning about a non-static Handler subclass that holds a reference to
     * this dialog.
     */
    @SuppressLint("HandlerLeak")
    private void initview()
    {
        // 设置布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_dialog_update_progress"), null);
        setContentView(layout);
        // 设置对话框的宽高
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.75); // 设置宽度
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // 模拟进度条
        mTvProgress = (TextView) findViewById(ResourceUtil.getId(context,"tv_progress"));
        mTvSize = (TextView) findViewById(ResourceUtil.getId(context,"size_show"));
        mProgressBar = (ProgressBar) findViewById(ResourceUtil.getId(context,"progress_show"));

        // The notification's tap target is the app's own launch intent; FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with request code 0 for the same intent.
        Intent intent = context.getBaseContext().getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationUtils notificationUtils = new NotificationUtils(context);
        notificationUtils
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setTicker("1个文件正在下载")
                .setPriority(Notification.PRIORITY_DEFAULT);
                // Id 3 ties this post to the cleanNotification(3) calls in the handler, so all of
                // them must change together.
                notificationUtils.sendNotification(3,"1个文件正在下载","examplegame.apk", R.mipmap.ic_launcher);
        // Created on the main thread during onCreate, so the no-argument constructor binds it to
        // the main looper and handleMessage can update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loop and its notification end with the activity; an alert on it could not be shown.
                if (context.isFinishing() || context.isDestroyed()) {
                    notificationUtils.cleanNotification(3);
                    return;
                }
                if (msg.what == 0) {
                    // Example: the tick with progress 42 sets the bar to 42 and the labels to 42%
                    // and 42MB/100MB, then schedules the next tick in 300 ms. 101 ticks take about
                    // 30 seconds before progress reaches 101 and the else branch runs.
                    if (progress <= 100) {
                        mProgressBar.setProgress(progress);
                        mTvProgress.setText(progress + "%");
                        mTvSize.setText(progress + "MB/100MB");
                        progress++;
                        handler.sendEmptyMessageDelayed(0, 300);
                    } else {
                        // This branch does not re-post, so the alert appears once and the tick
                        // loop ends here.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("我下载完了，真棒")
                                .setPositiveButton("去安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // The alert closes first, then this progress dialog and
                                        // the ongoing notification. Clearing handler drops the
                                        // reference once the loop is done.
                                        cancel();
                                        notificationUtils.cleanNotification(3);
                                        handler = null;
                                    }
                                });
                        builder.show();
                    }
                }
            }
        };
        // The first tick, 300 ms after creation, starts the chain; without it the counter never
        // moves.
        handler.sendEmptyMessageDelayed(0, 300);
    }
}
