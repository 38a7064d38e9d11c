/*
 * Lists a circle's members in a vertical RecyclerView and shows the member with userRole 2 in a
 * header. initViewsAndEvents creates the adapter first and then calls requestData, which fetches
 * circleUserList for teamId. On success, the content goes to the adapter, and getCreateMember
 * scans the adapter's data list to fill the header's name and avatar. teamId must be set before
 * the view is initialized, because it is read only in requestData.
 */
package com.android.project.ui.circle.fragment;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.circle.CircleMemberBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.circle.adapter.CircleMemberAdapter;
import com.android.project.util.ConUtil;
import com.android.project.util.GlidUtil;
import com.android.project.util.ToastUtils;

import java.util.HashMap;

public class CircleMemberFragment extends BaseFragment {
    public CircleMemberFragment() {
    }

    @BindView(R.id.fragment_circlemember_recycler)
    public RecyclerView recyclerView;
    /**
     * These header views are required bindings, so the fragment's layout must contain these ids or
     * binding throws.
     */
    @BindView(R.id.item_circle_member_icon)
    public ImageView memberIcon;
    @BindView(R.id.item_circle_member_name)
    public TextView memberName;
    public CircleMemberAdapter circleMemberAdapter;

    public String teamId;

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter center) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_circlemember;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter exists before the request starts, so the callback can always hand it data.
        circleMemberAdapter = new CircleMemberAdapter(getContext());
        recyclerView.setAdapter(circleMemberAdapter);

        requestData();
    }

    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        NetRequest.getFormRequest(BaseAPI.circleUserList, params, CircleMemberBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    CircleMemberBean bean = (CircleMemberBean) result;
                    // A failed response leaves both the list and the header unchanged and shows
                    // the server's message.
                    if (ConUtil.isRequestSuccess(bean.success)) {
                        circleMemberAdapter.setData(bean.content);
                        // This runs after setData because getCreateMember reads the adapter's data
                        // list rather than the response.
                        CircleMemberBean.Content createMember = getCreateMember();
                        // If no member has role 2, the header keeps whatever it showed before.
                        if (createMember!=null){
                            memberName.setText(createMember.nickname);
                            GlidUtil.showCircleIcon(createMember.avatarPath,memberIcon);
                        }
                    } else {
                        ToastUtils.showToast(bean.message);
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

    // Returns the member whose role is 2 (the circle's creator), or null if none
    private CircleMemberBean.Content getCreateMember(){
        // The first match wins. If members at positions 1 and 3 both have role 2, position 1 is
        // returned.
        for (int i = 0; i < circleMemberAdapter.data.size(); i++) {
            CircleMemberBean.Content content = circleMemberAdapter.data.get(i);
            if (content.userRole==2){
                return content;
            }
        }
        return null;
    }
}
