/*
 * Main screen that hosts four tab fragments in a pager that cannot be swiped, and swaps a selected
 * and an unselected icon for each tab. initViewsAndEvents builds the fragments in index order 0 to
 * 3, and setTabSelection, onClick and onActivityResult all rely on that order. It opens the advert
 * screen when the launch type is 0, and starts a background job that clears the temp cache folder,
 * waits one second and then fetches user info into UserInfo. Results from child screens, matched
 * by request code, refresh only the fragment currently shown. An event with code 1002 opens
 * ActionActivity and finishes this screen.
 */
package com.android.project.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.constant.CONSTANT;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.adapter.MyFragmentsAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.fragment.CircleFragment;
import com.android.project.ui.main.fragment.HabitFragment;
import com.android.project.ui.main.fragment.HomeFragment;
import com.android.project.ui.main.fragment.MineFragment;
import com.android.project.ui.main.share.AdvertActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.SoundPoolUtil;
import com.android.project.util.CleanUtil;
import com.android.project.util.ThreadPool;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：首页面
 */


public class HomeActivity extends BaseActivity {

    /**
     * Request codes passed to screens started from here; onActivityResult switches on them, so
     * each one must stay distinct.
     */
    public static final int REQUEST_PAYPAGE_CODE = 1000;
    public static final int REQUEST_REFUSHHABIT_CODE = 2000;
    public static final int REQUEST_SHARE_CODE = 3000;
    public static final int REQUEST_HABITDETAIL_CODE = 4000;
    public static final int REQUEST_REFUSHCIRCLE_CODE = 5000;
    public static final int REQUEST_MODIFYUSER_CODE = 6000;

    /**
     * Launch type read from the intent; 0 makes the screen open AdvertActivity on start.
     */
    public int type;

