/*
 * Lists time strings in a RecyclerView, one text view per row, and reports a tap on a row's text
 * to a listener by position. setData replaces the whole list, while addData sets a single slot,
 * and both redraw every row.
 */
package com.android.project.ui.habit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;

import java.util.ArrayList;

public class NotifyTimeAdapter extends RecyclerView.Adapter {

    public Context mContext;

    public ArrayList<String> data;

    public NotifyTimeAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<String> list) {
        this.data.clear();
        if (list != null) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at position if one exists, otherwise inserts there. With three entries,
     * position 1 overwrites the second, position 3 appends, and position 5 makes add throw
     * IndexOutOfBoundsException.
     */
    public void addData(int position, String time) {
        if (data.size() > position) {
            data.remove(position);
        }
        data.add(position, time);
        // The whole list is refreshed because the change may be either a replacement or an
        // insertion.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        // 设置内容
        String time = data.get(position);
        myHolder.tvTime.setText(time);

        //点击事件
        myHolder.tvTime.setOnClickListener(new View.OnClickListener() {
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
        View view = inflater.inflate(R.layout.item_habitnotify_time, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_habitnotify_time_time);
        }
    }

    /**
     * Null until setClickListener is called, and taps are ignored while it is null.
     */
    public ClickItemListener clickItemListener;

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    //点击事件处理
    public interface ClickItemListener {
        void clickItemContent(int position);
    }


}
