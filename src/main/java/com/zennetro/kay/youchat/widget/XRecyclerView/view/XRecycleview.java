/*
 * Wraps the caller's adapter in HeaderAdapter so that row 0 is a refresh-time header and every
 * adapter row moves down by one. A downward drag of more than 48 dp that ends while the list is at
 * its top starts a refresh, and scrolling down to the end starts a load-more. The refreshing and
 * loadingMore flags stop each one from firing again until the caller reports it done through
 * refreshComplete, loadMoreComplete, setRefreshing(false) or resetAdapter.
 */
package com.zennetro.kay.youchat.widget.XRecyclerView.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * A list that refreshes when pulled down at its top and loads more when scrolled to its end. Its
 * first row is the refresh header, which tells when the list was last refreshed; the adapter's
 * rows follow it.
 */
public class XRecycleview extends RecyclerView {

    private static final int PULL_DP = 48;
    /**
     * View type of the header row; Integer.MIN_VALUE keeps it apart from the rows' own types, as
     * long as the rows never use it.
     */
    private static final int HEADER = Integer.MIN_VALUE;

    public interface RefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private RefreshAndLoadMoreListener listener;
    private boolean refreshing;
    /**
     * Set before onLoadMore runs and cleared only by loadMoreComplete or resetAdapter, so a load
     * still running is not asked for twice.
     */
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
        // A second true while a refresh runs does nothing, so a repeated pull never calls
        // onRefresh twice.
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

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Positions the list reports include the header, so adapter row n is list position n + 1;
        // a null adapter clears the list with no header.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    /** Takes the adapter back after another stood in its place: no load is pending any more. */
    public void resetAdapter(Adapter adapter) {
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stored on each press; the pull is measured against it when the finger lifts.
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && (event.getY() - downY) / getResources().getDisplayMetrics().density > PULL_DP
                && !canScrollVertically(-1)) {
            // The drag is turned into dp: at density 3 a drag of 150 px is 50 dp, past 48, and it
            // counts only when the list cannot scroll further up.
            setRefreshing(true);
        }
        // The event always goes on to the RecyclerView, so the drag still scrolls the list as
        // usual.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A positive dy means scrolling toward the end, and a false canScrollVertically(1) means
        // the end is reached; no load starts while a refresh runs.
        if (dy > 0 && !loadingMore && !refreshing && listener != null && !canScrollVertically(1)) {
            // Set before the call, so a listener that finishes at once can clear it again through
            // loadMoreComplete.
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** The refresh header, then the rows of the adapter given. */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> rows;
        /** Hands the rows' changes on, one position further down. */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change also rebinds the header row.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // A row range starting at 0 with a count of 3 is reported as list positions 1 to
                // 3.
                notifyItemRangeChanged(start + 1, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + 1, count);
            }
        };

        /**
         * The raw Adapter is kept as Adapter<ViewHolder>, hence the unchecked warning.
         */
        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter rows) {
            this.rows = rows;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView view) {
            // The wrapper hears the rows only while attached, and stops on detach.
            rows.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView view) {
            rows.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // One more than the rows, so an empty adapter still shows the header.
            return rows.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : rows.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != HEADER) {
                return rows.onCreateViewHolder(parent, viewType);
            }
            TextView header = new TextView(getContext());
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.setGravity(Gravity.CENTER);
            // An empty anonymous subclass, since ViewHolder is abstract.
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header shows refreshTime as it stood when the row was last bound.
            if (position == 0) {
                ((TextView) holder.itemView).setText(getContext().getString(R.string.xrecycleview_refresh_time, refreshTime));
            } else {
                // position - 1 maps back to the row's own index in the wrapped adapter.
                rows.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
