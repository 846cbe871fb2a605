/*
 * A concrete floating ball that inflates the lelangf_en_floating_view layout into itself. It picks
 * the dot image when LeLanConfig.is_float_ball_dot is true and the plain ball image otherwise.
 * Dragging, edge snapping and the popup all come from FloatingMagnetView, and setIconImage can
 * replace the chosen image afterwards.
 */
package com.taldalia.game.view.floatview;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;

public class EnFloatingView extends FloatingMagnetView {
    private final ImageView mIcon;

    public EnFloatingView(@NonNull Context context) {
        super(context, null);
        // Layout, id and drawable names are resolved against the LeLanSDK context, not the
        // constructor's context.
        inflate(context, ResourceUtil.getLayoutId(LeLanSDK.getInstance().getContext(), "lelangf_en_floating_view"), this);
        mIcon = findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "icon"));
        if (LeLanConfig.is_float_ball_dot) {
            mIcon.setImageResource(ResourceUtil.getDrawableId(LeLanSDK.getInstance().getContext(), "lelangf_float_ball_dot"));
        } else {
            mIcon.setImageResource(ResourceUtil.getDrawableId(LeLanSDK.getInstance().getContext(), "lelangf_float_ball"));
        }
    }

    public void setIconImage(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
    }
}
