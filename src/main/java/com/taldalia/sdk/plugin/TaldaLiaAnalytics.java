package com.taldalia.sdk.plugin;

/**
 * Facade of the optional analytics plugin; none ships, so its calls do nothing.
 */
public class TaldaLiaAnalytics {
	private static TaldaLiaAnalytics instance = null;

	public static TaldaLiaAnalytics getInstance() {
		if (instance == null) {
			instance = new TaldaLiaAnalytics();
		}
		return instance;
	}

	private TaldaLiaAnalytics() {

	}

	public void init() {
	}
}
