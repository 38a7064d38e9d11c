/*
 * Screen for entering a single piece of text. jump passes a title and any current text. The screen
 * shows them, then puts focus and the cursor at the end of the field and opens the keyboard. Save
 * returns the trimmed text under "content" with RESULT_OK, but text that is empty after trimming
 * is refused with a toast. Back closes the screen without setting a result.
 */
package com.android.project.ui.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.SoftKeyboardUtil;
import com.android.project.util.ToastUtils;

public class EditInputeActivity extends BaseActivity {
    @BindView(R.id.activity_editinpute_contentEdit)
    public EditText contentEdit;
    @BindView(R.id.title_head_title)
    public TextView titleText;

    /**
     * The caller gets the edited text from the "content" extra of the result Intent in
     * onActivityResult, under this request code.
     */
    public static void jump(Activity activity, String title, String content,int requestCode) {
        Intent intent = new Intent(activity, EditInputeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_editinpute;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        final String title = getIntent().getStringExtra("title");
        final String content = getIntent().getStringExtra("content");

        titleText.setText(title);
        // A null or empty content leaves the field unfilled.
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
        }

        // Focus, cursor and keyboard are set 500 ms later so that they happen after the layout is
        // on screen; mHandler drops it if the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                // Selecting at the text length puts the cursor after the last character; for "abc"
                // the cursor goes to 3.
                contentEdit.setSelection(contentEdit.getText().length());
                contentEdit.setCursorVisible (true);
                SoftKeyboardUtil.showSoftInputFromWindow(contentEdit);
            }
        },500);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter center) {

    }

    @OnClick({R.id.title_head_returnImg, R.id.title_head_saveBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_head_returnImg:
                // No setResult is called, so the caller receives RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.title_head_saveBtn:
                // The empty check uses the trimmed text, the same text that is returned, so input
                // of only spaces is refused too.
                if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                    ToastUtils.showToast("输入内容不能为空！");
                    return;
                }
                final Intent intent = new Intent();
                // Leading and trailing spaces are removed; "  run  " is returned as "run".
                intent.putExtra("content", contentEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
