/*
 * Screen for editing the user's nickname and sending it to the server. The lateinit views are set
 * in initView and read by initData and initListener, so initView must run first. initData fills
 * the field from the cached user info, and a text watcher keeps the clear icon in step with the
 * field. Submit starts a coroutine on the activity's MainScope, which onDestroy cancels. After a
 * successful, checked response, the cached user info is refreshed.
 */
package cn.com.zendelor.punchforest.home.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.common.network.refreshUserInfo
import com.android.project.api.BaseAPI
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.ErrorHandler
import com.android.project.util.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Coroutine builders such as launch are delegated to MainScope, so request code resumes on the
 * main thread and can touch views directly.
 */
class ModifyUserNameActivity: BaseActivity(), CoroutineScope by MainScope() {

    private lateinit var etName: EditText
    private lateinit var ivClear: ImageView
    private lateinit var tvSubmit: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_user_name_layout
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun isToolbarLineVisible(): Boolean {
        return true
    }

    override fun getTitleText(): CharSequence? {
        return this.getString(R.string.modify_name)
    }

    override fun getLeftNavIcon(): Int {
        return R.drawable.icon_back
    }

    override fun initView() {
        etName = findViewById(R.id.et_name)
        ivClear = findViewById(R.id.iv_clear)
        tvSubmit = findViewById(R.id.tv_submit)
    }

    override fun initData(bundle: Bundle?) {
        // A null nickname leaves the field empty, so the clear icon keeps its layout visibility.
        etName.setText(UserInfo.getInstance().userInfoBean?.nickname)
        val hadText = etName.text
        if (!hadText.isNullOrEmpty()) {
            ivClear.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        etName.run {
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Runs on every edit, including the programmatic clear below, so the icon hides as
                // soon as the field becomes empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val inputStr = etName.text
                    if (inputStr.isNullOrEmpty()) {
                        ivClear.visibility = View.GONE
                    } else {
                        ivClear.visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        ivClear.run {
            setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clearing fires onTextChanged, which hides this icon; focus is then forced
                    // and the keyboard shown so the user can type a new name at once.
                    etName.text.clear()
                    val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    etName.setFocusable(true)
                    etName.setFocusableInTouchMode(true)
                    etName.requestFocus()
                    im.showSoftInput(etName, 0)
                }
            })
        }
        tvSubmit.setOnClickListener(SubmitClickListener())
    }

    inner class SubmitClickListener: View.OnClickListener {

        override fun onClick(v: View?) {
            val input = etName.text
            // Only a fully empty field is rejected here; whitespace-only input is still sent.
            if (input.isNullOrEmpty()) {
                ToastUtils.showToast(getString(R.string.modify_user_name_input_hint))
            } else {
                this@ModifyUserNameActivity.showLoading()
                launch {
                    try {
                        val service = RetrofitManager.getInstance(
                            BaseAPI.baseUrl,
                            ForestApi::class.java
                        ).service
                        // modifyUserName suspends until the request completes. The loading
                        // indicator is dismissed both here and in the error branch, so it is
                        // closed on either outcome.
                        val response = service.modifyUserName(etName.text.toString())
                        this@ModifyUserNameActivity.dismissLoading()
                        val apiData = response.body()
                        // Both HTTP success and ApiChecker must pass; otherwise this block shows
                        // no toast and does not refresh the user info.
                        if (response.isSuccessful && ApiChecker.check(
                                this@ModifyUserNameActivity,
                                apiData
                            )
                        ) {
                            apiData?.message?.let {
                                ToastUtils.showToast(it)
                            }
                            UserInfo.getInstance().refreshUserInfo()
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        this@ModifyUserNameActivity.dismissLoading()
                        ErrorHandler.handle(this@ModifyUserNameActivity, e)
                    }
                }
            }
        }

    }

    override fun onLeftNavClick() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope, stopping any pending submit coroutine once the activity is destroyed.
        this@ModifyUserNameActivity.cancel()
    }


}
