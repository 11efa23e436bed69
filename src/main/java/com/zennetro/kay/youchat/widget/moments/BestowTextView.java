package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * A reward's line in a moment's detail: how many diamonds were given.
 */
public class BestowTextView extends TextView {

    public BestowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param authorUid the moment's author, to whom the diamonds went
     */
    public void setBestowNum(String num, String authorUid) {
        setText(getContext().getString(R.string.txt_bestow_num, num));
    }
}
