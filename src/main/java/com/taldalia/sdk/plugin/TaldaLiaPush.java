package com.taldalia.sdk.plugin;

/**
 * Facade of the optional push plugin; none ships, so its calls do nothing.
 */
public class TaldaLiaPush {
	private static TaldaLiaPush instance = null;

	public static TaldaLiaPush getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPush();
		}
		return instance;
	}

	private TaldaLiaPush() {

	}

	public void init() {
	}
}
