package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * What a room grid shows when it has no rooms: one cell telling so.
 */
public class EmptyAdapter extends BaseAdapter {

    private final Activity activity;

    public EmptyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_empty, parent, false));
        view.setText(R.string.tip_empty_rooms);
        return view;
    }
}
