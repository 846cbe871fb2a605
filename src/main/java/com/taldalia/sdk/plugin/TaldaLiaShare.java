package com.taldalia.sdk.plugin;

import com.taldalia.sdk.ShareParams;

/**
 * Facade of the optional share plugin; none ships, so its calls do nothing.
 */
public class TaldaLiaShare {
	private static TaldaLiaShare instance = null;

	public static TaldaLiaShare getInstance() {
		if (instance == null) {
			instance = new TaldaLiaShare();
		}
		return instance;
	}

	private TaldaLiaShare() {

	}

	public void init() {
	}

	public void share(ShareParams params) {
	}
}
