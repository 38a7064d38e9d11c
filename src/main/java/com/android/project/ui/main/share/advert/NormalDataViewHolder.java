/*
 * Row holder that inflates the plain-text item layout into the parent without attaching it and
 * keeps its text view, so setData can fill a reused row with a new string.
 */
package com.android.project.ui.main.share.advert;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;

public class NormalDataViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvNormalData;

    public NormalDataViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_normal_data, parent, false));
        tvNormalData = itemView.findViewById(R.id.tvNormalData);
    }

    public void setData(String str) {
        tvNormalData.setText(str);
    }

}
