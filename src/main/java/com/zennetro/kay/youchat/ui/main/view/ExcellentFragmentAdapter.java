/*
 * Draws the excellent tab's grid of live rooms, two square image cells per row sized from the
 * screen width. Each cell is either an advertisement or a live room. Tapping an advertisement
 * opens its URL outside the app. A live room shows level, nickname, an optional family label and a
 * lock, and a tap starts watching the room through the hosting MainActivity. The list is the
 * fragment's own list object, so the adapter reads whatever the fragment last put in it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.util.LevelIconHelper;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.util.DensityUtils;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 优秀
 */
@ActivityScope
public class ExcellentFragmentAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's argument, so the adapter works on the caller's list, not this
     * empty one.
     */
    private List<LiveRoom> list = new ArrayList<>();
    private Activity mActivity;
    private UserInfo userInfo;

    /**
     * Width in pixels of one of the two columns, fixed at construction.
     */
    private int columnWidth;

    public ExcellentFragmentAdapter(Activity mActivity, List<LiveRoom> list,
                                    UserInfo userInfo) {
        this.mActivity = mActivity;
        this.list = list;
        this.userInfo = userInfo;
        // Screen width minus 15dp, halved. Example: a 1080 px screen at density 3 gives (1080 -
        // 45) / 2 = 517 px, with integer division dropping the half.
        columnWidth = (DensityUtils.getScreenWidth(AppContext.getInstance().getContext()) - DensityUtils
                .dp2px(AppContext.getInstance().getContext(), 15)) / 2;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so IDs move when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity.getApplicationContext())
                    .inflate(R.layout.main_excellcent_grid_item, parent, false);
            // Cell height is the square image plus 32dp for the text row. With the example above,
            // 517 + 96 = 613 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth + DensityUtils
                    .dp2px(AppContext.getInstance().getContext(), 32)));
            FrameLayout iv_parent = convertView.findViewById(R.id.iv_parent);
            // Forces the image frame to a square of columnWidth on each side.
            iv_parent.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
            holder.iv_icon = convertView.findViewById(R.id.live_shortcut);
            holder.iv_level = convertView.findViewById(R.id.iv_level);
            holder.tv_nick = convertView.findViewById(R.id.tv_nick);
            holder.iv_lock = convertView.findViewById(R.id.iv_lock);
            holder.tv_family = convertView.findViewById(R.id.tv_family);
            convertView.setTag(holder);
        } else {
            // Recycled cells reuse their holder, so every view state set below must be set again
            // on each bind.
            holder = (ViewHolder) convertView.getTag();
        }

        // Ads are items whose advertising value is "1". They get a fixed nickname, a hidden lock
        // and family label, level icon "1", and a tap opens their URL in another app.
        if ("1".equals(list.get(position).getAdvertising()))  // 广告
        {
            holder.tv_nick.setText(mActivity.getString(R.string.word_double_hx));
            holder.iv_lock.setVisibility(View.GONE);
            holder.tv_family.setVisibility(View.GONE);
            // The level lookup and the watch call both cast the activity to MainActivity, so this
            // adapter only works inside that activity.
            holder.iv_level.setImageResource(LevelIconHelper.getLevelIcon((MainActivity) mActivity, "1"));


            GlideImageLoader.loadHallImage(mActivity, list.get(position).getIcon(),
                    holder.iv_icon);
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while parsing the URL or starting the viewer, such as no app
                    // able to open it, is caught and printed, and the tap then has no effect.
                    try {
                        String openUrl = list.get(position).getUrl();
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(openUrl));
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The family label is changed only when the current user's status is "10". An empty or
            // "0" family id hides it, and any other id shows the family prefix followed by the id.
            if("10".equals(userInfo.getStatus())){
                if (TextUtils.isEmpty(list.get(position).getFamily_id()) || "0".equals(list.get(position).getFamily_id())){
                    holder.tv_family.setVisibility(View.GONE);
                }else{
                    holder.tv_family.setVisibility(View.VISIBLE);
                    holder.tv_family.setText(mActivity.getString(R.string.anchor_family)+list.get(position).getFamily_id());
                }
            }

            GlideImageLoader.loadHallImage(mActivity, list.get(position).getIcon_middle(),
                    holder.iv_icon);
            holder.iv_level.setImageResource(LevelIconHelper.getLevelIcon((MainActivity) mActivity, "" + list.get(position).getLevel()));
            holder.tv_nick.setText(list.get(position).getNickname());

            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was fixed when the cell was bound, but the list can shrink
                    // after a refresh, so it is checked again at tap time.
                    if (position <= list.size() - 1) {
                        ((MainActivity) mActivity).mainWatchLive(list.get(position));
                    }
                }
            });

            // The lock shows only when ext exists and its live type is 1. Otherwise INVISIBLE
            // keeps its space in the layout, unlike GONE in the ad branch.
            if (list.get(position).getExt() != null && list.get(position).getExt().getLive_type() == 1) {
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                holder.iv_lock.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one cell so that recycled cells skip findViewById.
     */
    public static class ViewHolder {
        ImageView iv_icon;
        ImageView iv_level;
        TextView tv_nick;
        ImageView iv_lock;
        TextView tv_family;

    }

}
