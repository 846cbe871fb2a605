/*
 * Shows a maintenance notice dialog, sized to 80% of the screen width, whose text comes from the
 * SDK's init info. When the init result flag is true it shows the maintenance brief; otherwise it
 * shows a localized network-error string. Tapping the close area or pressing back calls the
 * registered OnExitDialogListener's onExit, so setmOnExitDialogListener has to be called before
 * either can happen.
 */
package com.taldalia.game.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;

public class SystemmaintenancDialog  extends Dialog
{
   private static final String TAG = "SystemmaintenancDialog";
   private Activity context;
   private Boolean result;
   private String maintain_brief;
  private TextView maintaintext;
  private RelativeLayout  closer;
   private OnExitDialogListener mOnExitDialogListener;

   public void setmOnExitDialogListener(OnExitDialogListener mOnExitDialogListener)
   {
      this.mOnExitDialogListener = mOnExitDialogListener;
   }
   public SystemmaintenancDialog(Context context){
      super(context);
      // The cast means only an Activity can be passed in; initview needs it for getWindowManager
      // when sizing the window.
      this.context = (Activity) context ;
   }
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {   //去除dialog默认的背景
      // Both window calls come before super.onCreate and setContentView because requestFeature
      // must be made before any content is added, or Android throws.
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
      View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_system_maintain_activity"), null);
      setContentView(layout);
      // 设置对话框的宽高
      Window dialogWindow = getWindow();
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      // Example: a 1080-pixel-wide display gives lp.width = 864; the cast drops any fraction.
      int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
      lp.width = (int) (screenWidth * 0.8); // 设置宽度
      dialogWindow.setAttributes(lp);
      // Ids are resolved by name at runtime through ResourceUtil, so the inflated layout must
      // contain views named vindicate_time and system_closerl.
      maintaintext=(TextView) findViewById(ResourceUtil.getId(context,"vindicate_time"));
      closer=(RelativeLayout) findViewById(ResourceUtil.getId(context,"system_closerl"));

      // The flag is read once, when the dialog is created, so later changes to the init info are
      // not reflected in the text.
      result= LeLanSDK.getInstance().getLeLanInitInfo().isResult();
       if (result)
       {

             maintain_brief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
            Log.e(TAG, "initview: "+maintain_brief);
            maintaintext.setText(maintain_brief);
       }else
      {
            maintaintext.setText(LanguageUtil.showString(context,"lelangf_net_error"));

      }

      closer .setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Only notifies the listener; hiding the dialog is left to whatever onExit does.
            mOnExitDialogListener.onExit();
         }
      });
   }


   @Override
   public void onBackPressed() {
      // super.onBackPressed cancels the dialog when it is cancelable, and then the listener is
      // told, so the back key both closes and notifies.
      super.onBackPressed();
      mOnExitDialogListener.onExit();
   }
   /**
    * Implemented by the caller to react when the user leaves the maintenance notice.
    */
   public interface OnExitDialogListener
   {
      public void onExit();
   }

}
