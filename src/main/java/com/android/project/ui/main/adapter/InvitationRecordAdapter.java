/*
 * Shows a list of invitation records, one row per invited user. Each row has the user's nickname,
 * a reward line and the record time. The reward line appears only when isReward is 1, and the time
 * is formatted through TimeUtil. setData replaces all rows with a copy of the given list and
 * redraws.
 */
package com.android.project.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.user.InvitationRecordBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;
import com.android.project.util.TimeUtil;

import java.util.ArrayList;

public class InvitationRecordAdapter extends BaseRecyclerAdapter {

    public ArrayList<InvitationRecordBean.Item> data;
    public ClickItemListener clickItemListener;
    public Context mContext;

    public InvitationRecordAdapter(Context c) {
        this.mContext = c;
        this.data = new ArrayList<>();
    }

    public interface ClickItemListener {
        void clickItemContent(int position);
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * The entries are copied into the adapter's own list; a null list leaves zero rows.
     */
    public void setData(ArrayList<InvitationRecordBean.Item> list) {
        this.data.clear();
        if (list != null) { this.data.addAll(list);}
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDescription, tvInfo, tvRecord, tvTime;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tvDescription = view.findViewById(R.id.tv_description);
            tvInfo = view.findViewById(R.id.tv_info);
            tvRecord = view.findViewById(R.id.tv_record);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invitation_record, viewGroup, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final InvitationRecordBean.Item item = data.get(position);
        viewHolder.tvInfo.setText(item.nickname);
        // Visibility is set in both branches because a recycled row may still show the reward line
        // from an earlier record.
        if(item.isReward == 1){
            viewHolder.tvRecord.setVisibility(View.VISIBLE);
            // A reward of 50 shows as +50 followed by the coin unit.
            viewHolder.tvRecord.setText("+" + item.reward + "金币");
        }else{
            viewHolder.tvRecord.setVisibility(View.GONE);
        }

        // The record's createTime is passed to TimeUtil.couponTimeFormat6, which does all the
        // formatting.
        viewHolder.tvTime.setText(TimeUtil.couponTimeFormat6(item.createTime));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
