/*
 * Shows one help entry, a title and body text passed in as "title" and "detail" intent extras,
 * under a white app bar with black toolbar text. Both strings are written to the saved state.
 * After recreation they are read from there first, falling back to the intent only when the bundle
 * or key is missing.
 */
package cn.com.zendelor.punchforest.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import com.google.android.material.appbar.AppBarLayout

class HelpDetailActivity : BaseActivity() {

    companion object {
        /**
         * Opens the entry with its title and body text (the Java HelpActivity's rows).
         */
        @JvmStatic
        fun jump(context: Context, title: String, text: String) {
            // These extra keys must match the ones read in initData, or initData finds no text.
            val intent = Intent(context, HelpDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("detail", text)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_help_detail

    private lateinit var appBar: AppBarLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvHelpTitle: TextView
    private lateinit var tvHelpDetail: TextView

    override fun initData(savedInstanceState: Bundle?) {
        appBar.setBackgroundColor(Color.WHITE)
        tvTitle.setTextColor(Color.BLACK)
        // initView must have run first, since all four views are lateinit fields bound there.
        tvHelpTitle.text = savedInstanceState?.getString("title") ?: intent.getStringExtra("title")
        tvHelpDetail.text = savedInstanceState?.getString("detail") ?: intent.getStringExtra("detail")
    }

    override fun initView() {
        appBar = findViewById(R.id.appbar)
        tvTitle = findViewById(R.id.tv_title)
        tvHelpTitle = findViewById(R.id.tv_help_title)
        tvHelpDetail = findViewById(R.id.tv_help_detail)
    }

    override fun initListener() {
    }

    override fun getTitleText(): CharSequence = getString(R.string.help_title)

    override fun getLeftNavIcon(): Int = R.drawable.icon_left

    override fun onLeftNavClick() {
        finish()
    }

    override fun hasToolbar(): Boolean = true
    override fun isToolbarLineVisible(): Boolean = true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the displayed text under the same keys that initData reads back from the saved
        // bundle.
        outState.putString("title", tvHelpTitle.text.toString())
        outState.putString("detail", tvHelpDetail.text.toString())
    }
}
