/*
 * Inflates a layout with three tab buttons and three mark views. tabs, marks, LABELS and counts
 * share one index order: 0 likes, 1 comments, 2 rewards. A tab click selects that tab and then
 * tells the listener its index, while the selectX methods change the selection without notifying.
 * Counts persist between setCounts calls, so a caller can update one tab and pass empty strings
 * for the rest.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennetro.kay.youchat.R;

/**
 * The tab bar over a moment's likes (0), comments (1) and rewards (2), each tab with its count
 * and a mark under the selected one.
 */
public class StickActionView extends LinearLayout {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * The order must match the order of the tabs and marks arrays.
     */
    private static final int[] LABELS = {R.string.tab_likes, R.string.tab_comments, R.string.tab_rewards};

    private final Button[] tabs;
    private final View[] marks;
    /**
     * Starts at "0" for each tab, which is what the tabs show until a non-empty count arrives.
     */
    private final String[] counts = {"0", "0", "0"};
    private OnItemClickListener listener;

    public StickActionView(Context context) {
        this(context, null);
    }

    public StickActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.stick_action_view, this);
        tabs = new Button[]{findViewById(R.id.tv_tab_zan), findViewById(R.id.tv_tab_comment),
                findViewById(R.id.tv_tab_bestow)};
        marks = new View[]{findViewById(R.id.iv_tab_zan), findViewById(R.id.iv_tab_comment), findViewById(R.id.iv_tab_bestow)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting before notifying lets the listener see the new selection.
                    select(position);
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }
        // Empty strings keep the initial "0" counts and only write the label texts.
        setCounts("", "", "");
        // The comments tab starts selected.
        selectComment();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An empty count leaves that tab's count as it is.
     */
    public void setCounts(String likes, String comments, String rewards) {
        String[] given = {likes, comments, rewards};
        for (int i = 0; i < tabs.length; i++) {
            // isEmpty skips both null and "". For example, setCounts("", "5", null) changes only
            // the comments tab to "label 5", and the others keep their last values.
            if (!TextUtils.isEmpty(given[i])) {
                counts[i] = given[i];
            }
            // Every call rewrites all three labels, not just the changed ones.
            tabs[i].setText(getContext().getString(LABELS[i]) + " " + counts[i]);
        }
    }

    public void selectSupport() {
        select(0);
    }

    public void selectComment() {
        select(1);
    }

    public void selectBestow() {
        select(2);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // INVISIBLE rather than GONE keeps each mark's space, so the row does not shift when
            // the selection moves.
            tabs[i].setSelected(i == position);
            marks[i].setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }
}
