/*
 * Lazily created singleton that asks PluginFactory for plugin type 2 in init and falls back to
 * SimpleDefaultPay when that gives null; pay forwards to whichever plugin init chose.
 */
package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultPay;

/**
 * Singleton facade over the pay plugin (type 2); SimpleDefaultPay when none is configured.
 */
public class TaldaLiaPay {
	private IPay payPlugin;
	private static TaldaLiaPay instance = null;

	public static TaldaLiaPay getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPay();
		}
		return instance;
	}

	private TaldaLiaPay() {

	}

	public void init() {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
		if (payPlugin == null) {
			payPlugin = new SimpleDefaultPay();
		}
	}

	public void pay(PayParams data) {
		// Before init has run, payPlugin is null and the payment is dropped without notice; after
		// init it is never null.
		if (payPlugin != null) {
			payPlugin.pay(data);
		}
	}
}
