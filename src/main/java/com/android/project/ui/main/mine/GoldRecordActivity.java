/*
 * Shows the coin record list page by page from BaseAPI.trans. initViewsAndEvents sets up the
 * header and a vertical LRecyclerView with load-more on and pull-to-refresh off, then asks for
 * page 1. Each load-more raises pageNumber and calls requestData. Its callback either appends the
 * page to GoldRecordAdapter.data or turns load-more off when a page comes back empty. The scroll
 * listener and the error path share pageNumber.
 */
package com.android.project.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.user.GoldRecordBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.adapter.GoldRecordAdapter;
import com.android.project.util.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 金币记录页Activity
 */
public class GoldRecordActivity extends BaseActivity {

    @BindView(R.id.activity_lrcyclerview_recycle)
    public LRecyclerView lRecyclerView;                //循环的列表
    @BindView(R.id.activity_lrcyclerview_progressRel)
    public RelativeLayout progressRel;                 //下载的时候需要显示
    @BindView(R.id.activity_lrcyclerview_emptyLinear)
    public LinearLayout emptyLinear;

    /**
     * 1-based page index sent with each request. It names the last page asked for, not the last
     * page received.
     */
    public int pageNumber = 1;
    public GoldRecordAdapter goldRecordAdapter;

    public static void jump(Activity activity){
        Intent intent = new Intent(activity, GoldRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_lrcyclerview;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        mHeadView.setTitle("金币记录");
        mHeadView.setLeftButton(R.drawable.ic_back_dark);
        emptyLinear.setVisibility(View.GONE);

        //添加适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        goldRecordAdapter = new GoldRecordAdapter(this);
        // LRecyclerViewAdapter wraps goldRecordAdapter; the rows still come from
        // goldRecordAdapter.data, which is why requestData notifies the inner adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(goldRecordAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The number rises before the request. If that request fails, it goes back, so the
                // next load-more asks for the same page again.
                pageNumber++;
                requestData();
            }
        });
        // The progress layout is shown only before the first request; both callbacks hide it.
        progressRel.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    public void requestData(){
        HashMap<String,String> map = new HashMap<String, String>();
        // Page size is fixed at 20. The first call sends pageNumber 1, and after two successful
        // load-mores it sends 3.
        map.put("pageSize","20");
        map.put("pageNumber",""+pageNumber);
        NetRequest.getFormRequest(BaseAPI.trans, map, GoldRecordBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressRel.setVisibility(View.GONE);

                // A null result hides the progress but neither calls refreshComplete nor changes
                // pageNumber.
                if (result != null){
                    GoldRecordBean goldRecordBean = (GoldRecordBean) result;
                    if (isRequestSuccess(goldRecordBean.success)){
                        ArrayList<GoldRecordBean.Item> itemList = goldRecordBean.content.list;
                        // An empty or missing list is treated as the end: load-more is turned off,
                        // and pageNumber keeps the value that returned nothing.
                        if (itemList == null || itemList.size() == 0){
                            lRecyclerView.setLoadMoreEnabled(false);
                        }else{
                            // Each page is appended after the rows already shown.
                            goldRecordAdapter.data.addAll(itemList);
                            goldRecordAdapter.notifyDataSetChanged();
                            // refreshComplete with the row count ends the loading state so that a
                            // later scroll can ask for the next page.
                            lRecyclerView.refreshComplete(itemList.size());
                        }
                    }else{
                        // A reply marked unsuccessful shows the server message; pageNumber is not
                        // rolled back on this path.
                        ToastUtils.showToast(goldRecordBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressRel.setVisibility(View.GONE);
                pageNumber--;
                // refreshComplete(0) ends the loading state after a network error, so scrolling
                // again asks for the same page.
                lRecyclerView.refreshComplete(0);
                ToastUtils.showToast(msg);
            }
        });
    }
}
