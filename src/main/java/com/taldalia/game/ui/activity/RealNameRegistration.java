/*
 * Sets up the registration screen by inflating its layout, looked up by name through ResourceUtil.
 * initview is called after setContentView but currently does nothing.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.game.utils.ResourceUtil;

public class RealNameRegistration extends BaseActivity {

    private Context mContext = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_real_name_registration"), null);
        setContentView(layout);
        initview();



    }

    private void initview() {
    }
}
