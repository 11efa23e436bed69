package com.zennetro.kay.youchat.widget.XRecyclerView.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that refreshes when pulled down at its top and loads more when scrolled to its end.
 */
public class XRecycleview extends RecyclerView {

    private static final int PULL_DP = 48;

    public interface RefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private RefreshAndLoadMoreListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime;
    private float downY;

    public XRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshAndLoadMoreListener(RefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /** The time of the last refresh, as the pull header tells it. */
    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /** With true, asks for a refresh as a pull-down does. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Takes the adapter back after another stood in its place: no load is pending any more. */
    public void resetAdapter(Adapter adapter) {
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && (event.getY() - downY) / getResources().getDisplayMetrics().density > PULL_DP
                && !canScrollVertically(-1)) {
            setRefreshing(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !loadingMore && !refreshing && listener != null && !canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
