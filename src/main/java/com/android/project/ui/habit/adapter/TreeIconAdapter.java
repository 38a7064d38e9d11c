/*
 * Shows a fixed set of icons loaded from the app's assets in a RecyclerView and reports the tapped
 * icon's position to a listener. The data list is built once in the constructor and has no setter,
 * so the icon set is the same every time.
 */
package com.android.project.ui.habit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TreeIconAdapter extends RecyclerView.Adapter {

    public Context mContext;

    public List<Integer> data;

    public TreeIconAdapter(Context context) {
        this.mContext = context;
        //设置默认数据
        data = new ArrayList<>();
        // Fills in the numbers 1 to 51, so position p holds icon number p + 1, and position 0
        // shows 1.png.
        for (int i = 1; i <= 51; i++) {
            data.add(i);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        String iconUrl = "file:///android_asset/habit-icon/" + data.get(position) + ".png";
        Glide.with(mContext).load(Uri.parse(iconUrl)).into(myHolder.icon);

        //点击事件
        myHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemListener != null) {
                    clickItemListener.clickItemContent(position);
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_treeicon, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_treeicon_icon);
        }
    }

    public ClickItemListener clickItemListener;

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    //点击事件处理
    public interface ClickItemListener {
        void clickItemContent(int position);
    }


}
