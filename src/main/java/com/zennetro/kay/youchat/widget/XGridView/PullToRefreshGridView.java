/*
 * Supplies a two-column GridView as the wrapped view of PullToRefreshBase and tells the base when
 * the grid sits at its top or at its end, which decides whether a drag counts as a pull-down or a
 * pull-up.
 */
package com.zennetro.kay.youchat.widget.XGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid that refreshes when pulled down and loads more when pulled up.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        return grid;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView grid = getRefreshableView();
        // An empty grid counts as at the top; otherwise the first item must be visible with its
        // top not above the padding. Checking the child count first keeps getChildAt(0) from
        // coming back null.
        return grid.getChildCount() == 0
                || (grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView grid = getRefreshableView();
        // With 10 items, a visible position 9 means the end is reached.
        return grid.getChildCount() == 0 || grid.getLastVisiblePosition() >= grid.getCount() - 1;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void scrollToTop() {
        getRefreshableView().setSelection(0);
    }
}
