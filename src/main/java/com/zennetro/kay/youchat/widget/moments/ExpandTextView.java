/*
 * Stacks a text view clipped to four lines over a "full text" button. setText shows the button
 * only when the text has more than LONG_TEXT characters. Visibility depends on the character count
 * alone, not on whether the line limit actually cut anything.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * A moment's text cut to a few lines, with a "full text" button under a long one.
 */
public class ExpandTextView extends LinearLayout {

    /** Texts longer than this get the button. */
    public static final int LONG_TEXT = 120;
    private static final int MAX_LINES = 4;

    public interface OnButtonClickListener {
        void onClickBtn();
    }

    private final TextView content;
    private final TextView button;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setMaxLines(MAX_LINES);
        button = new TextView(context);
        button.setText(R.string.txt_full_text);
        // The 0xFF top byte is full alpha. Without it the ARGB colour would be transparent.
        button.setTextColor(0xFF3F51B5);
        addView(content);
        addView(button);
    }

    public void setText(String text) {
        content.setText(text);
        // For example, 120 characters hides the button and 121 shows it, and null counts as short.
        // GONE rather than INVISIBLE leaves no empty row under short text.
        button.setVisibility(text != null && text.length() > LONG_TEXT ? VISIBLE : GONE);
    }

    /**
     * This overloads View.setOnClickListener with another parameter type, so it wires only the
     * button. The listener is called without a null check, so it must be non-null.
     */
    public void setOnClickListener(final OnButtonClickListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickBtn();
            }
        });
    }
}
