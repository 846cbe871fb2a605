package com.taldalia.sdk;

public interface IGetPaySign {
    /**
     * @param json {"sign":..., "order_id":...}
     */
    void onGetPaySignResult(String json);
}
