/*
 * Shows a list of habits with each name, an icon read from the app assets, and a check mark on the
 * habit whose id equals selectHabitId. Tapping a row makes that habit the selection, redraws every
 * row so the mark moves, and then reports the row position to the listener if one is set. The list
 * starts empty and setData replaces it.
 */
package com.android.project.ui.circle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CircleAddHabitAdapter extends BaseRecyclerAdapter {

    public Context mContext;

    public ClickItemListener clickItemListener;

    public ArrayList<HabitContentBean> data;

    /**
     * Id of the checked habit; null leaves every row unchecked.
     */
    public String selectHabitId;

    public CircleAddHabitAdapter(Context context, String selectHabitId) {
        mContext = context;
        this.selectHabitId = selectHabitId;
        data = new ArrayList<HabitContentBean>();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        final HabitContentBean content = data.get(position);
        holder.habitText.setText(content.habitName);
        String icon = "file:///android_asset/habit-icon/" + content.icon + ".png";
        Glide.with(mContext)
                .load(Uri.parse(icon))
                .into(holder.iconImg);
        // Visibility is set in every branch because holders are reused; a recycled row that showed
        // the mark must be hidden again.
        if(selectHabitId != null){
            if(selectHabitId.equals(content.id)){
                holder.selectImg.setVisibility(View.VISIBLE);
            }else{
                holder.selectImg.setVisibility(View.GONE);
            }
        }else{
            holder.selectImg.setVisibility(View.GONE);
        }
        holder.rootRel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The selection changes before the listener runs, so the mark moves even when no
                // listener is set. position is the value captured when this row was bound.
                selectHabitId = content.id;
                // A full refresh rebinds all rows, which clears the mark on the previously
                // selected one.
                notifyDataSetChanged();
                if(clickItemListener != null){
                    clickItemListener.clickItemContent(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_circleaddhabit, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    public void setClickListener(ClickItemListener clickListener){
        this.clickItemListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootRel;
        public ImageView iconImg;
        public TextView habitText;
        public ImageView selectImg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.item_circleaddhabit_rootRel);
            iconImg = itemView.findViewById(R.id.item_circleaddhabit_habitIcon);
            habitText = itemView.findViewById(R.id.item_circleaddhabit_habitText);
            selectImg = itemView.findViewById(R.id.item_circleaddhabit_selectImg);
        }
    }

    public interface ClickItemListener {
        void clickItemContent(int pos);
    }

    /**
     * A null list just empties the adapter. Items are copied into data, so later changes to the
     * passed list don't show until setData runs again.
     */
    public void setData(List<HabitContentBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
