// Stand-in for the unserved library LRecyclerView (com.github.jdsjlzx): a RecyclerView with
// pull-to-refresh (a header pulled down past its threshold at the top of the list)
// and load-more (fired when the list is scrolled down to its last row), used through an
// LRecyclerViewAdapter that holds the header and the footer rows.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    /** The header grows by half the distance the finger moves. */
    private static final float DRAG_RATE = 2f;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private IRefreshHeader refreshHeader;
    private TextView footer;
    private LRecyclerViewAdapter wrapAdapter;
    private float lastY = -1;
    private float sumOffset;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) wrapAdapter.setOwner(this);
        super.setAdapter(adapter);
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
        rowsChanged();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        rowsChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) loadingData = false;
        rowsChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Ends the refresh or the load-more in progress: the header hides and the footer stops
     * loading. pageSize is the number of rows just loaded; this stand-in needs no count.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            header().refreshComplete();
        }
        loadingData = false;
        updateFooter();
    }

    /** With true, the load-more in progress ends and no more is asked for until a refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
        updateFooter();
    }

    View refreshHeaderView() {
        return pullRefreshEnabled ? header().getHeaderView() : null;
    }

    View footerView() {
        if (!loadMoreEnabled) return null;
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, dp(12), 0, dp(12));
            updateFooter();
        }
        return footer;
    }

    private IRefreshHeader header() {
        if (refreshHeader == null) refreshHeader = new TextRefreshHeader(getContext());
        return refreshHeader;
    }

    /** The refresh header's row is laid out at the top of the list. */
    private boolean headerAtTop() {
        View row = (View) header().getHeaderView().getParent();
        return row != null && row.getParent() == this && row.getTop() >= 0;
    }

    private void rowsChanged() {
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    private void updateFooter() {
        if (footer == null) return;
        footer.setText(loadingData ? "正在加载..." : noMore ? "没有更多了" : "");
        footer.setVisibility(loadingData || noMore ? View.VISIBLE : View.GONE);
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        loadingData = false;
        updateFooter();
        refreshListener.onRefresh();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        boolean pulling = pullRefreshEnabled && !refreshing && refreshListener != null && headerAtTop();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                sumOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = e.getRawY();
                float offset = (e.getRawY() - lastY) / DRAG_RATE;
                lastY = e.getRawY();
                sumOffset += offset;
                if (pulling && (offset > 0 || header().getVisibleHeight() > 0)) {
                    header().onMove(offset, sumOffset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling && header().getVisibleHeight() > 0 && header().onRelease()) startRefresh();
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || !loadMoreEnabled || loadMoreListener == null || loadingData || refreshing || noMore
                || wrapAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        // The last row is the footer, and the one before it the app's last row.
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 2) {
            loadingData = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    /** The header used when the app sets none: a line of text that grows as it is pulled. */
    private static class TextRefreshHeader extends TextView implements IRefreshHeader {
        private final int threshold;
        private boolean refreshing;

        TextRefreshHeader(Context context) {
            super(context);
            threshold = Math.round(60 * getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
            setText(refreshing ? "正在刷新..." : height > threshold ? "释放立即刷新" : "下拉刷新");
        }

        @Override public void onMove(float offSet, float sumOffSet) {
            setVisibleHeight(getVisibleHeight() + (int) offSet);
        }

        @Override public boolean onRelease() {
            refreshing = getVisibleHeight() > threshold;
            setVisibleHeight(refreshing ? threshold : 0);
            return refreshing;
        }

        @Override public void refreshComplete() {
            refreshing = false;
            setVisibleHeight(0);
        }

        @Override public View getHeaderView() {
            return this;
        }

        @Override public int getType() {
            return 0;
        }

        @Override public int getVisibleHeight() {
            return getLayoutParams().height;
        }

        @Override public int getVisibleWidth() {
            return getWidth();
        }
    }
}
