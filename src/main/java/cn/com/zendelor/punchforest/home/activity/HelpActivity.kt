/*
 * Shows the help screen with a white app bar and black title, and wires twelve help rows so that a
 * tap on each opens HelpDetailActivity with that row's title and body text. Views are bound in two
 * steps: initView binds the app bar and title, and initData colors them and binds the rows.
 * initListener then attaches the listeners, so the three must run in that order or a lateinit
 * access throws.
 */
package cn.com.zendelor.punchforest.home.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import com.google.android.material.appbar.AppBarLayout

class HelpActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_help

    private lateinit var appBar: AppBarLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvTitle11: TextView
    private lateinit var tvTitle12: TextView
    private lateinit var tvTitle13: TextView
    private lateinit var tvTitle14: TextView
    private lateinit var tvTitle15: TextView
    private lateinit var tvTitle16: TextView
    private lateinit var tvTitle17: TextView
    private lateinit var tvTitle18: TextView
    private lateinit var tvTitle21: TextView
    private lateinit var tvTitle22: TextView
    private lateinit var tvTitle31: TextView
    private lateinit var tvTitle32: TextView

    override fun initData(savedInstanceState: Bundle?) {
        appBar.setBackgroundColor(Color.WHITE)
        tvTitle.setTextColor(Color.BLACK)
        // The row fields are bound here rather than in initView, so initListener must not run
        // before this method.
        tvTitle11 = findViewById(R.id.tv_title_1_1)
        tvTitle12 = findViewById(R.id.tv_title_1_2)
        tvTitle13 = findViewById(R.id.tv_title_1_3)
        tvTitle14 = findViewById(R.id.tv_title_1_4)
        tvTitle15 = findViewById(R.id.tv_title_1_5)
        tvTitle16 = findViewById(R.id.tv_title_1_6)
        tvTitle17 = findViewById(R.id.tv_title_1_7)
        tvTitle18 = findViewById(R.id.tv_title_1_8)
        tvTitle21 = findViewById(R.id.tv_title_2_1)
        tvTitle22 = findViewById(R.id.tv_title_2_2)
        tvTitle31 = findViewById(R.id.tv_title_3_1)
        tvTitle32 = findViewById(R.id.tv_title_3_2)
    }

    override fun initView() {
        appBar = findViewById(R.id.appbar)
        tvTitle = findViewById(R.id.tv_title)
    }

    override fun initListener() {
        // Each index is a branch key in ItemClickListener, not the row position: rows 1_1 to 1_8
        // map to 3 to 10, row 2_1 maps to 11, and rows 2_2, 3_1 and 3_2 map to 0, 1 and 2. Each
        // key selects the matching help_title_ and help_detail_ pair, so 6 shows help_title_1_4.
        tvTitle11.setOnClickListener(ItemClickListener(3, this))
        tvTitle12.setOnClickListener(ItemClickListener(4, this))
        tvTitle13.setOnClickListener(ItemClickListener(5, this))
        tvTitle14.setOnClickListener(ItemClickListener(6, this))
        tvTitle15.setOnClickListener(ItemClickListener(7, this))
        tvTitle16.setOnClickListener(ItemClickListener(8, this))
        tvTitle17.setOnClickListener(ItemClickListener(9, this))
        tvTitle18.setOnClickListener(ItemClickListener(10, this))
        tvTitle21.setOnClickListener(ItemClickListener(11, this))
        tvTitle22.setOnClickListener(ItemClickListener(0, this))
        tvTitle31.setOnClickListener(ItemClickListener(1, this))
        tvTitle32.setOnClickListener(ItemClickListener(2, this))
    }

    override fun getTitleText(): CharSequence = getString(R.string.help_title)

    override fun getLeftNavIcon(): Int = R.drawable.icon_left

    override fun onLeftNavClick() {
        finish()
    }

    override fun hasToolbar(): Boolean = true
    override fun isToolbarLineVisible(): Boolean = true
}
