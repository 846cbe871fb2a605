/*
 * Builds the floating ball's second-level menu as a transparent PopupWindow with a row of four
 * icon-and-label items. The popup and its icons are sized by a whole-number scale taken from the
 * screen size. The constructor builds the row through getWindowView, which calls getItemView once
 * per item and tags the items 100 to 103. onClick reads that tag to choose a page name, and
 * jumpActicity closes the popup, hides the floating ball and opens AccountCenter on that page. The
 * LeLanConfig red-dot flags are read only while the row is built, so a flag changed later shows
 * only in a newly created window.
 */
package com.taldalia.game.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.utils.ResourceUtil;

public class SubFloatWindow extends PopupWindow implements View.OnClickListener {

	private static final String TAG = "SubFloatWindo";
	private Activity mActivity;
	/**
	 * Icon resource names for the four items, in the same order as itemContent and itemDotPicRes;
	 * index i pairs with tag 100 + i in onClick.
	 */
	private String[] itemPicRes;
	private String[] itemContent;
	/**
	 * The same icons with a red dot, used for index i only when that index's LeLanConfig dot flag
	 * is set.
	 */
	private String[] itemDotPicRes;
	private int SubFloatWindowwidth;
	// 小浮窗口大小
	private int SubFloatWindowheight;

	private boolean isOnLeft;

	// 悬浮球二级界面
	public SubFloatWindow(Activity baseActivity) {
		this.mActivity = baseActivity;
		// getWindowView reads mActivity, so the field must be assigned before this call.
		setContentView(getWindowView());
		setFocusable(true);
		// 点击外部时关闭
		setOutsideTouchable(true);
		setClippingEnabled(false);
		// 设置背景透明
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);

