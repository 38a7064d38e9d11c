/*
 * Lists teams, and each row shows the team name, an asset icon, a count of users checking in, and
 * a nested horizontal list of those users' avatars. Each row holder creates its own
 * CircleForestUserAdapter once, when the holder is built. onBindViewHolder then hands that adapter
 * the bound team's forestUserList, so recycled rows swap in the new avatars. Row taps send the
 * team's position to the listener set through setClickListener, and setData replaces the team list
 * and redraws.
 */
package com.android.project.ui.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.habit.TeamBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CircleAdapter extends BaseRecyclerAdapter {

    public ArrayList<TeamBean> data;

    public Context mContext;

    public ClickItemListener clickItemListener;

    public CircleAdapter(Context context) {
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
        TeamBean bean = data.get(position);
        myViewholder.nameText.setText(bean.name);
        // A null user list is shown as zero rather than being asked for its size. Otherwise the
        // count is the list size, so 5 users gives 5 followed by the fixed suffix.
        if(bean.forestUserList ==null){
            myViewholder.mumberText.setText("0人打卡中");
        }else {
            myViewholder.mumberText.setText(bean.forestUserList.size() + "人打卡中");
        }
        String img = "file:///android_asset/habit-icon/"+bean.icon+".png";
        Glide.with(mContext).load(Uri.parse(img)).into(myViewholder.icon);
        // Passing a null list is handled by the nested setData, which clears and skips the copy.
        // The recycled row then shows no avatars instead of the previous team's.
        myViewholder.circleForestUserAdapter.setData(bean.forestUserList);
        // Only the team position is reported. The listener reads the team from data itself.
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
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_circle, parent, false);
        CircleAdapter.MyViewHolder viewHolder = new CircleAdapter.MyViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Each holder owns its nested RecyclerView and adapter. Binding only feeds new data into them
     * and never rebuilds them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public ImageView icon;
        public TextView mumberText;
        public RecyclerView recyclerView;
        public CircleForestUserAdapter circleForestUserAdapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_circle_rootView);
            nameText = itemView.findViewById(R.id.item_circle_nameText);
            icon = itemView.findViewById(R.id.item_circle_icon);
            recyclerView = itemView.findViewById(R.id.item_circle_mumberRecycle);
            // Each nested list needs its own layout manager, because one LayoutManager instance
            // cannot be attached to more than one RecyclerView.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            //设置布局管理器
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // The offset is in raw pixels rather than dp, so the size of the overlap changes with
            // screen density.
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // negative offset makes the member avatars overlap
                    outRect.left=-10;
                }
            };
            // The decoration is added once here in the holder constructor. Adding it during bind
            // would stack one more offset on every rebind.
            recyclerView.addItemDecoration(itemDecoration);
            circleForestUserAdapter = new CircleForestUserAdapter(mContext);
            recyclerView.setAdapter(circleForestUserAdapter);
            mumberText = itemView.findViewById(R.id.item_circle_mumberText);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * Clears before copying, so a null argument empties the list. The refresh also rebinds every
     * row's nested avatar list.
     */
    public void setData(ArrayList<TeamBean> list) {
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
