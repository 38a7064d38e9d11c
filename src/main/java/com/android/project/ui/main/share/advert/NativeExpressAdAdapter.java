/*
 * RecyclerView adapter over one mixed list, dataList, where each item's class picks its row. An
 * ADSuyiNativeAdInfo gets an empty full-width FrameLayout, and any other item gets a
 * NormalDataViewHolder filled with the item's text. addData, clearData and removeData change
 * dataList and send the matching RecyclerView notification: a range, the whole set or a single
 * position.
 */
package com.android.project.ui.main.share.advert;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of native express ads, mixed with plain text rows. An ad row is a container the ad SDK
 * renders the ad into; any other item is shown as text.
 */
public class NativeExpressAdAdapter extends BaseNativeAdAdapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_AD = 1;

    /**
     * Holds ads and plain items in display order; adapter positions index straight into it.
     */
    private final List<Object> dataList = new ArrayList<>();

    @Override
    public void addData(List<Object> data) {
        int start = dataList.size();
        dataList.addAll(data);
        // Only the appended range is announced, since earlier positions do not move.
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void removeData(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
        // The ad is found by equals, so only its first match is removed; an ad that is not in the
        // list is ignored.
        int index = dataList.indexOf(adSuyiNativeAdInfo);
        if (index != -1) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position) instanceof ADSuyiNativeAdInfo ? TYPE_AD : TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(parent.getContext());
            // Full width and wrap height, so the row takes the height of whatever is placed into
            // it.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return new NormalDataViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get no binding here. Other items are shown through String.valueOf, so a null
        // item reads as "null".
        if (holder instanceof NormalDataViewHolder) {
            ((NormalDataViewHolder) holder).setData(String.valueOf(dataList.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
