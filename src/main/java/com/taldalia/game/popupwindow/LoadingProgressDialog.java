/*
 * Loading dialog whose layout is inflated once in the constructor with the given theme and
 * installed in onCreate; setText changes the message shown.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.utils.ResourceUtil;

/**
 * 进度对话框
 */
public class LoadingProgressDialog extends Dialog {
	private static final String LoadingDefaultMsg = "加载中";
	private Context mcontext;
	private View mView;
	private static Dialog mDialog;
	private static RelativeLayout dialog_window_background;
	private static RelativeLayout dialog_view_bg;
	private static TextView tv_show;
	private TextView mtext;

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
		// The view is inflated early so it exists before onCreate; its text view is looked up
		// there.
		mView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "lelangf_layout_loading_progress"), null);
		mcontext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mtext = (TextView) mView.findViewById(ResourceUtil.getId(mcontext, "loading_text"));

		setContentView(mView);
	}

	/**
	 * mtext is assigned in onCreate, so call this only after the dialog has been created, for
	 * example after show().
	 */
	public void setText(String text){
		mtext.setText(text);
	}

}
