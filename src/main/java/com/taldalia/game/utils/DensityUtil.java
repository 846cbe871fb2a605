package com.taldalia.game.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
