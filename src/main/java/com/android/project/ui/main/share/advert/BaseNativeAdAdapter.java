/*
 * Declares the data operations a native-ad RecyclerView adapter must offer: appending a list of
 * mixed items, clearing them, and removing the item that holds a given ad.
 */
package com.android.project.ui.main.share.advert;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import java.util.List;

public abstract class BaseNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //**************************************************************************** 数据操作
    public abstract void addData(List<Object> data);

    public abstract void clearData();

    public abstract void removeData(ADSuyiNativeAdInfo adSuyiNativeAdInfo);

}
