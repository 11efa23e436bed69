package com.zennetro.kay.youchat.widget.XGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * A view that wraps a scrollable view: pulled down at its top it asks for a refresh, pulled up at
 * its end for more. While a refresh runs a header shows the loading text and the last update.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far (in dp) a pull must go to count. */
    private static final int PULL_DP = 48;

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header's texts. */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            header.setText(getContext().getString(R.string.pull_refreshing, label));
        }
    }

    private final T refreshableView;
    private final TextView header;
    private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setText(R.string.pull_loading);
        header.setVisibility(GONE);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its last item. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** With true, shows the header and asks for a refresh as a pull-down does. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            pullDown();
        } else if (!refreshing) {
            onRefreshComplete();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void pullDown() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    private void pullUp() {
        refreshing = true;
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DP && isReadyForPullStart()) {
                pullDown();
            } else if (pulled < -PULL_DP && isReadyForPullEnd()) {
                pullUp();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
