/*
 * Lists habits for editing, and each row has a name, an asset icon and a delete image. Both the
 * row and its delete image report taps through the same listener method, told apart by a second
 * argument: 0 for the row and 1 for delete. The adapter itself changes no data on either tap; a
 * different list only arrives through setData, which clears, copies and redraws every row.
 */
package com.android.project.ui.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HabitEditAdapter extends BaseRecyclerAdapter {

    public ArrayList<HabitContentBean> data;

    public Context mContext;

    public ClickItemListener clickItemListener;

    public HabitEditAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewholder = (MyViewHolder) holder;
        HabitContentBean bean = data.get(position);
        myViewholder.nameText.setText(bean.habitName);
        // The icon is read from the assets folder by name. For example, icon walk loads
        // habit-icon/walk.png.
        String img = "file:///android_asset/habit-icon/"+bean.icon+".png";
        Glide.with(mContext).load(Uri.parse(img)).into(myViewholder.icon);
        // Type 0 marks a tap on the row body. The position is the one from the last bind, and
        // setData's full refresh rebinds rows so the positions stay current after a change.
        myViewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickItemListener!=null){
                    clickItemListener.clickItemContent(position,0);
                }
            }
        });
        // The delete image has its own listener. It takes the tap itself, so a delete tap reports
        // type 1 and does not also report the row's type 0.
        myViewholder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickItemListener!=null){
                    clickItemListener.clickItemContent(position,1);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_habitedit, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(rootView);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView deleteImg;
        public TextView nameText;
        public ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_habitedit_rootView);
            deleteImg = itemView.findViewById(R.id.item_habitedit_delete);
            nameText = itemView.findViewById(R.id.item_habitedit_nameText);
            icon = itemView.findViewById(R.id.item_habitedit_icon);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * Clears before copying, so null leaves the list empty. After a deletion the new list must be
     * passed in here for rows and positions to update.
     */
    public void setData(ArrayList<HabitContentBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The type argument tells which view was tapped: 0 for the row and 1 for the delete image.
     */
    public interface ClickItemListener {
        void clickItemContent(int position,int type);
    }

}
