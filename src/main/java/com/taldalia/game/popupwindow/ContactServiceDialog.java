/*
 * Displays the customer-service contact number from the SDK init info in a one-button dialog. When
 * initialisation failed or the number is empty, a toast reports a server exception, and the dialog
 * still opens with its layout's own text. The confirm area dismisses it.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.ToastUtil;

public class ContactServiceDialog extends Dialog {

    private Context context;
    private Boolean result;
    private String servicehint;
    private TextView contenttext;
    private RelativeLayout confirmrl;

    public ContactServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This must run before initview's setContentView, since window features cannot be
        // requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();

    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_contact_service"), null);
        setContentView(layout);

        contenttext = (TextView) findViewById(ResourceUtil.getId(context, "confirm_content_text"));
        confirmrl = (RelativeLayout) findViewById(ResourceUtil.getId(context, "confirmrl"));

        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result) {
            servicehint = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanKfQQNumber();
        } else {
            // Setting null when initialisation failed sends the flow into the toast branch below.
            servicehint = null;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the toast and
        // leaves the text view unchanged.
        if (!TextUtils.isEmpty(servicehint)) {
            contenttext.setText(servicehint);
        } else {
            ToastUtil.showInfo(context, context.getString(ResourceUtil.getStringId(context, "lelangf_server_exception_over")));
        }

        // The RelativeLayout serves as the confirm button, and tapping it only dismisses.
        confirmrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
