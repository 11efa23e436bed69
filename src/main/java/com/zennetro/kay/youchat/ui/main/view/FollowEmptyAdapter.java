/*
 * Gives a RecyclerView exactly one row, whose text is set once when the row is created; binding
 * changes nothing.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * What the follow feed shows when it has nothing: one row telling so.
 */
public class FollowEmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;

    public FollowEmptyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of item_empty to be a TextView.
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_empty, parent, false);
        view.setText(R.string.tip_empty_follow);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract and no extra
        // fields are needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the feed holds.
        return 1;
    }
}
