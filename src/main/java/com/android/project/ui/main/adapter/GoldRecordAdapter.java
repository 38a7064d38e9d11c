/*
 * Lists gold coin transactions, one row per record showing its name, a signed amount and a
 * formatted creation time. Binding only reads record fields into text views. No tap handling is
 * attached to the rows. setData replaces the records and redraws.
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
import com.android.project.pro.bean.user.GoldRecordBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;
import com.android.project.util.TimeUtil;

import java.util.ArrayList;

public class GoldRecordAdapter extends BaseRecyclerAdapter {

    public ArrayList<GoldRecordBean.Item> data;

    public Context mContext;

    public ClickItemListener clickItemListener;

    public GoldRecordAdapter(Context context) {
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
        GoldRecordBean.Item bean = data.get(position);
        myViewholder.tvInfo.setText(bean.transactionName);
        // The sign depends on transactionType. Exactly INCOME gives a plus and every other value
        // gives a minus, so amount 20 shows +20 or -20 followed by the coin suffix. equals is
        // called on transactionType itself, so a record with a null type throws here.
        myViewholder.tvRecord.setText((bean.transactionType.equals("INCOME")?"+":"-")+bean.transactionAmount+"金币");
        // The raw createTime is formatted by TimeUtil.couponTimeFormat6.
        myViewholder.tvTime.setText(TimeUtil.couponTimeFormat6(bean.createTime));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_gold_record, parent, false);
        GoldRecordAdapter.MyViewHolder viewHolder = new GoldRecordAdapter.MyViewHolder(rootView);
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvInfo;
        public TextView tvRecord;
        public TextView tvTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvRecord = itemView.findViewById(R.id.tv_record);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * Clears first, so a null argument empties the list. Items are copied into this adapter's own
     * list.
     */
    public void setData(ArrayList<GoldRecordBean.Item> list) {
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
