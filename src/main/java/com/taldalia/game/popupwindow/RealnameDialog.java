/*
 * Presents a real-name form with a name field, an identity-number field, a confirm button and a
 * close icon that dismisses the dialog. Views are found by resource name through ResourceUtil
 * after the layout is set.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldalia.game.utils.ResourceUtil;

public class RealnameDialog extends Dialog {

    private Context context;
    private ImageView btnclose;
    private EditText nameed, identityed;
    private Button btngetsmscode, btnaffirm;
    private String name, identity_number;

    public RealnameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window feature is requested before initview sets the content view, which the
        // platform requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        initview();

    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The ids looked up below must exist in this layout, because findViewById returns null for
        // views not in it, and the listener setup would then fail.
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_real_name"), null);
        setContentView(layout);

        btnclose = (ImageView) findViewById(ResourceUtil.getId(context, "realname_close"));
        nameed = (EditText) findViewById(ResourceUtil.getId(context, "realname_ed"));
        identityed = (EditText) findViewById(ResourceUtil.getId(context, "identitynumber_ed"));
        btnaffirm = (Button) findViewById(ResourceUtil.getId(context, "affirm"));


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; nothing typed in the fields is read or kept.
                dismiss();
            }
        });

        btnaffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
