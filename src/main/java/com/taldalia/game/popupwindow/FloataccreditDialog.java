/*
 * Offers a go-to-settings choice and a cancel choice and reports the answer through a
 * FloatWindowPermission.OnConfirmResult: true for settings, false for cancel. Each tap dismisses
 * the dialog first and only then calls the callback, so the callback runs with the dialog already
 * closing.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.taldalia.game.utils.FloatWindowPermission;
import com.taldalia.game.utils.ResourceUtil;

public class FloataccreditDialog extends Dialog {
    private Context context;
    private RelativeLayout toset, cancel;
    /**
     * This is supplied by the constructor and called directly on each tap, so callers must pass a
     * non-null instance.
     */
    private FloatWindowPermission.OnConfirmResult onConfirmResult;

    public FloataccreditDialog(Context context, FloatWindowPermission.OnConfirmResult onConfirmResult) {
        super(context);
        this.context = context;
        this.onConfirmResult = onConfirmResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The feature request comes before initview's setContentView, as the platform requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_request_permission"), null);
        setContentView(layout);

        toset = (RelativeLayout) findViewById(ResourceUtil.getId(context,"floataccredit_toset"));
        cancel = (RelativeLayout) findViewById(ResourceUtil.getId(context,"floataccredit_cancel"));

        toset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings path: dismiss, then report true.
                dismiss();
                onConfirmResult.confirmResult(true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel path: dismiss, then report false.
                dismiss();
                onConfirmResult.confirmResult(false);
            }
        });
    }

}
