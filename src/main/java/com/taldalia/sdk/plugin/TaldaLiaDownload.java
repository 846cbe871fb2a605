package com.taldalia.sdk.plugin;

/**
 * Facade of the optional download plugin; none ships, so its calls do nothing.
 */
public class TaldaLiaDownload {
	private static TaldaLiaDownload instance = null;

	public static TaldaLiaDownload getInstance() {
		if (instance == null) {
			instance = new TaldaLiaDownload();
		}
		return instance;
	}

	private TaldaLiaDownload() {

	}

	public void init() {
	}
}
