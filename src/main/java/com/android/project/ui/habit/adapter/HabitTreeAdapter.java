/*
 * Shows tree entries in a RecyclerView, each row with a name, a price and a shop icon, and reports
 * a tap on a row to a listener by adapter position. setData replaces the whole list and redraws
 * it. isEnoughBlance lets a caller check, for a position, whether the current user can pay for
 * that tree, using the shared UserInfo singleton.
 */
package com.android.project.ui.habit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.TreeBean;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.GlidUtil;

import java.util.ArrayList;
import java.util.List;

public class HabitTreeAdapter extends RecyclerView.Adapter {

    public Context mContext;

    /**
     * Owned by the adapter and never replaced, only cleared and refilled by setData.
     */
    public List<TreeBean.Content> data;

    public HabitTreeAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    /**
     * Passing null leaves the list empty. The entries are copied into the adapter's own list, so
     * later changes to the passed list do not show until setData runs again.
     */
    public void setData(List<TreeBean.Content> list) {
        this.data.clear();
        if (list != null) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns true for VIP users whatever the price. Otherwise it returns false only when position
     * is inside the list and the price is strictly above the balance. For example, price 30 with
     * balance 20 gives false, price 20 with balance 20 gives true, and a position past the end
     * gives true.
     */
    public boolean isEnoughBlance(int position) {
        // vip用户
        if (UserInfo.getInstance().isVip()) {
            return true;
        }
        // 余额是否足够
        if (position < data.size() && data.get(position).treePrice > UserInfo.getInstance().userInfoBean.balance) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        // 设置内容
        TreeBean.Content content = data.get(position);
        myHolder.treeName.setText(content.treeName);
        // The price is turned into text first, because setText with an int argument looks up a
        // string resource by that id.
        myHolder.treePrice.setText("" + content.treePrice);
        GlidUtil.showZhiJiaoIcon(content.treeIconShop, myHolder.treeImg);

        //点击事件
        myHolder.rootRel.setOnClickListener(new View.OnClickListener() {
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
        View view = inflater.inflate(R.layout.item_habittree, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootRel;
        public ImageView treeImg;
        public ImageView vipImg;
        public TextView treeName;
        public TextView treePrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.item_habittree_rootRel);
            treeImg = itemView.findViewById(R.id.item_habittree_tree);
            vipImg = itemView.findViewById(R.id.item_habittree_vipImg);
            treeName = itemView.findViewById(R.id.item_habittree_name);
            treePrice = itemView.findViewById(R.id.item_habittree_price);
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
