/*
 * Feeds a list exactly one centered text row, the tip, however many items the screen has. setTip
 * swaps the text and calls notifyDataSetChanged so the shown row redraws, letting a screen reuse
 * one adapter for different empty messages.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A list's single row that says the list is empty.
 */
public class EmptyTipAdapter extends BaseAdapter {

    private final Context context;
    private String tip;

    public EmptyTipAdapter(Context context, String tip) {
        this.context = context;
        this.tip = tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return tip;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused without reinflating. The cast holds because getView only ever
        // makes TextViews.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the 48 above and below gives a different physical height on
        // each screen density.
        view.setPadding(0, 48, 0, 48);
        view.setText(tip);
        return view;
    }
}
