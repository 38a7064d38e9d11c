/*
 * Shows a horizontal row of user avatars, each loaded as a circular image by GlidUtil from the
 * user's avatarPath. Only the first item shows an extra leading space view, and the space is
 * hidden on every later item. A tap on an avatar passes its position to the listener. setData
 * swaps in a new user list, and a null list gives an empty row.
 */
package com.android.project.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.habit.TeamBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;
import com.android.project.util.GlidUtil;

import java.util.ArrayList;

public class CircleForestUserAdapter extends BaseRecyclerAdapter {

    public ArrayList<TeamBean.ForestUser> data;

    public Context mContext;

    public ClickItemListener clickItemListener;

    public CircleForestUserAdapter(Context context) {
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
        TeamBean.ForestUser bean = data.get(position);
        // Both branches are required because holders are recycled. A holder first bound at
        // position 0 could be reused further along and would otherwise keep its space visible.
        if(position==0){
            myViewholder.space.setVisibility(View.VISIBLE);
        }else {
            myViewholder.space.setVisibility(View.GONE);
        }
        // Avatar loading and circular cropping are handed to GlidUtil.
        GlidUtil.showCircleIcon(bean.avatarPath,myViewholder.icon);
        // The listener is attached to the avatar image only, not to the whole item view.
        myViewholder.icon.setOnClickListener(new View.OnClickListener() {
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
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_circleforestuser, parent, false);
        CircleForestUserAdapter.MyViewHolder viewHolder = new CircleForestUserAdapter.MyViewHolder(rootView);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The space view is declared as an ImageView, and bind only ever toggles its visibility.
         */
        public ImageView space;
        public ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            space = itemView.findViewById(R.id.item_circleforestuser_space);
            icon = itemView.findViewById(R.id.item_circleforestuser_icon);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * Clears and then copies, so null leaves the row empty. CircleAdapter relies on this when a
     * team has no users.
     */
    public void setData(ArrayList<TeamBean.ForestUser> list) {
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
