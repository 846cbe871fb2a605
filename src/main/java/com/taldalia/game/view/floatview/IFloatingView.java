/*
 * A fluent contract for the floating ball. attach and detach bind it to or unbind it from an
 * Activity or a FrameLayout, add and remove show or hide it, and each setter returns FloatingView
 * so calls can be chained. getView exposes the EnFloatingView, and hideDialog closes its popup.
 */
package com.taldalia.game.view.floatview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

public interface IFloatingView {
    /**
     * 绑定Activity
     */
    FloatingView attach(Activity activity);

    /**
     * 绑定父容器
     */
    FloatingView attach(FrameLayout frameLayout);

    /**
     * 移除
     */
    FloatingView detach(Activity activity);

    /**
     * 移除
     */
    FloatingView detach(FrameLayout frameLayout);

    /**
     * 展示弹出框
     */
    FloatingView add();
    /**
     * 隐藏框
     */
    FloatingView remove();

    /**
     * 设置图标
     */
    FloatingView icon(@DrawableRes int resId);

    /**
     * 设置位置
     */
    FloatingView layoutParams(ViewGroup.LayoutParams params);

    /**
     * 设置悬浮窗状态改变监听
     */
    FloatingView listener(MagnetViewListener magnetViewListener);
    /**
     * 获取悬浮窗View
     */
    EnFloatingView getView();
    /**
     * 关闭弹窗
     * @return
     */
    FloatingView hideDialog();
}
