/*
 * Pop-up list of saved accounts shown under an anchor view. Item clicks go straight to the
 * caller's listener; removals go from the adapter to a wrapper that first calls the caller's
 * remove listener, then redraws the list from its current contents and closes the window.
 */
package com.taldalia.game.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldalia.game.adapter.SelectPhoneAdapter;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.listener.RemoveUserinfoListner;
import com.taldalia.game.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the saved accounts under the account field. Shows the caller's own list (same
 * order), so a clicked position indexes that list; null shows an empty list.
 */
public class SpinerPopWindow<T> extends PopupWindow {
    /**
     * Kept as a field so the remove wrapper can call notifyDataSetChanged on it; it is assigned
     * before any row can be tapped.
     */
    private SelectPhoneAdapter adapter;

    @SuppressWarnings("unchecked")
    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener itemClick,
                           final RemoveUserinfoListner removeListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lelangf_layout_select_phone"), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside touch and a non-null background let a tap outside or the back key
        // dismiss the pop-up.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The cast to List<SelectPhone> is unchecked, so a list holding other objects fails only
        // when the adapter reads a row.
        List<SelectPhone> data = list == null ? new ArrayList<SelectPhone>() : (List<SelectPhone>) list;
        adapter = new SelectPhoneAdapter(context, data, new RemoveUserinfoListner() {
            @Override
            public void removeuserinfosuccess(int position, List<SelectPhone> data) {
                // removeListener is called without a null check, so a null listener throws here on
                // the first removal.
                removeListener.removeuserinfosuccess(position, data);
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(ResourceUtil.getId(context, "select_listview"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClick);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 与账号输入框同宽
        setWidth(anchor.getWidth());
        // Width is set before super.showAsDropDown so the first display already has the anchor's
        // width; an anchor not yet laid out reports width 0.
        super.showAsDropDown(anchor);
    }
}
