/*
 * Fills a list with a moment's supports, comments or bestows, taken from three lists held
 * together; listType chooses which one is counted and drawn. getView inflates a row once and
 * caches its children in a ViewHolder stored as the row's tag. It then rebinds the avatar, name,
 * time, text and auth badge from the selected list. The same ViewHolder handles clicks, sending
 * them to the hosting MomentsDetailActivity to open a profile or start a reply, using the position
 * stored at bind time. Changing listType changes getCount and getView together, so the other data
 * appears on the next redraw.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.BestowBean;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.util.DateUtils;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.widget.moments.BestowTextView;
import com.zennetro.kay.youchat.widget.moments.CommentTextView;

import java.util.List;

public class MomentsDetailAdapter extends BaseAdapter{
    /**
     * getView and onClick cast this to MomentsDetailActivity, so the adapter must be given that
     * activity or binding and clicks throw ClassCastException.
     */
    private BaseActivity activity;
    /**
     * The lists are kept by reference; getCount reads the current size each time, and a null list
     * throws once its listType is selected.
     */
    private List<CommentBean> comments;
    private List<SupportBean> supports;
    private List<BestowBean> bestows;

    // 1 = supports, 2 = comments, 3 = bestows
    private int listType;

    public MomentsDetailAdapter(BaseActivity activity, List<CommentBean> comments, List<SupportBean> supports, List<BestowBean> bestows) {
        this.activity = activity;
        this.comments = comments;
        this.supports = supports;
        this.bestows = bestows;
    }

    /**
     * Any value other than 1, 2 or 3, including the initial 0, makes getCount return 0, so no rows
     * are drawn.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        if (listType == 1)
            return supports.size();
        else if (listType == 2)
            return comments.size();
        else if (listType == 3)
            return bestows.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through getItem or getItemId; the ViewHolder reads the lists
        // directly by its stored position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the root element's layout_ attributes. Storing
            // the holder as the tag lets a recycled view skip every findViewById call.
            view = LayoutInflater.from(activity).inflate(R.layout.moment_comment_list_item, null);
            holder.itemLayout = view.findViewById(R.id.ll_comment_item);
            holder.headImage = view.findViewById(R.id.id_item_head);
            holder.nameText = view.findViewById(R.id.id_item_name);
            holder.contentText = view.findViewById(R.id.id_item_content);
            holder.timeText = view.findViewById(R.id.id_item_time);
            holder.authIcon = view.findViewById(R.id.iv_auth_icon);
            holder.bestowText = view.findViewById(R.id.id_item_content_bestow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Position is refreshed on every bind because a recycled row's holder still carries the
        // index of the row it showed before, and clicks read this value.
        holder.setPosition(i);
        if (listType == 1) { // 点赞消息
            GlideImageLoader.loadAnchorImage(activity, supports.get(i).getIcon(), holder.headImage);
            holder.nameText.setText(supports.get(i).getNickname());
            holder.contentText.setText(R.string.txt_moment_support_tip);
            // Appending "000" to the dateline's digits multiplies it by 1000, e.g. 1500000000
            // becomes 1500000000000, before parseMillis reads it.
            holder.timeText.setText(DateUtils.formatTime(DateUtils.parseMillis(supports.get(i).getDateline() + "000")));

            // Rows are recycled across all three list types, so each branch sets which of
            // contentText and bestowText is visible.
            holder.bestowText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);

            holder.headImage.setOnClickListener(holder);
            holder.itemLayout.setOnClickListener(holder);
            // The badge is made visible first so one hidden for a previous row reappears. Auth "1"
            // shows guanv and "2" shows putongv; anything else, null included, hides the badge
            // while keeping its space.
            holder.authIcon.setVisibility(View.VISIBLE);
            if ("1".equals(supports.get(i).getAuth())) {
                holder.authIcon.setImageResource(R.drawable.guanv);
            } else if ("2".equals(supports.get(i).getAuth())) {
                holder.authIcon.setImageResource(R.drawable.putongv);
            } else {
                holder.authIcon.setVisibility(View.INVISIBLE);
            }
        } else if (listType == 2) { // 评论消息
            GlideImageLoader.loadAnchorImage(activity, comments.get(i).getFrom_icon(), holder.headImage);
            holder.nameText.setText(comments.get(i).getFrom_name());
            holder.nameText.setOnClickListener(holder);
            holder.timeText.setText(DateUtils.formatTime(DateUtils.parseMillis(comments.get(i).getDateline() + "000")));

            holder.bestowText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            // The comment is drawn together with the moment author's uid, taken from the activity.
            holder.contentText.setComment(comments.get(i), ((MomentsDetailActivity)activity).getAuthorUid());
            holder.contentText.setOnClickListener(holder);
            // A new listener is created on every bind; any uid the comment text reports is opened
            // as a user profile.
            holder.contentText.setOnItemClickListener(new CommentTextView.OnCommentClickListener() {
                @Override
                public void onClick(String uid) {
                    ((MomentsDetailActivity)activity).openUser(uid);
                }
            });
            holder.headImage.setOnClickListener(holder);
            holder.itemLayout.setOnClickListener(holder);
            holder.authIcon.setVisibility(View.VISIBLE);
            if ("1".equals(comments.get(i).getFrom_auth())) {
                holder.authIcon.setImageResource(R.drawable.guanv);
            } else if ("2".equals(comments.get(i).getFrom_auth())) {
                holder.authIcon.setImageResource(R.drawable.putongv);
            } else {
                holder.authIcon.setVisibility(View.INVISIBLE);
            }
        } else if (listType == 3) {
            GlideImageLoader.loadAnchorImage(activity, bestows.get(i).getIcon(), holder.headImage);
            holder.nameText.setText(bestows.get(i).getNickname());
            holder.nameText.setOnClickListener(holder);
            holder.timeText.setText(DateUtils.formatTime(DateUtils.parseMillis(bestows.get(i).getDateline() + "000")));

            holder.contentText.setVisibility(View.GONE);
            holder.bestowText.setVisibility(View.VISIBLE);
            // Bestow rows show the bestowed number with the author's uid instead of comment text.
            holder.bestowText.setBestowNum(bestows.get(i).getNum(), ((MomentsDetailActivity)activity).getAuthorUid());
            holder.bestowText.setOnClickListener(holder);
            holder.headImage.setOnClickListener(holder);
            holder.itemLayout.setOnClickListener(holder);
            holder.authIcon.setVisibility(View.VISIBLE);
            if ("1".equals(bestows.get(i).getAuth())) {
                holder.authIcon.setImageResource(R.drawable.guanv);
            } else if ("2".equals(bestows.get(i).getAuth())) {
                holder.authIcon.setImageResource(R.drawable.putongv);
            } else {
                holder.authIcon.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * Inner, non-static class, so a click reads the adapter's listType and lists as they are when
     * it arrives, not as they were at bind time.
     */
    public class ViewHolder implements View.OnClickListener {
        public LinearLayout itemLayout;
        public ImageView headImage;
        public TextView nameText;
        public TextView timeText;
        public CommentTextView contentText;
        public BestowTextView bestowText;
        public ImageView authIcon;

        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Dispatch is by view id: the row and the comment text share one branch and the avatar
            // has another. Other views given this listener, such as the name and the bestow text,
            // fall to default and do nothing here.
            switch (view.getId()) {
                case R.id.ll_comment_item:
                case R.id.id_item_content:
                    // For comments, a row tap starts a reply, passing the position, the comment id
                    // as a string, and the commenter's uid and name. For supports and bestows it
                    // opens that user's profile.
                    if (listType == 2) {
                        ((MomentsDetailActivity)activity).startComment(position, "" + comments.get(position).getCid(),
                                comments.get(position).getFrom_uid(), comments.get(position).getFrom_name());
                    } else if (listType == 1) {
                        ((MomentsDetailActivity)activity).openUser(supports.get(position).getUid());
                    } else if (listType == 3) {
                        ((MomentsDetailActivity)activity).openUser(bestows.get(position).getUid());
                    }
                    break;

                case R.id.id_item_head:
                    // Avatar taps open a profile in every list type; for comments that is the
                    // commenter's from_uid.
                    if (listType == 1) {
                        ((MomentsDetailActivity)activity).openUser(supports.get(position).getUid());
                    } else if (listType == 2) {
                        ((MomentsDetailActivity)activity).openUser(comments.get(position).getFrom_uid());
                    } else if (listType == 3) {
                        ((MomentsDetailActivity)activity).openUser(bestows.get(position).getUid());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
