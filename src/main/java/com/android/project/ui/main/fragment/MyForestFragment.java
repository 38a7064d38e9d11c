/*
 * Shows the user's forests. requestData fetches every forest from the server, inflates one
 * ForestView item per forest into clForest, and writes a count per tree name plus a withered count
 * into the statistics text. The items and text are rebuilt from scratch on each successful
 * response. An empty list shows the fallback view instead, and a failed response or transport
 * error shows a toast. The add button opens habit creation with HomeActivity's refresh request
 * code.
 */
package com.android.project.ui.main.fragment;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.habit.AllForestBean;
import com.android.project.pro.bean.habit.ForestPlantTreeInfo;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.view.ForestView;
import com.android.project.util.ConUtil;
import com.android.project.util.Dimens;
import com.android.project.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyForestFragment extends BaseFragment {


    /**
     * Map key for the withered total. It shares the map with tree names and is split out again
     * when the text is built.
     */
    public static final String KEY_KUWEI = "枯萎";
    @BindView(R.id.cl_forest)
    public LinearLayout clForest;
    @BindView(R.id.tv_statistics)
    public TextView tvStatistics;
    // 兜底页面
    @BindView(R.id.fragment_habit_emptyLinear)
    public View emptyLinear;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_myforest;
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Empty, so the forest fills only when requestData is called.
     */
    @Override
    public void initViewsAndEvents() {
    }

    @Override
    public void subBusComming(EventCenter event) {
    }

    @OnClick(R.id.fragment_habit_addBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_habit_addBtn:
                NewHabitActivity.jump(getActivity(), HomeActivity.REQUEST_REFUSHHABIT_CODE);
                break;
        }
    }

    public void requestData() {
        NetRequest.getFormRequest(BaseAPI.allForest, null, AllForestBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                // A null result returns without touching the views, leaving whatever was shown
                // before.
                if (result == null) {
                    return;
                }
                AllForestBean bean = (AllForestBean) result;
                if (ConUtil.isRequestSuccess(bean.success)) {
                    // Cleared before adding, so repeated loads do not stack items.
                    clForest.removeAllViews();
                    if (bean.content.size() > 0) {
                        emptyLinear.setVisibility(View.GONE);
                        tvStatistics.setVisibility(View.VISIBLE);
                        Map<String, Integer> countMap = new HashMap<>();
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < bean.content.size(); i++) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_forset_item, null);
                            ForestView forestView = view.findViewById(R.id.view_forset_item_forestview);
                            List<ForestPlantTreeInfo> forestPlantTreeInfos = bean.content.get(i).forestPlantTreeInfos;
                            // A tree with status 10 adds to the withered count and also to its own
                            // name's count, so it appears in both lines. For example, trees A
                            // (status 10), A and B give "A：2", "B：1" and a withered line of 1.
                            for (ForestPlantTreeInfo treeInfo : forestPlantTreeInfos) {
                                // 如果当前树是枯萎状态，枯萎计数加一
                                if (treeInfo.treeStatus == 10) {
                                    if (countMap.containsKey(KEY_KUWEI)) {
                                        countMap.put(KEY_KUWEI, countMap.get(KEY_KUWEI) + 1);
                                    } else {
                                        countMap.put(KEY_KUWEI, 1);
                                    }
                                }
                                if (countMap.containsKey(treeInfo.treeName)) {
                                    countMap.put(treeInfo.treeName, countMap.get(treeInfo.treeName) + 1);
                                } else {
                                    countMap.put(treeInfo.treeName, 1);
                                }
                            }
                            forestView.setForestInfo(forestPlantTreeInfos);
                            // Each item is 220×256 dp. Even indices sit right, odd ones keep the
                            // default gravity, and every item after the first is pulled up 150 dp,
                            // so the items overlap in a staggered column.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Dimens.dpToPxInt(getContext(), 220f), Dimens.dpToPxInt(getContext(), 256f));
                            if (i % 2 == 0) {
                                layoutParams.gravity = Gravity.RIGHT;
                            }
                            if (i > 0) {
                                layoutParams.topMargin = Dimens.dpToPxInt(getContext(), -150f);
                            }else {
                                layoutParams.topMargin = Dimens.dpToPxInt(getContext(), 0f);
                            }
                            clForest.addView(view, layoutParams);
                        }
                        int kuweicount = 0;
                        // HashMap iteration order is not fixed, so the name lines can come out in
                        // any order. Only the withered line is forced last, and it shows 0 when no
                        // tree was withered.
                        for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                            if (entry.getKey().equals(KEY_KUWEI)) {
                                kuweicount = entry.getValue();
                            } else {
                                stringBuffer.append(entry.getKey() + "：" + entry.getValue() + "\n");
                            }
                        }
                        // No newline follows this last line, so the text has no trailing blank
                        // line.
                        stringBuffer.append(KEY_KUWEI + "：" + kuweicount);
                        tvStatistics.setText(stringBuffer.toString());
                    } else {
                        emptyLinear.setVisibility(View.VISIBLE);
                        tvStatistics.setVisibility(View.GONE);
                    }
                } else {
                    // A response the server marks as failed leaves the previous forest and text on
                    // screen.
                    ToastUtils.showToast(bean.message);
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

}
