/*
 * Lists circle members, each row showing a nickname and an avatar drawn through
 * GlidUtil.showCircleIcon. A tap on a row passes its position to the click listener when one is
 * set; the adapter keeps no selection of its own. The list starts empty and setData replaces its
 * contents and redraws every row.
 */
package com.android.project.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.circle.CircleMemberBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;
import com.android.project.util.GlidUtil;

import java.util.ArrayList;

public class CircleMemberAdapter extends BaseRecyclerAdapter {

    public Context mContext;

    public ClickItemListener clickItemListener;

    public ArrayList<CircleMemberBean.Content> data;

    public CircleMemberAdapter(Context context) {
        mContext = context;
        data = new ArrayList<CircleMemberBean.Content>();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        final CircleMemberBean.Content content = data.get(position);
        holder.nameText.setText(content.nickname);
        GlidUtil.showCircleIcon(content.avatarPath,holder.icon);
        // A new listener is attached on every bind, so a reused row reports the position of the
        // item it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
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
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_circle_member, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_circle_member_rootView);
            nameText = itemView.findViewById(R.id.item_circle_member_name);
            icon = itemView.findViewById(R.id.item_circle_member_icon);
        }
    }

    public void setClickListener(ClickItemListener clickListener) {
        this.clickItemListener = clickListener;
    }

    public interface ClickItemListener {
        void clickItemContent(int pos);
    }

    /**
     * A null list empties the adapter; otherwise the entries are copied into data and all rows are
     * redrawn.
     */
    public void setData(ArrayList<CircleMemberBean.Content> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