		// getWindowScreen divides the screen height (when LeLanConfig.screen_orientation is 1002)
		// or the width by 480 with integer division. A 1080-pixel side gives a scale of 2, making
		// the popup 638 by 120 pixels.
		SubFloatWindowwidth = 319 * getWindowScreen();
		SubFloatWindowheight = 60 * getWindowScreen();
		Log.e(TAG, "SubFloatWindow: SubFloatWindowwidth   >>>   " + SubFloatWindowwidth
				+ "SubFloatWindowheight  "+SubFloatWindowheight);
		setWidth(SubFloatWindowwidth);
		setHeight(SubFloatWindowheight);
		// The transparent drawable leaves only the row's own background image visible.
		setBackgroundDrawable(cd);
	}

	//根据分辨率计算缩放倍数
	public int getWindowScreen() {
		// 判断屏幕的横竖屏
		if ((LeLanConfig.screen_orientation == 1002)) {
			//获取屏幕高度
			return WindowUtil.getScreenHeight(mActivity) / 480;
		} else {

			//获取屏幕宽度
			return WindowUtil.getScreenWidth(mActivity) / 480;
		}
	}

	private View getWindowView() {
		// 根布局（线性横向）
		LinearLayout llContainer = new LinearLayout(mActivity);
		llContainer.setOrientation(LinearLayout.HORIZONTAL);
		llContainer.setGravity(Gravity.CENTER);
		llContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		llContainer.setBackgroundResource(ResourceUtil.getDrawableId(mActivity,
				"lelangf_floatingbackground"));
		llContainer.setPadding(15, -10, 10, 0);
		itemPicRes = new String[] { "lelangf_float_window_help",
				"lelangf_float_window_consult",
				"lelangf_float_window_gift_bag",
				"lelangf_float_window_admin"
		};
		itemDotPicRes = new String[] { "lelangf_float_window_help_dot",
				"lelangf_float_window_consult_dot",
				"lelangf_float_window_gift_bag_dot",
				"lelangf_float_window_admin_dot"
		};
		itemContent = new String[] {
				mActivity.getString(ResourceUtil.getStringId(mActivity,
						"lelangf_subfloatwindow_help")),
				mActivity.getString(ResourceUtil.getStringId(mActivity,
						"lelangf_subfloatwindow_infomation")),
				mActivity.getString(ResourceUtil.getStringId(mActivity,
						"lelangf_subfloatwindow_gifbad")),
				mActivity.getString(ResourceUtil.getStringId(mActivity,
						"lelangf_subfloatwindow_account"))
				};

		// Each index 0 to 3 uses its dot icon when the matching help, consult, gift bag or admin
		// flag is set, and the plain icon otherwise; the tag i + 100 is what onClick switches on.
		for (int i = 0; i < itemPicRes.length; i++) {
			//有提示时使用带小红点的图标
			if (i==0&&LeLanConfig.is_help_dot){
				llContainer
						.addView(getItemView(
								i + 100,
								ResourceUtil.getDrawableId(mActivity,
										itemDotPicRes[i]), itemContent[i]));
			}else if (i==1&&LeLanConfig.is_consult_dot){
				llContainer
						.addView(getItemView(
								i + 100,
								ResourceUtil.getDrawableId(mActivity,
										itemDotPicRes[i]), itemContent[i]));
			}else if (i==2&&LeLanConfig.is_git_bag_dot){
				llContainer
						.addView(getItemView(
								i + 100,
								ResourceUtil.getDrawableId(mActivity,
										itemDotPicRes[i]), itemContent[i]));
			}else if (i==3&&LeLanConfig.is_admin_dot){
				llContainer
						.addView(getItemView(
								i + 100,
								ResourceUtil.getDrawableId(mActivity,
										itemDotPicRes[i]), itemContent[i]));
			}else {
				llContainer
						.addView(getItemView(
								i + 100,
								ResourceUtil.getDrawableId(mActivity,
										itemPicRes[i]), itemContent[i]));
			}

		}
		return llContainer;

	}

	private View getItemView(int viewTag, int picRes, String content) {
		// llItem
		LinearLayout llItem = new LinearLayout(mActivity);
		llItem.setOrientation(LinearLayout.VERTICAL);
		llItem.setGravity(Gravity.CENTER);

		// Weight 1 on every item makes the four items split the row's width equally.
		llItem.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));

		// imgView
		ImageView ivPic = new ImageView(mActivity);

		ivPic.setImageResource(picRes);
		// The icon uses the same scale as the popup, for example 84 by 80 pixels at scale 2.
		ivPic.setLayoutParams(new ViewGroup.LayoutParams(42 * getWindowScreen(), 40 * getWindowScreen()));

		// TextView
		TextView tvContent = new TextView(mActivity);
		tvContent
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		tvContent.setText(content);
		tvContent.setTextSize(11);
		tvContent.setTextColor(mActivity.getResources().getColor(
				ResourceUtil.getColorId(mActivity, "lelangf_floatballtext")));

		llItem.addView(ivPic);
		llItem.addView(tvContent);
		// The tag is the only link between an item and its action in onClick.
		llItem.setTag(viewTag);
		llItem.setOnClickListener(this);
		return llItem;
	}


	@Override
	public void onClick(View v) {
		// A tag outside 100 to 103 matches no case, and the click does nothing.
		Integer viewTag = (Integer) v.getTag();
		// 判断点击的是哪个菜单
		switch (viewTag) {
			case 100:// 帮助
				jumpActicity(AccountCenter.class, "server");
				break;
			case 101:// 资讯
				jumpActicity(AccountCenter.class, "news");
				break;
			case 102:// 礼包
				jumpActicity(AccountCenter.class, "gifts");
				break;
			case 103:// 账号
				jumpActicity(AccountCenter.class, "my");
				break;
		}
	}

	private void jumpActicity(Class<?> activity, String pageType) {
		// The popup is closed first, then the floating ball is hidden, then AccountCenter starts
		// with the page name in the "page" extra; for example, tag 102 sends "gifts".
		FloatWindowManager floatWindowManager = new FloatWindowManager(mActivity);

		if (isShowing()) {
			dismiss();
		}

		// 隐藏悬浮球
		floatWindowManager.hideFloatWindow();

		Intent intent = new Intent(mActivity, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("page", pageType);
		mActivity.startActivity(intent);
	}


}
