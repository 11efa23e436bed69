/*
 * Builds a comment's text in a SpannableStringBuilder. When the comment is addressed to a uid
 * other than the moment author's, the reply word and the addressee's name come first, then ": "
 * and the decoded content. The name carries a ClickableSpan that reports the addressee's uid to
 * the listener.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;
import com.zennetro.kay.youchat.util.TextEncoder;

/**
 * A comment's text in a moment's detail. A reply to someone other than the author starts with
 * "replied to NAME: ", and a tap on the name gives that user's uid.
 */
public class CommentTextView extends TextView {

    public interface OnCommentClickListener {
        void onClick(String uid);
    }

    private OnCommentClickListener listener;

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A TextView passes taps on to ClickableSpans only with LinkMovementMethod, so without
        // this the name would not react.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public void setComment(final CommentBean comment, String authorUid) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // An empty to_uid, or one equal to authorUid, gets no prefix. For example, to_uid "7"
        // under author "9" shows the reply word, a space, the name, ": " and then the content.
        if (!TextUtils.isEmpty(comment.getTo_uid()) && !comment.getTo_uid().equals(authorUid)) {
            text.append(getContext().getString(R.string.txt_reply)).append(' ');
            // start is taken after the prefix and its space, so the span covers exactly the name.
            int start = text.length();
            text.append(comment.getTo_name());
            // The span reads the field when tapped, so a listener set after setComment still gets
            // the uid.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(comment.getTo_uid());
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over this separator, which is
            // appended after the span is set.
            text.append(": ");
        }
        setText(text.append(TextEncoder.decode(comment.getContent())));
    }
}
