/*
 * Shows a full-width pop-up card for a paid live room, centred over an anchor view. The
 * constructor inflates the layout and wires the follow, entry and close buttons to a listener that
 * is set later. show fills the name, cost, level icon and avatar from a builder's values and then
 * shows the card. The follow state lives in the friend field: show sets it from the builder,
 * refreshFollow flips it, and showFollow redraws the follow button from it each time.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriren.library.glide.GlideImageLoader;
import com.solriren.library.util.LevelIconHelper;
import com.zennetro.kay.youchat.R;

/**
 * The card of a paid live room, over the screen: the anchor's icon, name and level, the room's
 * cost, the follow state ("1" followed, "0" not, "-1" unknown: no follow button), follow, entry
 * and close.
 */
public class LivePayPopWindow extends PopupWindow {

    /**
     * Plain holder of the values show reads; a value never set stays null.
     */
    public static class LivePayPopWindowBuilder {
        private String liveCost;
        private String friend;
        private String iconUrl;
        private String level;
        private String nickName;

        public void setLiveCost(String liveCost) {
            this.liveCost = liveCost;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    public interface LivePayPopWindowListener {
        /** @param friend the follow state the card shows */
        void onClickFollow(String friend);

        void onClickClose();

        void onClickEntry();
    }

    private final Activity activity;
    private final View anchor;
    private final TextView follow;
    private LivePayPopWindowListener listener;
    /**
     * The follow state shown: "1" followed, "0" not, "-1" hides the button; any other value, null
     * included, shows the follow label.
     */
    private String friend;

    public LivePayPopWindow(Activity activity, View anchor) {
        // The window is as wide as the screen and as tall as its content; the layout is inflated
        // without a parent.
        super(LayoutInflater.from(activity).inflate(R.layout.live_pay_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.anchor = anchor;
        View content = getContentView();
        follow = content.findViewById(R.id.tv_pay_follow);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener are ignored, since the listener may still be null.
                if (listener != null) {
                    // Passes the state shown now, so after refreshFollow the caller receives the
                    // flipped value.
                    listener.onClickFollow(friend);
                }
            }
        });
        content.findViewById(R.id.btn_pay_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickEntry();
                }
            }
        });
        content.findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
    }

    /** Fills the card from the builder and shows it, if it is not showing yet. */
    public void show(LivePayPopWindowBuilder builder) {
        View content = getContentView();
        ((TextView) content.findViewById(R.id.tv_pay_nickname)).setText(builder.nickName);
        ((TextView) content.findViewById(R.id.tv_pay_cost)).setText(
                activity.getString(R.string.live_pay_cost, builder.liveCost));
        ((ImageView) content.findViewById(R.id.iv_pay_level)).setImageResource(
                LevelIconHelper.getLevelIcon(activity, builder.level));
        GlideImageLoader.loadAnchorImage(activity, builder.iconUrl, content.findViewById(R.id.iv_pay_icon));
        // Stored before showFollow, which reads it.
        friend = builder.friend;
        showFollow();
        // Calling show on a card already visible only refreshes its content instead of showing it
        // a second time.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void setListener(LivePayPopWindowListener listener) {
        this.listener = listener;
    }

    /** The follow went through: the card shows the other state. */
    public void refreshFollow() {
        // "1" becomes "0"; any other value, "0", "-1" or null, becomes "1".
        friend = "1".equals(friend) ? "0" : "1";
        showFollow();
    }

    private void showFollow() {
        // Visibility and text are both set on each call, so a reused card never keeps the previous
        // room's follow state.
        follow.setVisibility("-1".equals(friend) ? View.GONE : View.VISIBLE);
        follow.setText("1".equals(friend) ? R.string.live_pay_followed : R.string.live_pay_follow);
    }
}
