/*
 * Login screen whose login button and two agreement links share ClickListener, told apart by
 * indexes 0, 1 and 2.
 */
package cn.com.zendelor.punchforest.home.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity

class LoginActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_login

    private lateinit var tvLogin: TextView
    /**
     * Left public because ClickListener reads its checked state before allowing login.
     */
    lateinit var cbAgreement: CheckBox
    private lateinit var tvAgreement1: TextView
    private lateinit var tvAgreement2: TextView

    override fun initData(savedInstanceState: Bundle?) {
        // Starts ticked, so login goes ahead unless the user unticks the box first.
        cbAgreement.isChecked = true
    }

    override fun initView() {
        tvLogin = findViewById(R.id.tv_login)
        cbAgreement = findViewById(R.id.cb_agreement)
        tvAgreement1 = findViewById(R.id.tv_agreement_1)
        tvAgreement2 = findViewById(R.id.tv_agreement_2)
    }

    override fun initListener() {
        // Index 0 is the only ClickListener branch that checks the agreement box and calls login.
        tvLogin.setOnClickListener(ClickListener(0, this))
        tvAgreement1.setOnClickListener(ClickListener(1, this))
        tvAgreement2.setOnClickListener(ClickListener(2, this))
    }
}
