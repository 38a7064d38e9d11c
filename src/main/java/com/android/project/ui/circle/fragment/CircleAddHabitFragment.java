/*
 * Full-screen transparent dialog for picking one habit for a circle, or choosing none. getInstance
 * stores the current habit id in the arguments, onCreateDialog reads it back, and onCreateView
 * hands it to CircleAddHabitAdapter so that habit starts checked and asks HabitListDataUtil for
 * the habit list. A tap on a row passes that habit, and the no-select button passes null, to the
 * SelectHabitListener, and either one dismisses the dialog. The host activity is told of the
 * dismissal when it implements DialogInterface.OnDismissListener.
 */
package com.android.project.ui.circle.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.ui.circle.adapter.CircleAddHabitAdapter;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.util.ProgressDialogUtil;
import com.android.project.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 添加圈子习惯
 */
public class CircleAddHabitFragment extends DialogFragment implements View.OnClickListener {

    public ProgressDialog progressDialog;

    public RecyclerView habitRecycler;
    public CircleAddHabitAdapter circleAddHabitAdapter;

    public String habitId;

    public CircleAddHabitFragment.SelectHabitListener selectHabitListener;

    /**
     * A null habitId is stored as is and leaves every row unchecked.
     */
    public static CircleAddHabitFragment getInstance(String habitId) {
        CircleAddHabitFragment frag = new CircleAddHabitFragment();
        frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        Bundle b = new Bundle();
        b.putString("habitId", habitId);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to come before the window gets its content, so it runs ahead of
        // super.onActivityCreated.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        // Height comes from ScreenUtils.getHeight; onStart later reads this height back and keeps
        // it while setting the width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getHeight());
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 keeps the activity behind the dialog from darkening.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_circleaddhabit_noSelectBtn:
                // null means the circle should have no habit; the listener receives it unchanged.
                selectHabit(null);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = ProgressDialogUtil.getLoading(getContext(), progressDialog);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built before onCreateView runs, so habitId is already set when the adapter
        // is created.
        habitId = getArguments().getString("habitId");
        Dialog dg = super.onCreateDialog(savedInstanceState);
        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circleaddhabit, container, false);
        habitRecycler = view.findViewById(R.id.fragment_circleaddhabit_teamRecycler);
        //创建默认的线性LayoutManager
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 默认是Vertical，可以不写
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        habitRecycler.setLayoutManager(layoutManager);
        circleAddHabitAdapter = new CircleAddHabitAdapter(getContext(), habitId);
        circleAddHabitAdapter.setClickListener(new CircleAddHabitAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int pos) {
                // pos indexes the adapter's own list, so it gives the habit shown in the tapped
                // row.
                selectHabit(circleAddHabitAdapter.data.get(pos));
            }
        });
        habitRecycler.setAdapter(circleAddHabitAdapter);
        view.findViewById(R.id.fragment_circleaddhabit_noSelectBtn).setOnClickListener(this);

        // Starts loading with isRefresh false; rows appear only once the callback delivers a list.
        saveHabit(false);

        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        // Lets the host activity react to the dialog closing without registering a separate
        // listener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width comes from the display metrics; the height is read from the current window
        // attributes, so the value set in onActivityCreated stays.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface SelectHabitListener {
        void selectHabit(HabitContentBean habitContentBean);
    }

    /**
     * The listener is called before dismiss, while the dialog is still attached; with no listener
     * set the choice is dropped and the dialog still closes.
     */
    private void selectHabit(HabitContentBean habitContentBean) {
        if(selectHabitListener != null){
            selectHabitListener.selectHabit(habitContentBean);
        }
        dismiss();
    }

    public void saveHabit(boolean isRefresh){
        HabitListDataUtil.instance().getData(isRefresh, new HabitListDataUtil.CallBackListener() {
            @Override
            public void callBack(ArrayList<HabitContentBean> habitContentBeans) {
                // A null result leaves the current rows unchanged.
                if(habitContentBeans != null){
                    circleAddHabitAdapter.setData(habitContentBeans);
                }
            }
        });
    }

    public void setSelectHabitListener(SelectHabitListener selectHabitListener){
        this.selectHabitListener = selectHabitListener;
    }
}
