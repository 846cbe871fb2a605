/*
 * Opens another activity from an activity with fade-in and fade-out animations looked up by name
 * through ResourceUtil; one method then finishes the source activity, the other keeps it.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;

public class StartActivityUtil {

	public static void activityJumpAndFinish(Activity fromActivity, Class<? extends Activity> toClass) {
		Intent intent = new Intent(fromActivity, toClass);
		fromActivity.startActivity(intent);
		// Called right after startActivity so the animations apply to that transition.
		fromActivity.overridePendingTransition(ResourceUtil.getAnimId(fromActivity, "lelangf_fade_in"), ResourceUtil.getAnimId(fromActivity, "lelangf_fade_out"));
		fromActivity.finish();
	}

	public static void activityJumpNotFinish(Activity fromActivity, Class<? extends Activity> toClass) {
		Intent intent = new Intent(fromActivity, toClass);
		fromActivity.startActivity(intent);
		fromActivity.overridePendingTransition(ResourceUtil.getAnimId(fromActivity, "lelangf_fade_in"), ResourceUtil.getAnimId(fromActivity, "lelangf_fade_out"));
	}
}
