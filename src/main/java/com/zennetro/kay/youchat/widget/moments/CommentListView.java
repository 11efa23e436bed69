package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;
import com.zennetro.kay.youchat.util.TextEncoder;

import java.util.List;

/**
 * The first comments under a moment in a list, one line each: "name: text", or
 * "name reply other: text" for a reply to someone other than the author. A tap on a line asks to
 * reply to its writer.
 */
public class CommentListView extends LinearLayout {

    /** Lines shown; a row offers the whole list past this. */
    public static final int MAX_LINES = 3;

    public interface OnSpanClickListener {
        void onSpanClick(String nickname, String uid);
    }

    private OnSpanClickListener listener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnClickSpanListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    public void setComments(List<CommentBean> comments, String authorUid) {
        removeAllViews();
        for (int i = 0; comments != null && i < Math.min(MAX_LINES, comments.size()); i++) {
            final CommentBean comment = comments.get(i);
            TextView line = new TextView(getContext());
            String text = comment.getFrom_name();
            if (!TextUtils.isEmpty(comment.getTo_uid()) && !comment.getTo_uid().equals(authorUid)) {
                text += " " + getContext().getString(R.string.txt_reply) + " " + comment.getTo_name();
            }
            line.setText(text + ": " + TextEncoder.decode(comment.getContent()));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSpanClick(comment.getFrom_name(), comment.getFrom_uid());
                    }
                }
            });
            addView(line);
        }
    }
}
