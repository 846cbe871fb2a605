package me.shushu.autosize;

import android.content.res.Resources;

/** Stand-in for the screen-density adaptation library: leaves the density as the device gives it. */
public class AutoSizeCompat {

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
