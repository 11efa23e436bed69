/*
 * Writes the nicknames comma-separated into one TextView and appends the count in parentheses.
 * Each name gets its own ClickableSpan, which reports that name's index in the list. The
 * constructor's movement method lets taps reach the spans, and the listener is read at tap time.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The nicknames of those who liked or rewarded a moment, with their count; a tap on a name
 * gives its index.
 */
public class PraiseListView extends TextView {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener listener;

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setNicknames(List<String> nicknames, String count) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // nicknames must be non-null. An empty list yields just " (count)".
        for (int i = 0; i < nicknames.size(); i++) {
            // Copying into a final local gives each span its own index to capture.
            final int position = i;
            if (i > 0) {
                text.append(", ");
            }
            // start is taken after the ", " separator, so the span covers only the name.
            int start = text.length();
            // String.valueOf turns a null entry into the text "null" rather than failing.
            text.append(String.valueOf(nicknames.get(i)));
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The count is shown as given, not derived from the list size. For example, ["Ann", "Bo"]
        // with "5" gives "Ann, Bo (5)".
        setText(text.append(" (").append(count).append(")"));
    }
}
