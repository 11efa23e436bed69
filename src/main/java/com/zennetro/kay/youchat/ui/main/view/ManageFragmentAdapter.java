/*
 * Supplies live room grid cells for a BaseAdapter-backed view. Each cell shows a cover image, a
 * level icon, a nickname and a lock icon, and a tap on the cover goes to the hosting MainActivity
 * with the room and this adapter's type. Cells are recycled through a ViewHolder kept in the
 * view's tag, so inflation and child lookups happen only when no view is handed back. mList is the
 * list passed to the constructor, read on every call.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.LogUtil;
import com.solriren.library.util.LevelIconHelper;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.main.LiveRoom;

import java.util.List;

public class ManageFragmentAdapter extends BaseAdapter {

    /**
     * Must be a MainActivity: getView casts it for the level icon and for taps, so any other
     * Activity throws ClassCastException.
     */
    private Activity mActivity;
    private List<LiveRoom> mList;
    /**
     * Passed unchanged to mainWatchLive on each tap.
     */
    private int type;

    public ManageFragmentAdapter(Activity activity, List<LiveRoom> list, int type) {
        this.mActivity = activity;
        this.mList = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        LogUtil.debug("count: " + mList.size());
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same room only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.main_latest_grid_item,
                    null);
            viewHolder.iv_icon = convertView.findViewById(R.id.live_shortcut);
            viewHolder.iv_level = convertView.findViewById(R.id.iv_level);
            viewHolder.tv_nick = convertView.findViewById(R.id.tv_nick);
            viewHolder.iv_lock = convertView.findViewById(R.id.iv_lock);
            // Storing the holder in the tag lets a recycled view skip the findViewById calls
            // below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoader.loadHallImage(mActivity, mList.get(position).getIcon_middle(), viewHolder.iv_icon);
        viewHolder.iv_level.setImageResource(LevelIconHelper
                .getLevelIcon((MainActivity) mActivity, mList.get(position).getLevel() + ""));
        viewHolder.tv_nick.setText(mList.get(position).getNickname());
        // A fresh listener is set on every bind, replacing the one a recycled view still holds
        // from its previous position. The room is read from mList at tap time, not bind time.
        viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).mainWatchLive(mList.get(position), type);
            }
        });
        // Live type 1 shows the lock; a null ext or any other type hides it with INVISIBLE, which
        // keeps its space. Both branches are needed because a recycled cell keeps its last
        // visibility.
        if (mList.get(position).getExt() != null && mList.get(position).getExt().getLive_type() == 1) {
            viewHolder.iv_lock.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_lock.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView iv_icon, iv_level, iv_lock;
        TextView tv_nick;
    }

}
