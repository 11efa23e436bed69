/*
 * Binds watched rooms into a RecyclerView. Each row is inflated from the item layout, and its
 * holder looks up three views once. Binding loads the icon with Glide and sets the nickname and a
 * level icon chosen from the room's level.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.glide.GlideImageLoader;
import com.solriren.library.util.LevelIconHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.main.LiveRoom;

import java.util.List;

/**
 * The rooms the user watched: the anchor's icon, name and level. The list is the caller's.
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.Holder> {

    private final Activity activity;
    /**
     * Held by reference, so when the caller changes the list it must also notify the adapter.
     */
    private final List<LiveRoom> rooms;

    public WatchHistoryAdapter(Activity activity, List<LiveRoom> rooms) {
        this.activity = activity;
        this.rooms = rooms;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it yet.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_watch_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LiveRoom room = rooms.get(position);
        GlideImageLoader.loadAnchorImage(activity, room.getIcon(), holder.icon);
        holder.nickname.setText(room.getNickname());
        // LevelIconHelper maps the level to a drawable resource id.
        holder.level.setImageResource(LevelIconHelper.getLevelIcon(activity, room.getLevel()));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView nickname;
        final ImageView level;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_history_icon);
            nickname = view.findViewById(R.id.tv_history_nickname);
            level = view.findViewById(R.id.iv_history_level);
        }
    }
}
