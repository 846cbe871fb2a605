/*
 * Lists saved SelectPhone accounts in a small centered dialog and reports the tapped row to a
 * SelectPhoneListener. The list and a RemoveUserinfoListner come through the constructor and are
 * passed to SelectPhoneAdapter. The selection listener is set separately through
 * setAuthenticationListener. Tapping a row sends its position to that listener and then closes the
 * dialog, while a touch outside closes it with no callback.
 */
package com.taldalia.game.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldalia.game.adapter.SelectPhoneAdapter;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.listener.RemoveUserinfoListner;
import com.taldalia.game.listener.SelectPhoneListener;
import com.taldalia.game.utils.ResourceUtil;

import java.util.List;

public class SelectphoneDialog extends Dialog {

    private Context context;
    private ListView mListview;
    private SelectPhoneAdapter adapter;
    private List<SelectPhone> data;
    private SelectPhoneListener listener;
    private RemoveUserinfoListner removeUserinfoListner;

    /**
     * This must be called before the user can tap a row, because the item click calls listener
     * without checking it for null.
     */
    public void setAuthenticationListener(SelectPhoneListener listener) {
        this.listener = listener;
    }

    public SelectphoneDialog(Context context, List<SelectPhone> data, RemoveUserinfoListner removeUserinfoListner) {
        super(context);
        this.context = context;
        this.data = data;
        this.removeUserinfoListner = removeUserinfoListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {

        Window dialogWindow = getWindow();
        // WindowManager.LayoutParams takes width and height in raw pixels, so the dialog is 300 by
        // 300 pixels, and y = 20 shifts the centered window vertically.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);// 居中
        lp.x = 0;
        lp.y = 20;
        lp.width = 300;
        lp.height = 300;
        dialogWindow.setAttributes(lp);
        // Unlike the login countdown dialog, this one may be dismissed by touching outside it,
        // which skips the selection callback.
        setCanceledOnTouchOutside(true);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_select_phone"), null);
        setContentView(layout);

        mListview = (ListView) findViewById(ResourceUtil.getId(context, "select_listview"));

        // The adapter receives the same list and the remove listener, so row removal is handled
        // inside the adapter.
        adapter = new SelectPhoneAdapter(context, data, removeUserinfoListner);
        mListview.setAdapter(adapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the ListView row index; the listener is told first, and then the
                // dialog is dismissed.
                listener.getseletphonesuccess(position);
                dismiss();
            }
        });
    }
}
