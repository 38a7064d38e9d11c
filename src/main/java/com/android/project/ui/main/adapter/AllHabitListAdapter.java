/*
 * Binds habit rows that show the name, total check-in count, a fixed label, a tree image, an asset
 * icon and a circular progress ring. Rows come from the data list, which setData replaces
 * wholesale before refreshing the view. A tap on a row only passes its position to the registered
 * listener, and the adapter changes no state of its own. MyViewHolder looks up the row's views
 * once, and those views are reused across binds.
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
import com.android.project.util.GlidUtil;
import com.king.view.circleprogressview.CircleProgressView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllHabitListAdapter extends BaseRecyclerAdapter {

    public ArrayList<HabitContentBean> data;

    public Context mContext;

    public ClickItemListener clickItemListener;

    public AllHabitListAdapter(Context context) {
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
        myViewholder.times.setText(bean.totalSignTime);
        myViewholder.tipsText.setText("已打卡");
        // Loading the tree image is handed to GlidUtil together with the habit's treeIcon value.
        GlidUtil.showZhiJiaoIcon(bean.treeIcon,myViewholder.treeImg);
        // The icon comes from the assets folder, keyed by the icon name. For example, icon read
        // resolves to habit-icon/read.png.
        String img = "file:///android_asset/habit-icon/"+bean.icon+".png";
        Glide.with(mContext).load(Uri.parse(img)).into(myViewholder.icon);
        // The ring shows status measured against a fixed maximum of 7. For example, a status of 3
        // corresponds to three sevenths of the circle.
        myViewholder.circleProgressView.setProgress(bean.status);
        myViewholder.circleProgressView.setMax(7);
        // The position is captured when the row is bound. Because every data change goes through
        // notifyDataSetChanged, rows are rebound and their positions stay current.
        myViewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickItemListener!=null){
                    clickItemListener.clickItemContent(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_allhabitlist, parent, false);
        AllHabitListAdapter.MyViewHolder viewHolder = new AllHabitListAdapter.MyViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public CircleProgressView circleProgressView;
        public ImageView treeImg;
        public TextView nameText;
        public ImageView icon;
        public TextView times;
        public TextView tipsText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_allhabitlist_rootView);
            circleProgressView = itemView.findViewById(R.id.item_allhabitlist_progressview);
            treeImg = itemView.findViewById(R.id.item_allhabitlist_treeImg);
            nameText = itemView.findViewById(R.id.item_allhabitlist_nameText);
            icon = itemView.findViewById(R.id.item_allhabitlist_icon);
            times = itemView.findViewById(R.id.tv_total_punched_times);
            tipsText = itemView.findViewById(R.id.item_allhabitlist_tipsText);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * The list is cleared and refilled in place, so a null argument shows an empty list. The
     * refresh redraws every row.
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
