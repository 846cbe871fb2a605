/*
 * Shows an update prompt, sized to 75% of the screen width, that can't be dismissed with the back
 * key or by tapping outside it. Its two buttons are the only way out. The update-now button opens
 * an UpdateProgressDialog on the same Activity and then cancels this prompt. The remind-later
 * button only cancels it.
 */
package com.taldalia.game.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.utils.ResourceUtil;

public class UpdateDialog extends Dialog {
    private static final String TAG = "SystemmaintenancDialog";
    private Activity context;
    private String authorization ;
    private TextView mTvUpdate;
    private TextView mTvNextRemind;
    private RelativeLayout  closer;
    private ILeLanSDKListener leLanSDKListener;


    public UpdateDialog(Context context, ILeLanSDKListener leLanSDKListener) {
        super(context);
        // The cast requires an Activity, which initview uses to read the display width.
        this.context = (Activity) context;
        this.leLanSDKListener = leLanSDKListener;
    }
public UpdateDialog(Context context){
        super(context);
        this.context = (Activity) context;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {   //去除dialog默认的背景
        // The window changes precede super.onCreate because requestFeature must run before content
        // is set.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 去掉对话框的默认标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initview();
        }

        private void initview()
        {
        // 设置布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_dialog_update"), null);
        setContentView(layout);
        // 设置对话框的宽高
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        // Example: a 720-pixel-wide screen gives a 540-pixel-wide dialog.
        lp.width = (int) (screenWidth * 0.75); // 设置宽度
        dialogWindow.setAttributes(lp);
        // With both flags off, only the two buttons below can close the prompt.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mTvUpdate = (TextView) findViewById(ResourceUtil.getId(context,"right_now_update"));
        // 立即更新
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // The progress dialog is built on the Activity rather than on this dialog, so it stays up
        // after cancel() on the next line closes the prompt.
        UpdateProgressDialog updateProgressDialog=new UpdateProgressDialog(context);
        updateProgressDialog.show();
        cancel();
        }
        });
        // 下次提醒

        mTvNextRemind=(TextView) findViewById(ResourceUtil.getId(context,"next_remind"));
        mTvNextRemind.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        // Only closes the prompt; nothing is stored here for a later reminder.
        cancel();
        }
        });
        }

}
