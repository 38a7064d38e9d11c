/*
 * Runs a VIP purchase screen. It loads up to three product options from the server, lets the user
 * pick one, starts payment for it, and after a payment event reloads the user's info and closes
 * with RESULT_OK. initViewsAndEvents groups the option views into parallel arrays indexed like the
 * product list, highlights the current choice, requests products and fills the user header.
 * selectPayIndex links the highlighted row, the pay button label and the product id sent to
 * PayUtil. progressRel is a busy overlay shown before each request and hidden again by the request
 * callbacks.
 */
package com.android.project.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.user.ProductBean;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.PayUtil;
import com.android.project.util.TimeUtil;
import com.android.project.util.ToastUtils;

import com.bumptech.glide.Glide;

import cn.com.zendelor.punchforest.common.activity.WebActivity;

public class VipPayActivity extends BaseActivity {
    @BindView(R.id.activity_vippay_userIcon)
    public ImageView userIconImg;
    @BindView(R.id.activity_vippay_userNameText)
    public TextView userNameText;
    @BindView(R.id.activity_vippay_userDescText)
    public TextView userDescText;

    @BindView(R.id.activity_vippay_monthNameText)
    public TextView monthNameText;
    @BindView(R.id.activity_vippay_monthMoneyText)
    public TextView monthMoneyText;
    @BindView(R.id.activity_vippay_monthDetailText)
    public TextView monthDetailText;
    @BindView(R.id.activity_vippay_3monthNameText)
    public TextView month3NameText;
    @BindView(R.id.activity_vippay_3monthMoneyText)
    public TextView month3MoneyText;
    @BindView(R.id.activity_vippay_3monthDetailText)
    public TextView month3DetailText;
    @BindView(R.id.activity_vippay_3monthTipsText)
    public TextView month3TipsText;
    @BindView(R.id.activity_vippay_6monthNameText)
    public TextView month6NameText;
    @BindView(R.id.activity_vippay_6monthMoneyText)
    public TextView month6MoneyText;
    @BindView(R.id.activity_vippay_6monthDetailText)
    public TextView month6DetailText;
    @BindView(R.id.activity_vippay_6monthTipsText)
    public TextView month6TipsText;

    @BindView(R.id.activity_vippay_payBtn)
    public TextView payBtn;

    @BindView(R.id.activity_vippay_monthSelectRel)
    public RelativeLayout monthSelectRel;
    @BindView(R.id.activity_vippay_3monthSelectRel)
    public RelativeLayout month3SelectRel;
    @BindView(R.id.activity_vippay_6monthSelectRel)
    public RelativeLayout month6SelectRel;

    @BindView(R.id.activity_vippay_progressRel)
    public RelativeLayout progressRel;

    /**
     * Parallel arrays: index 0, 1 and 2 hold the month, 3month and 6month rows, matched to product
     * positions.
     */
    public TextView[] nameTexts;
    public TextView[] prieceTexts;
    public TextView[] detailTexts;
    public RelativeLayout[] selectRels;

    /**
     * Chosen option, 0 to 2. It indexes both the row arrays and mProductBean.content, and starts
     * on the first row.
     */
    public int selectPayIndex=0;

    /**
     * Null until requestProduct answers, so onClick and initSelect check it before reading
     * content.
     */
    public ProductBean mProductBean;

