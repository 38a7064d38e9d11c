/*
 * Binds a list of habit records to rows that show the habit name, a count line, a background for
 * signed or unsigned, and a tree icon. setData replaces the whole list and redraws. A tap on a row
 * whose status is 10 or 20, or which is already signed, reports to the listener at once. Any other
 * tap may play a sound, then animates the progress ring to full and reports only when the ring
 * reaches its maximum. The listener gets the signed flag as it was before the tap, and the row
 * position.
 */
package com.android.project.ui.main.adapter;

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
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.ui.adapter.BaseRecyclerAdapter;
import com.android.project.ui.util.SoundPoolUtil;
import com.android.project.util.GlidUtil;
import com.king.view.circleprogressview.CircleProgressView;

import java.util.ArrayList;

public class HomeAdapter extends BaseRecyclerAdapter {

    public ArrayList<HabitContentBean> data;
    /**
     * Optional, and may be null; every call site checks it before reporting a tap.
     */
    public ClickItemListener clickItemListener;
    public Context mContext;

    public HomeAdapter(Context c) {
        this.mContext = c;
        this.data = new ArrayList<>();
    }

    public interface ClickItemListener {
        void clickItemContent(boolean isSign, int position);
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * The adapter keeps its own list and copies the entries into it, so later changes to the
     * caller's list do not change the rows; a null list leaves zero rows.
     */
    public void setData(ArrayList<HabitContentBean> list) {
        this.data.clear();
        if (list != null) { this.data.addAll(list);}
        notifyDataSetChanged();
    }


    /**
     * Caches the row's views once per inflated row so that binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout treeRel, treeCompleteRel;
        public CircleProgressView circleProgressView;
        public ImageView treeImg;
        public TextView treeNameTex, dayNumTex,againPlantText;

        public MyViewHolder(@NonNull View view) {
            super(view);
            treeRel = view.findViewById(R.id.item_home_habit_treeRel);
            treeCompleteRel = view.findViewById(R.id.item_home_habit_treeCompleteRel);
            circleProgressView = view.findViewById(R.id.item_home_habit_progressview);
            treeImg = view.findViewById(R.id.item_home_habit_treeImg);
            againPlantText = view.findViewById(R.id.item_home_habit_againPlantText);
            treeNameTex = view.findViewById(R.id.item_home_habit_treeNameText);
            dayNumTex = view.findViewById(R.id.item_home_habit_dayNumText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_habit, viewGroup, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final HabitContentBean content = data.get(position);

        viewHolder.treeNameTex.setText(content.habitName);

        // Rows are recycled, so this resets what an earlier bind or a finished animation may have
        // left, such as a visible completion layer or ring. The maximum is set to 100 here because
        // the tap animation targets 100 and the completion check compares against this maximum.
        viewHolder.treeCompleteRel.setVisibility(View.GONE);
        viewHolder.againPlantText.setVisibility(View.GONE);
        viewHolder.circleProgressView.setProgress(0);
        viewHolder.circleProgressView.setMax(100);
        viewHolder.circleProgressView.setVisibility(View.GONE);

        // Types other than day, week and month leave the count text as it is.
        if (content.type.equals("day")) {
            viewHolder.dayNumTex.setText("连续打卡" + content.continuousSign + "天");
        } else if (content.type.equals("week")) {
            // With cycleTime 2 and times 5, the text is the weekly label followed by 2/5.
            viewHolder.dayNumTex.setText("每周 " + content.cycleTime + "/" + content.times);
        } else if (content.type.equals("month")) {
            viewHolder.dayNumTex.setText("每月 " + content.cycleTime + "/" + content.times);
        }

        // Only a value of exactly 1 selects the signed background; 0 or any other value selects
        // the unsigned one.
        if (content.isSign == 1) {
            viewHolder.treeRel.setBackgroundResource(R.drawable.habit_clockedin);
        } else {
            viewHolder.treeRel.setBackgroundResource(R.drawable.habit_notclockedin);
        }

        if(isEnablePlantTree(content)){
            viewHolder.againPlantText.setVisibility(View.VISIBLE);
        }

        GlidUtil.showZhiJiaoIcon(content.treeIcon,viewHolder.treeImg);

        // The content and position are captured at bind time, so the listener gets the position
        // this row had when it was last bound.
        viewHolder.treeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any nonzero isSign counts as signed here, while the branches below test for
                // exactly 1.
                final boolean isSign = content.isSign != 0;

                // The status check runs first, so a row with status 10 or 20 reports at once even
                // when it is unsigned and never animates.
                if(isEnablePlantTree(content)){
                    if(clickItemListener != null){
                        clickItemListener.clickItemContent(isSign, position);
                    }
                }else if (content.isSign == 1) {

                    if(clickItemListener != null){
                        clickItemListener.clickItemContent(isSign, position);
                    }

                } else {

                    // The sound plays only when SoundPoolUtil's setting allows it.
                    if (SoundPoolUtil.isTakeDaKaAudio()) {
                        SoundPoolUtil.getInstance(mContext).play();
                    }

                    // Animate the progress ring to full, then report the check-in
                    viewHolder.circleProgressView.setVisibility(View.VISIBLE);
                    // The ring is shown first and then animated toward 100, with 800 passed as the
                    // duration argument.
                    viewHolder.circleProgressView.showAnimation(100, 800);
                    // The listener fires on each progress change, but it reports only once the
                    // value equals the maximum of 100. At that point it shows the completion layer
                    // and hides the ring.
                    viewHolder.circleProgressView.setOnChangeListener(new CircleProgressView.OnChangeListener() {
                        @Override
                        public void onProgressChanged(float value, float maxValue) {
                            if (value == maxValue) {
                                viewHolder.treeCompleteRel.setVisibility(View.VISIBLE);
                                viewHolder.circleProgressView.setVisibility(View.GONE);
                                if (clickItemListener != null) {
                                    clickItemListener.clickItemContent(isSign, position);
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Returns true only for status 10 or 20; every other status returns false.
     */
    public boolean isEnablePlantTree(final HabitContentBean content){
        if(content.status == 10 || content.status == 20){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
