/*
 * Shows a one-button dialog with help text for users who did not receive a code. The text comes
 * from the SDK init info when initialisation succeeded, and a network-error string is shown
 * otherwise; the confirm area only closes the dialog.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.utils.ResourceUtil;

public class CodenotReceivedDialog extends Dialog {

    private Context context;
    private Boolean result;
    private String servicestr;
    private TextView servicetext;
    private RelativeLayout confirmrl;

    public CodenotReceivedDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window feature has to be requested before initview calls setContentView, or the
        // platform rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        initview();
    }

    private void initview() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_contant_us"), null);
        setContentView(layout);

        servicetext = (TextView) findViewById(ResourceUtil.getId(context, "codenotreceived_text"));
        confirmrl = (RelativeLayout) findViewById(ResourceUtil.getId(context, "codenotreceived_confirm_rl"));

        // If initialisation failed, the brief is not read at all, and the lelangf_net_error string
        // resource is displayed instead.
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result) {
            servicestr = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief();
        } else {
            servicestr = context.getString(ResourceUtil.getStringId(context, "lelangf_net_error"));
        }
        servicetext.setText(servicestr);

        // The RelativeLayout acts as the confirm button, and tapping it only dismisses the dialog.
        confirmrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
