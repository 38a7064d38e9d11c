/*
 * Two-tab title bar for a RecyclerView, with a photo label at index 0 and a video label at index
 * 1. selectPosition drives the highlight when binding. A tap selects a tab, redraws all rows and
 * reports the index to the listener. Selecting index 1 first requires audio permission.
 */
package com.android.project.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTitleAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    public List<String> list = new ArrayList<>();
    /**
     * Index of the highlighted tab; it starts at 0 and changes only in clickItem.
     */
    public int selectPosition = 0;
    public ClickListener clickListener;

    public SelectTitleAdapter(FragmentActivity activity) {
        this.activity = activity;
        // The list always holds exactly two labels, so the item count is 2.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                list.add("照片");
            } else if (i == 1) {
                list.add("视频");
            } else {
                list.add("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(list.get(position));
        // The selected row gets color_fe483f when it is index 1 and color_52b8ff when it is index
        // 0; unselected rows are white.
        if (selectPosition == position) {
            if (selectPosition == 1) {
                myViewHolder.title.setTextColor(activity.getResources().getColor(R.color.color_fe483f));
            } else {
                myViewHolder.title.setTextColor(activity.getResources().getColor(R.color.color_52b8ff));
            }
        } else {
            myViewHolder.title.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // The listener is set again on each bind and captures that bind's position, which stays
        // valid because the list never changes.
        myViewHolder.rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 1) {
                    // If audio permission is refused, nothing changes and the previous tab stays
                    // selected.
                    PermissionUtil.checkAudioPermission(activity, new PermissionUtil.CallLisenter() {
                        @Override
                        public void onCall(boolean isPermisson) {
                            if (isPermisson) {
                                clickItem(position);
                            }
                        }
                    });
                } else {
                    clickItem(position);
                }
            }
        });
    }

    private void clickItem(int position) {
        selectPosition = position;
        // Rebinding every row clears the old highlight before the listener hears about the new
        // index.
        notifyDataSetChanged();
        if (null != clickListener) {
            clickListener.clickTitle(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_selecttitle, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootRel;
        public TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.view_selecttitle_rel);
            title = itemView.findViewById(R.id.view_selecttitle_text);
        }
    }


    /**
     * Called with the newly selected index, after the selection has been updated.
     */
    public interface ClickListener {
        void clickTitle(int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