    @OnClick({R.id.activity_vippay_payBtn,R.id.activity_vippay_closeImg
            ,R.id.activity_vippay_monthRootRel,R.id.activity_vippay_3monthRootRel
            ,R.id.activity_vippay_6monthRootRel,R.id.activity_vippay_userAgreementBtn
            ,R.id.activity_vippay_privacyAgreementBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_vippay_payBtn:
                // Does nothing until products have loaded with an entry at the chosen index; for
                // example, index 2 with only two products returns here.
                if(mProductBean==null||mProductBean.content==null||mProductBean.content.size()<=selectPayIndex){
                    return;
                }
                // The overlay stays up until PayUtil calls back. That callback only hides the
                // overlay, and the success path runs through event 1006.
                progressRel.setVisibility(View.VISIBLE);
                String productId=mProductBean.content.get(selectPayIndex).id;
                PayUtil.instance().pay(VipPayActivity.this, productId, new PayUtil.CallBackListener() {
                    @Override
                    public void callBack() {
                        progressRel.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.activity_vippay_closeImg:
                finish();
                break;
            case R.id.activity_vippay_monthRootRel:
                selectPayIndex=0;
                initSelect();
                break;
            case R.id.activity_vippay_3monthRootRel:
                selectPayIndex=1;
                initSelect();
                break;
            case R.id.activity_vippay_6monthRootRel:
                selectPayIndex=2;
                initSelect();
                break;

            case R.id.activity_vippay_privacyAgreementBtn:
                String privacyUrl="https://static.example/config/privacy_policy.html";
                WebActivity.jump(VipPayActivity.this,privacyUrl,"隐私政策");
                break;
            case R.id.activity_vippay_userAgreementBtn:
                String userUrl="https://static.example/config/vip_agreement.html";
                WebActivity.jump(VipPayActivity.this,userUrl,"用户服务协议");
                break;

        }
    }


    public static void jump(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VipPayActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {
        // The arrays must exist before initSelect, which walks selectRels.
        initCommonWindow(R.color.whiteColor);
        nameTexts = new TextView[]{monthNameText, month3NameText, month6NameText};
        prieceTexts = new TextView[]{monthMoneyText, month3MoneyText, month6MoneyText};
        detailTexts = new TextView[]{monthDetailText, month3DetailText, month6DetailText};
        selectRels = new RelativeLayout[]{monthSelectRel, month3SelectRel, month6SelectRel};
        // The first initSelect runs before any products exist, so the button shows the default
        // price; requestProduct calls it again once prices arrive.
        initSelect();
        requestProduct();
        setData();
    }

    /**
     * Highlights the row at selectPayIndex and greys the others, then labels the pay button with
     * that option's price. Price is divided by 100 with integer division, so 1800 gives 18 and
     * 1850 also gives 18. With no product at the index, the label uses 18.
     */
    private void initSelect() {
        for (int i = 0; i < selectRels.length; i++) {
            if(i==selectPayIndex){
                selectRels[i].setBackgroundResource(R.drawable.kuang_green);
            }else{
                selectRels[i].setBackgroundResource(R.drawable.kuang_gay);
            }
        }
        int money=18;
        if (mProductBean != null && mProductBean.content != null && mProductBean.content.size() > selectPayIndex) {
            money=mProductBean.content.get(selectPayIndex).price/100;
        }
        payBtn.setText("立即以" + money + "元开通");

    }

    /**
     * Fetches the product list. On success, it fills row i from content entry i and refreshes the
     * selection. On a false success flag it shows the server message, and on a null result it only
     * hides the overlay.
     */
    public void requestProduct() {
        progressRel.setVisibility(View.VISIBLE);
        NetRequest.getFormRequest(BaseAPI.vipproduct, null, ProductBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result == null) {
                    return;
                }
                // Stored even when the success flag is false; later readers check content
                // themselves.
                mProductBean = (ProductBean) result;
                if (isRequestSuccess(mProductBean.success)) {
                    for (int i = 0; i < mProductBean.content.size(); i++) {
                        ProductBean.Content content=mProductBean.content.get(i);
                        nameTexts[i].setText(content.name);
                        // Same integer division by 100 as initSelect, prefixed with a currency
                        // sign.
                        prieceTexts[i].setText("￥"+(content.price/100));
                        detailTexts[i].setText(content.detail);
                    }
                    initSelect();
                } else {
                    ToastUtils.showToast(mProductBean.message);
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Fills the header from the cached UserInfo: the nickname, the avatar cropped to a circle, and
     * either a not-VIP line when isVip is 0 or the formatted validityTime.
     */
    private void setData(){
        userNameText.setText(UserInfo.getInstance().userInfoBean.nickname);
        Glide.with(this).load(UserInfo.getInstance().userInfoBean.avatarPath).circleCrop().into(userIconImg);
        if(UserInfo.getInstance().userInfoBean.isVip==0){
            userDescText.setText("当前未开通VIP会员");
        }else{
            userDescText.setText("有效期至"+ TimeUtil.timeFormat(UserInfo.getInstance().userInfoBean.validityTime));
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_vippay;
    }

    @Override
    public void subBusComming(EventCenter eventBean) {
        // A null event is ignored.
        if (eventBean == null) {
            return;
        }
        switch (eventBean.eventCode) {
            // For event 1006, asks PayUtil for the payment result. When its callback fires, the
            // user info is reloaded. The reload's answer clears the overlay shown here.
            case 1006:
                progressRel.setVisibility(View.VISIBLE);
                PayUtil.instance().requestWeiXinPayResult(new PayUtil.CallBackListener() {
                    @Override
                    public void callBack() {
                        requestUserInfo();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Reloads the user's info after payment. On success, it updates the cached UserInfo, refreshes
     * the header and finishes with RESULT_OK, which VipInfoActivity passes to its own caller. On
     * failure the screen stays open and shows a toast.
     */
    public void requestUserInfo() {
        NetRequest.getFormRequest(BaseAPI.userInfo, null, UserFundBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result == null) {
                    return;
                }
                UserFundBean userBalanceBean = (UserFundBean) result;
                if (isRequestSuccess(userBalanceBean.success)) {
                    UserInfo.getInstance().setLoginBean(userBalanceBean);
                    setData();
                    // setResult has to come before finish for the caller to receive RESULT_OK.
                    setResult(RESULT_OK);
                    VipPayActivity.this.finish();
                } else {
                    ToastUtils.showToast(userBalanceBean.message);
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
    public boolean isBindEventBusHere() {
        // Returns true, unlike VipInfoActivity, because this screen handles event 1006 in
        // subBusComming.
        return true;
    }
}
