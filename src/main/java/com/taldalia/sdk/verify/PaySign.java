package com.taldalia.sdk.verify;

/**
 * Pay sign answer of the TaldaLia server (read by Gson, keys = field names).
 */
public class PaySign {
    private boolean suc;
    private String paySign;
    private String order_id;

    public boolean isSuc() {
        return suc;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getOrder_id() {
        return order_id;
    }
}
