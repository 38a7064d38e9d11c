/*
 * Lets the user reorder and delete habits, then saves the order to the server. initViewsAndEvents
 * sets up a vertical list whose rows are dragged up or down after a long press, and each move
 * swaps the matching entries in habitEditAdapter.data so that list follows the on-screen order.
 * Saving turns that list into a JSON array of ids through getSort, posts it to habitSort, and on
 * success sets RESULT_OK and closes the screen. Deleting asks for confirmation, posts the id to
 * delete, and on success reloads the rows through HabitListDataUtil.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.adapter.HabitEditAdapter;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.util.ConUtil;
import com.android.project.util.DialogUtil;
import com.android.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 习惯序列编辑页面
 */
public class HabitEditActivity extends BaseActivity {

    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.activity_edithabit_recycler)
    public RecyclerView recyclerView;

    /**
     * Created in initViewsAndEvents; its data list is read by getSort, by the drag callback and by
     * the delete dialog.
     */
    public HabitEditAdapter habitEditAdapter;

    /**
     * Builds the sort payload from the adapter's current row order, one id per row. Example: rows
     * with ids "12", "5", "9", after dragging "9" to the top, give ["9","12","5"]; an empty list
     * gives [].
     */
    private String getSort(){
        JSONArray jsonArray=new JSONArray();
        for (int i=0;i<habitEditAdapter.data.size();i++){
            jsonArray.put(habitEditAdapter.data.get(i).id);
        }
        return jsonArray.toString();
    }

    /**
     * The caller gets RESULT_OK after the new order is saved or a habit is deleted.
     */
    public static void jump(Activity activity, int requestCode){
        Intent intent =new Intent(activity, HabitEditActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 删除习惯
     * @param habitId  习惯id
     */
    public void deleteHabit(String habitId){
        // Every response path below dismisses this dialog again.
        progressDialogShow();
        HashMap<String,String> params=new HashMap<>();
        params.put("habitId",habitId);
        NetRequest.postFormRequest(BaseAPI.delete, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                // A null result only closes the dialog and shows the user no message.
                if(result!=null){
                    BaseBean data=(BaseBean)result;
                    if(isRequestSuccess(data.success)){
                        // The caller's list must drop the habit too, even if the order is never saved.
                        setResult(RESULT_OK);
                        // Reloads the rows after the deletion, passing true where the first load
                        // in initViewsAndEvents passes false.
                        getData(true);
                    }else {
                        ToastUtils.showToast(data.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }
        });
    }

    /**
     * Fetches the habit list through HabitListDataUtil and hands it to the adapter's setData. A
     * null result leaves the rows already shown, and a drag order not yet saved is replaced by
     * whatever order is loaded.
     */
    public void getData(boolean isLoad){
        HabitListDataUtil.instance().getData(isLoad, new HabitListDataUtil.CallBackListener() {
            @Override
            public void callBack(ArrayList<HabitContentBean> data) {
                progressDismiss();
                if(data!=null){
                    habitEditAdapter.setData(data);
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_edithabit;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        titleText.setText("编辑顺序");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        habitEditAdapter=new HabitEditAdapter(this);
        recyclerView.setAdapter(habitEditAdapter);
        //习惯结构列表排序时的状态处理
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback(){

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows can only be dragged vertically. Swipe flags of 0 allow no swipe direction,
                // so even though isItemViewSwipeEnabled returns true, no row is swiped away and
                // onSwiped has nothing to do.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the row on screen and swaps the same two entries in data, keeping the list
                // that getSort reads in step with what the user sees. Example: dragging row 0 over
                // row 1 moves it to position 1 and swaps data[0] and data[1]. Returning true tells
                // ItemTouchHelper the move happened, so the drag continues from the new position.
                habitEditAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                Collections.swap(habitEditAdapter.data,viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        habitEditAdapter.setClickListener(new HabitEditAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int clickPosition, int type) {
                // Only type 1 opens the delete dialog; clicks of other types do nothing here.
                if(type==1){
                    DialogUtil.showDeleteDilaog(HabitEditActivity.this, habitEditAdapter.data.get(clickPosition).habitName, new DialogUtil.ClickListener() {
                        @Override
                        public void onClick(boolean isSure) {
                            if(isSure){
                                // The row is read again when the user confirms, using the position
                                // captured at click time.
                                deleteHabit(habitEditAdapter.data.get(clickPosition).id);
                            }
                        }
                    });
                }
            }
        });
        // The first load is not preceded by progressDialogShow in this class.
        getData(false);
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @OnClick({R.id.title_head_returnImg,R.id.title_head_saveBtn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_head_returnImg:
                // Closing here sets no result of its own. The caller gets RESULT_OK only if a
                // delete already succeeded; otherwise Android reports RESULT_CANCELED.
                finish();
                break;
            case R.id.title_head_saveBtn:
                requestData();
                break;
        }
    }

    /**
     * Posts the order built by getSort to habitSort under the key "sort", with the progress dialog
     * up until the response arrives.
     */
    public void requestData(){
        progressDialogShow();
        HashMap<String,String> params=new HashMap<>();
        params.put("sort",getSort());
        NetRequest.postFormRequest(BaseAPI.habitSort, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if(result!=null){
                    BaseBean baseBean=(BaseBean) result;
                    if(ConUtil.isRequestSuccess(baseBean.success)){
                        // The result is set before finish so that it reaches the caller.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        // On a server-side failure the screen stays open and shows the message, so
                        // the user can save again.
                        ToastUtils.showToast(baseBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressDismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }
}
