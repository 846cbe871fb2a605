/*
 * Shows a form with phone and SMS code fields, an SMS code button and a customer-service link. A
 * text watcher on the phone field shows a delete icon only while the trimmed input is non-empty,
 * and tapping the icon clears the field. The code button stores the trimmed phone number in phone.
 * The service link opens a ContactServiceDialog on top of this one.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.game.utils.ResourceUtil;

public class ForgetDialog extends Dialog {

    private Context context;
    private EditText phoneed, smscodeed;
    private Button btngetsmscode;
    private String phone, smscode;
    private ImageView delete_image;
    private int i = 62;
    private boolean isCounting = true;
    private boolean isMerge = false;
    private TextView callservice;

    public ForgetDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The feature request must come before setContentView, which initview calls.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_forget_dialog"), null);
        setContentView(layout);

        btngetsmscode = (Button) findViewById(ResourceUtil.getId(context,"btn_getsmscode"));
        callservice = (TextView) findViewById(ResourceUtil.getId(context,"call_service"));
        delete_image = (ImageView) findViewById(ResourceUtil.getId(context,"lelangf_delete_image"));
        phoneed = (EditText) findViewById(ResourceUtil.getId(context,"phone_ed"));
        smscodeed = (EditText) findViewById(ResourceUtil.getId(context,"smscode_ed"));


        // The watcher refreshes phone on every edit, so phone follows the current trimmed input
        // even without a button press.
        phoneed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimming turns whitespace-only input such as "   " into "", which hides the
                // delete icon.
                phone = phoneed.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    delete_image.setVisibility(View.VISIBLE);
                } else {
                    delete_image.setVisibility(View.GONE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting null empties the field; the watcher then sees "" and hides the icon, so
                // no separate hide call is needed.
                phoneed.setText(null);
            }
        });

        btngetsmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same trimmed value the watcher keeps, so phone is current at tap time.
                phone = phoneed.getText().toString().trim();

            }
        });

        callservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new ContactServiceDialog with this dialog's context.
                ContactServiceDialog dialog = new ContactServiceDialog(context);
                dialog.show();
            }
        });
    }


}
