/*
 * Shows the user's invitation records page by page in an LRecyclerView. initViewsAndEvents sets up
 * the list with load-more only and makes the first request; each load-more callback raises
 * pageNumber and calls requestData again, and its response appends that page to the adapter's
 * data. The list only grows: pull-to-refresh is off and nothing resets pageNumber or clears the
 * data, so an empty page marks the end.
 */
package com.android.project.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.user.InvitationRecordBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.adapter.InvitationRecordAdapter;
import com.android.project.util.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀请记录: the friends who signed in with the user's invitation code, 20 per page, each page
 * appended on load-more. The list screen layout is the one of the gold record page.
 */
public class InvitationRecordActivity extends BaseActivity {

    public LRecyclerView lRecyclerView;
    public RelativeLayout progressRel;
    public LinearLayout emptyLinear;

    /**
     * The 1-based page asked for next. It is raised before each load-more request, so the first
     * call asks for page 1 and the first load-more for page 2.
     */
    public int pageNumber = 1;
    public InvitationRecordAdapter invitationRecordAdapter;

    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity, InvitationRecordActivity.class));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_lrcyclerview;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        // Looked up by hand: this screen has no generated view binding.
        lRecyclerView = findViewById(R.id.activity_lrcyclerview_recycle);
        progressRel = findViewById(R.id.activity_lrcyclerview_progressRel);
        emptyLinear = findViewById(R.id.activity_lrcyclerview_emptyLinear);
        mHeadView.setTitle("邀请记录");
        mHeadView.setLeftButton(R.drawable.ic_back_dark);
        emptyLinear.setVisibility(View.GONE);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        invitationRecordAdapter = new InvitationRecordAdapter(this);
        // LRecyclerView takes its own wrapper around the adapter, while new items are still added
        // to invitationRecordAdapter.data.
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(invitationRecordAdapter));
        lRecyclerView.setLoadMoreEnabled(true);
        // Pull-to-refresh stays off, so there is no path that resets pageNumber or the loaded
        // data.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNumber++;
                requestData();
            }
        });
        // The progress overlay is shown only for this first load; load-more requests do not show
        // it, but every response hides it.
        progressRel.setVisibility(View.VISIBLE);
        requestData();
    }

    public void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "20");
        map.put("pageNumber", "" + pageNumber);
        NetRequest.getFormRequest(BaseAPI.invitationRecord, map, InvitationRecordBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    InvitationRecordBean bean = (InvitationRecordBean) result;
                    if (isRequestSuccess(bean.success)) {
                        // A missing content or list is treated the same as an empty page.
                        ArrayList<InvitationRecordBean.Item> itemList = bean.content == null ? null : bean.content.list;
                        // An empty page means there are no more records, so load-more is switched
                        // off for good. For example, pages of 20 and 7 items followed by an empty
                        // third page leave 27 rows and no further requests.
                        if (itemList == null || itemList.size() == 0) {
                            lRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            invitationRecordAdapter.data.addAll(itemList);
                            invitationRecordAdapter.notifyDataSetChanged();
                            // Tells LRecyclerView how many items this load brought, so its
                            // load-more state is ready for the next scroll.
                            lRecyclerView.refreshComplete(itemList.size());
                        }
                        // The empty view depends on the total, not on this page. It shows only
                        // when nothing was loaded at all, so an empty later page keeps the
                        // existing rows visible.
                        emptyLinear.setVisibility(invitationRecordAdapter.data.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // A refusal only shows the server's message; the list is left unchanged.
                        ToastUtils.showToast(bean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }
}
