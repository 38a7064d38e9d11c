/*
 * Loads a circle's habit entries from circleHabitList and draws each entry as a forest card in a
 * vertical LinearLayout. It asks for one page of 100 entries. The cards alternate between right
 * and left alignment, and each card after the first overlaps the one above it. teamId has to be
 * set before initViewsAndEvents runs, because requestData reads it at that moment. The response
 * callback rebuilds the container from scratch. Tapping a card's empty image opens
 * DaKaDetailActivity with a small HabitContentBean flagged as coming from the circle forest.
 */
package com.android.project.ui.circle.fragment;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.habit.CircleForestBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.detail.DaKaDetailActivity;
import com.android.project.ui.main.view.ForestView;
import com.android.project.util.ConUtil;
import com.android.project.util.Dimens;
import com.android.project.util.GlidUtil;
import com.android.project.util.ToastUtils;

import java.util.HashMap;

public class CircleForestFragment extends BaseFragment {
    public CircleForestFragment() {
    }

    /**
     * Set from outside before the view is initialized. It is read only when requestData builds its
     * parameters.
     */
    public String teamId;
    @BindView(R.id.cl_forest)
    public LinearLayout clForest;

    @Override
    public boolean isBindEventBusHere() {
        // Returns false, so this fragment takes no EventBus events and subBusComming stays empty.
        return false;
    }

    @Override
    public void subBusComming(EventCenter center) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_circleforest;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {
        // The data is requested each time the views are set up, so re-creating the view reloads
        // the list.
        requestData();

    }

    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        // Only page 1 with a page size of 100 is ever requested. Entries past the hundredth are
        // not shown.
        params.put("pageSize", "100");
        params.put("pageNum", "1");
        NetRequest.getFormRequest(BaseAPI.circleHabitList, params, CircleForestBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                // A null result does nothing beyond dismissing the progress indicator. No toast is
                // shown.
                if (result != null) {
                    CircleForestBean bean = (CircleForestBean) result;
                    if (ConUtil.isRequestSuccess(bean.success)) {
                        // The container is emptied first, so a repeated request replaces the cards
                        // instead of appending duplicates.
                        clForest.removeAllViews();
                        for (int i = 0; i < bean.content.list.size(); i++) {
                            // content is captured by this item's click listener, so each card
                            // opens its own habit.
                            CircleForestBean.Content content = bean.content.list.get(i);
                            // The view is inflated with no parent. Its size and margins come from
                            // the LayoutParams passed to addView below.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_forset_item, null);
                            view.findViewById(R.id.view_forset_item_emptyImg).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The bean carries only the habit name, the id and the
                                    // isCircleForest flag. The detail screen receives -1 as its
                                    // third argument.
                                    HabitContentBean bean = new HabitContentBean();
                                    bean.isCircleForest = true;
                                    bean.habitName = content.habitName;
                                    bean.id = content.id;
                                    DaKaDetailActivity.jump(getActivity(), bean, -1);
                                }
                            });
                            ForestView forestView = view.findViewById(R.id.view_forset_item_forestview);
                            View emptyView = view.findViewById(R.id.view_forset_item_emptyView);
                            // Odd positions hide emptyView and even positions show it. For
                            // example, index 0 shows it, index 1 hides it, and index 2 shows it.
                            if (i % 2 == 1) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            LinearLayout linearLayout = view.findViewById(R.id.view_forset_item_headLinear);
                            linearLayout.setVisibility(View.VISIBLE);
                            ImageView imgView = view.findViewById(R.id.view_forset_item_headIcon);
                            TextView textView = view.findViewById(R.id.view_forset_item_headText);
                            GlidUtil.showCircleIcon(content.avatarPath, imgView);
                            textView.setText(content.nickname);

                            forestView.setForestInfo(content.forestPlantTreeInfos);
                            // Every card has a fixed size of 220 by 256 dp, converted to pixels
                            // for the current screen density.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Dimens.dpToPxInt(getContext(), 220), Dimens.dpToPxInt(getContext(), 256));
                            // Even indexes align right and odd indexes keep the default left
                            // gravity, so indexes 0, 1 and 2 give right, left and right: a zigzag.
                            if (i % 2 == 0) {
                                layoutParams.gravity = Gravity.RIGHT;
                            }
                            // Items after the first overlap the previous one
                            if (i > 0) {
                                // With cards 256 dp tall and a -150 dp top margin, each card
                                // starts 106 dp below the top of the previous one.
                                layoutParams.topMargin = Dimens.dpToPxInt(getContext(), -150);
                            } else {
                                layoutParams.topMargin = Dimens.dpToPxInt(getContext(), 0);
                            }
                            clForest.addView(view, layoutParams);
                        }
                    } else {
                        // A response that is not successful shows the server's message as a toast.
                        ToastUtils.showToast(bean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressDismiss();
                // The message is shown to the user as the error text.
                ToastUtils.showToast(msg);
            }
        });
    }

}