    /**
     * Any type other than 0 skips the advert screen when the activity starts.
     */
    public static void jump(Activity activity,int type){
        Intent intent = new Intent(activity,HomeActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * The order is fixed: clear the temp folder, sleep one second, then request user info. An
     * interrupt during the sleep is only printed, and the request still goes out.
     */
    private void initBackRun(){
        ThreadPool.getInstance().run(new Runnable() {
            @Override
            public void run() {
                CleanUtil.cleanTemp(FileUtil.getFile(CONSTANT.cacheTemp));
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                requestUserInfo();
            }
        }, false);
    }

    @BindView(R.id.activity_home_viewpage)
    public XViewPager mXViewPager;

    public HomeFragment homeFragment;                                      //今天
    public HabitFragment habitFragment;                                    //习惯
    public CircleFragment circleFragment;                                  //圈子
    public MineFragment mineFragment;                                      //我的

    /**
     * Position in this list is the tab index used by setTabSelection and fragmentIndex.
     */
    public List<BaseFragment> mFragments;
    public FragmentManager fragmentManager;

    @BindView(R.id.activity_home_todaySelectImg)
    public ImageView todaySelectImg;
    @BindView(R.id.activity_home_todayUnSelectImg)
    public ImageView todayUnSelectIm;
    @BindView(R.id.activity_home_habitSelectImg)
    public ImageView habitSelectImg;
    @BindView(R.id.activity_home_habitUnSelectImg)
    public ImageView habitUnSelectImg;
    @BindView(R.id.activity_home_circleSelectImg)
    public ImageView circleSelectImg;
    @BindView(R.id.activity_home_circleUnSelectImg)
    public ImageView circleUnSelectImg;
    @BindView(R.id.activity_home_mineSelectImg)
    public ImageView mineSelectImg;
    @BindView(R.id.activity_home_mineUnSelectImg)
    public ImageView mineUnSelectImg;

    /**
     * Index of the visible tab, written only by setTabSelection and read by onActivityResult to
     * choose which fragment to refresh.
     */
    public int fragmentIndex = 0;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        // The default is the field's current value, which is 0 on a new instance, so a launch
        // without the extra shows the advert.
        type = getIntent().getIntExtra("type",type);
        if(type==0){
            AdvertActivity.jump(this);
        }
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        habitFragment = new HabitFragment();
        circleFragment = new CircleFragment();
        mineFragment = new MineFragment();
        mFragments = new ArrayList<>();
        mFragments.add(homeFragment);
        mFragments.add(habitFragment);
        mFragments.add(circleFragment);
        mFragments.add(mineFragment);
        // With scrolling off, only tab clicks change the page. A page limit equal to the fragment
        // count keeps all four pages alive instead of rebuilding them on each switch.
        mXViewPager.setEnableScroll(false);
        mXViewPager.setOffscreenPageLimit(mFragments.size());
        mXViewPager.setAdapter(new MyFragmentsAdapter(getSupportFragmentManager(),mFragments));
        // fragmentIndex starts at 0, so the first tab is selected at launch.
        setTabSelection(fragmentIndex);
        // The sound pool is created here only when SoundPoolUtil.isTakeDaKaAudio() is true.
        if(SoundPoolUtil.isTakeDaKaAudio()){
            SoundPoolUtil.getInstance(this);
        }
        initBackRun();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {
        // Event code 1002 replaces this screen with ActionActivity; other codes are ignored.
        if(eventCenter.eventCode== 1002){
            ActionActivity.jump(this);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored. Each case refreshes only a fragment that is on
        // screen: after REQUEST_REFUSHHABIT_CODE, tab 1 calls habitFragment.show(true), tab 0
        // calls homeFragment.show(true), and tabs 2 and 3 do nothing.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEST_PAYPAGE_CODE:
                    if(fragmentIndex==0){
                        homeFragment.show(true);
                    } else if(fragmentIndex==3){
                        mineFragment.show();
                    }
                    break;
                case REQUEST_REFUSHHABIT_CODE:
                    if(fragmentIndex==0){
                        homeFragment.show(true);
                    } else if(fragmentIndex==1){
                        habitFragment.show(true);
                    }
                    break;
                case REQUEST_SHARE_CODE:
                    if(fragmentIndex == 0){
                        homeFragment.show(false);
                    }
                    break;
                case REQUEST_HABITDETAIL_CODE:
                    if(fragmentIndex==1){
                        habitFragment.show(true);
                    }
                    break;
                case REQUEST_REFUSHCIRCLE_CODE:
                    if(fragmentIndex==2){
                        circleFragment.show();
                    }
                    break;
                case REQUEST_MODIFYUSER_CODE:
                    if(fragmentIndex==0){
                        homeFragment.show(true);
                    } else if(fragmentIndex==3){
                        mineFragment.show();
                    }
                    break;
            }
        }
    }

    /**
     * Each tab click selects its tab first and then calls that fragment's show. The add button
     * changes no tab; it starts NewHabitActivity with REQUEST_REFUSHHABIT_CODE, so its result
     * comes back through onActivityResult.
     */
    @OnClick({R.id.activity_home_todayRel,R.id.activity_home_habitRel,R.id.activity_home_addRel,R.id.activity_home_circleRel,R.id.activity_home_mineRel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.activity_home_todayRel:
                setTabSelection(0);
                homeFragment.show(false);
                break;
            case R.id.activity_home_habitRel:
                setTabSelection(1);
                habitFragment.show(false);
                break;
            case R.id.activity_home_addRel:
                NewHabitActivity.jump(this,REQUEST_REFUSHHABIT_CODE);
                break;
            case R.id.activity_home_circleRel:
                setTabSelection(2);
                circleFragment.show();
                break;
            case R.id.activity_home_mineRel:
                setTabSelection(3);
                mineFragment.show();
                break;
            default:
                break;
        }
    }

    /**
     * All four tabs are reset to their unselected icons, then only the chosen one is flipped. An
     * index outside 0 to 3 leaves every tab unselected. Passing false to setCurrentItem jumps to
     * the page without animation.
     */
    private void setTabSelection(int index){
        fragmentIndex = index;
        mXViewPager.setCurrentItem(index,false);

        todaySelectImg.setVisibility(View.GONE);
        todayUnSelectIm.setVisibility(View.VISIBLE);

        habitSelectImg.setVisibility(View.GONE);
        habitUnSelectImg.setVisibility(View.VISIBLE);

        circleSelectImg.setVisibility(View.GONE);
        circleUnSelectImg.setVisibility(View.VISIBLE);

        mineSelectImg.setVisibility(View.GONE);
        mineUnSelectImg.setVisibility(View.VISIBLE);

        switch (index){
            case 0:
                todaySelectImg.setVisibility(View.VISIBLE);
                todayUnSelectIm.setVisibility(View.GONE);
                break;
            case 1:
                habitSelectImg.setVisibility(View.VISIBLE);
                habitUnSelectImg.setVisibility(View.GONE);
                break;
            case 2:
                circleSelectImg.setVisibility(View.VISIBLE);
                circleUnSelectImg.setVisibility(View.GONE);
                break;
            case 3:
                mineSelectImg.setVisibility(View.VISIBLE);
                mineUnSelectImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool through getInstance(this) when the screen is destroyed.
        SoundPoolUtil.getInstance(this).release();
    }

    /**
     * 请求用户基本信息
     * */
    public void requestUserInfo() {
        // On success the bean is stored in the UserInfo singleton; otherwise the server message is
        // shown as a toast. A null result changes nothing.
        NetRequest.getFormRequest(BaseAPI.userInfo,null, UserFundBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if(result!=null){
                    UserFundBean bean = (UserFundBean) result;
                    if(isRequestSuccess(bean.success)) {
                        UserInfo.getInstance().setLoginBean(bean);
                    } else {
                        ToastUtils.showToast(bean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
