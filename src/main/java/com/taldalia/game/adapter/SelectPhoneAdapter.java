/*
 * Backs a list view of saved SelectPhone entries, where each row shows the entry's name and a
 * delete icon. Rows are inflated once from a layout found by name through ResourceUtil. Their
 * child views are cached in a ViewHodler that is stored as the row's tag, so recycled rows skip
 * the lookups. Tapping a row's delete icon passes that row's position and the shared list to the
 * RemoveUserinfoListner, then asks the list to redraw. The adapter keeps the caller's own list
 * reference, so any change the listener makes to it shows after the redraw.
 */
package com.taldalia.game.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.listener.RemoveUserinfoListner;
import com.taldalia.game.utils.ResourceUtil;

import java.util.List;

public class SelectPhoneAdapter extends BaseAdapter{
    private static final String TAG ="SelectPhoneAdapter";
    private Context context;
    /**
     * Read on every call rather than copied, so the count and the rows always follow the list's
     * current contents; row positions are indices into it.
     */
    private List<SelectPhone> data;
    private RemoveUserinfoListner listner;

    public SelectPhoneAdapter(Context context,List<SelectPhone> data, RemoveUserinfoListner listner) {
        this.context = context;
        this.data = data;
        this.listner = listner;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id shifts down by one when an entry before
        // it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        SelectPhone phone=data.get(position);
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its views are looked up once; otherwise the holder stored as the row's tag is reused.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"lelangf_layout_select_phone_item"),parent,false);
            hodler=new ViewHodler();
            hodler.phonetextview=(TextView) convertView.findViewById(ResourceUtil.getId(context,"account_textview"));
            hodler.imageview= (ImageView)convertView.findViewById(ResourceUtil.getId(context,"account_image"));
            hodler.deleteimage=(ImageView)convertView.findViewById(ResourceUtil.getId(context,"delete_account_image"));
            convertView.setTag(hodler);
        }else {
            hodler=(ViewHodler)convertView.getTag();
        }
        hodler.phonetextview.setText(phone.getName());
        String usertpye = "";
        Log.e(TAG, "getView: usertpye " +usertpye );
        if ("4".equals(usertpye)) {
            hodler.imageview.setImageResource(ResourceUtil.getDrawableId(context,"lelangf_account"));
        } else if ("5".equals(usertpye)) {
            hodler.imageview.setImageResource(ResourceUtil.getDrawableId(context,"lelangf_phone_number"));
        }
        // The click listener is attached again on every bind because a recycled row may now show a
        // different entry; the final position captured here is the one this bind used.
        hodler.deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.removeuserinfosuccess(position,data);
                // The redraw runs after the listener has acted, so the list then shows whatever
                // the listener left in data.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * Holds the three child views of one row, so that binding a recycled row needs no findViewById
     * calls.
     */
    public class ViewHodler{
        TextView phonetextview;
        ImageView imageview;
        ImageView deleteimage;
    }
}
