/*
 * Shows a list of habits, each row holding the habit name and an icon that Glide loads from the
 * app's assets, and tracks one selected row. selectPosition starts at 0, so the first row is drawn
 * selected until a row is tapped. A tap stores that row's position, redraws every row so only one
 * stays highlighted, and then passes the position to the listener. setData replaces the whole list
 * in place, and getSelect reads back the habit at selectPosition.
 */
package com.android.project.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllHabitDetailAdapter extends BaseRecyclerAdapter {

    public ArrayList<HabitContentBean> data;

    public Context mContext;

    public ClickItemListener clickItemListener;

    /**
     * Index of the highlighted row. setData does not reset it, so after a shorter list arrives it
     * can point past the end, which getSelect checks for.
     */
    public int selectPosition;

    public AllHabitDetailAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    public HabitContentBean getSelect(){
        // Returns null when the list is empty or the index is past its end. For example,
        // selectPosition 3 with 2 items gives null, and selectPosition 1 with 2 items gives the
        // second habit.
        if(data.size()<=selectPosition){
            return null;
        }
        return data.get(selectPosition);
    }

    /**
     * Suppresses the lint warning for setImageTintMode, which needs API 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewholder = (MyViewHolder) holder;
        HabitContentBean bean = data.get(position);
        myViewholder.nameText.setText(bean.habitName);
        String img = "file:///android_asset/habit-icon/"+bean.icon+".png";
        Glide.with(mContext).load(Uri.parse(img)).into(myViewholder.treeImg);
        // For the selected row, DST keeps the image's own pixels and ignores the tint colour.
        // Other rows use SRC_IN, which paints the tint colour inside the icon's shape. Both
        // branches run on every bind because recycled holders keep their old state.
        if(selectPosition==position){
            myViewholder.rootView.setSelected(true);
            myViewholder.treeImg.setImageTintMode(PorterDuff.Mode.DST);
        }else{
            myViewholder.rootView.setSelected(false);
            myViewholder.treeImg.setImageTintMode(PorterDuff.Mode.SRC_IN);
        }
        myViewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. notifyDataSetChanged rebinds
                // every row, so the previously selected row loses its highlight before the
                // listener is told.
                selectPosition = position;
                notifyDataSetChanged();
                if(clickItemListener!=null){
                    clickItemListener.clickItemContent(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_allhabitdetail, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(rootView);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootView;
        public ImageView treeImg;
        public TextView nameText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.cl_tab);
            treeImg = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * The list is cleared first, so a null argument leaves the adapter empty. Only the items are
     * copied in; the caller's list object is not kept.
     */
    public void setData(ArrayList<HabitContentBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public interface ClickItemListener {
        void clickItemContent(int position);
    }

}
