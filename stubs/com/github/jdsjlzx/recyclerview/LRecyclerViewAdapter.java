// Stand-in for the unserved library LRecyclerView (com.github.jdsjlzx): wraps the app's adapter and
// puts the pull-to-refresh header, the added header views and the load-more footer of its
// LRecyclerView around the app's rows.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** One view type for every added row; each is a frame that gets its view when bound. */
    private static final int TYPE_EXTRA = Integer.MIN_VALUE;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private LRecyclerView owner;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                notifyDataSetChanged();
            }

            @Override public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headerCount(), count);
            }

            @Override public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerCount(), count);
            }

            @Override public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerCount(), count);
            }

            @Override public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    void setOwner(LRecyclerView owner) {
        this.owner = owner;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    /** Removes the first header view that addHeaderView added, if any. */
    public void removeHeaderView() {
        if (!headerViews.isEmpty()) {
            headerViews.remove(0);
            notifyDataSetChanged();
        }
    }

    private View refreshHeaderView() {
        return owner == null ? null : owner.refreshHeaderView();
    }

    private View footerView() {
        return owner == null ? null : owner.footerView();
    }

    /** Rows above the app's first row: the refresh header (when on) and the header views. */
    private int headerCount() {
        return (refreshHeaderView() != null ? 1 : 0) + headerViews.size();
    }

    /** The added view shown at this position, or null for one of the app's rows. */
    private View extraViewAt(int position) {
        View refreshHeader = refreshHeaderView();
        if (refreshHeader != null) {
            if (position == 0) return refreshHeader;
            position--;
        }
        if (position < headerViews.size()) return headerViews.get(position);
        position -= headerViews.size();
        return position < innerAdapter.getItemCount() ? null : footerView();
    }

    @Override public int getItemCount() {
        return headerCount() + innerAdapter.getItemCount() + (footerView() != null ? 1 : 0);
    }

    @Override public int getItemViewType(int position) {
        return extraViewAt(position) != null ? TYPE_EXTRA : innerAdapter.getItemViewType(position - headerCount());
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_EXTRA) return innerAdapter.onCreateViewHolder(parent, viewType);
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) { };
    }

    @SuppressWarnings("unchecked")
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = extraViewAt(position);
        if (view == null) {
            innerAdapter.onBindViewHolder(holder, position - headerCount());
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) return;
        frame.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        frame.addView(view, lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** In a grid, each added row spans the whole width. */
    @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup appLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    return extraViewAt(position) != null ? grid.getSpanCount() : appLookup.getSpanSize(position - headerCount());
                }
            });
        }
    }
}
