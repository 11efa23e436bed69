/*
 * Supplies one row per price string to the recharge list, reusing recycled rows through a
 * ViewHolder kept in each row's tag; each row shows the raw price and a ¥ label with the price
 * divided by ten.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;

import java.util.List;

/**
 * Recharge fill in
 */
public class RechargeAdapter extends BaseAdapter{
    private List<String> items;

    BaseActivity context;

    public RechargeAdapter(BaseActivity context, List<String> list){
        this.items = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id; the activity's click handler uses the position to pick the
        // price and the order index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; its child views are looked up
        // once and cached in the tag, so reuse skips findViewById.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recharge_item, null);

            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_rc_price);
            viewHolder.btnPrice = (ImageView) convertView.findViewById(R.id.btn_rc_price);
            viewHolder.tvBtnPrice = (TextView) convertView.findViewById(R.id.tv_rc_btn_price);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvPrice.setText(items.get(position));
        // Integer division by ten: "980" gives ¥98 and "3280" gives ¥328; a non-numeric item
        // throws NumberFormatException.
        viewHolder.tvBtnPrice.setText("\u00a5"+Integer.parseInt(items.get(position))/10);

        return convertView;
    }

    public static class ViewHolder{
        TextView tvPrice;
        ImageView btnPrice;
        TextView tvBtnPrice;
    }
}
