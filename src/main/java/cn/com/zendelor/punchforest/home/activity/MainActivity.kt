/*
 * Hosts the app's three bottom tabs (home, habit/forest and mine) and keeps one fragment per tab
 * inside a single container. Login is checked first in initData. Without a login the user is sent
 * to the login screen and this screen closes; otherwise the start tab comes from saved state or
 * the launch intent, and showTab runs. Clicks on the unselected tab icons go through
 * TabClickListener and the companion's switchTab to the same showTab. The current tab index is
 * kept in page so it can be saved and restored. A back press needs a second press within two
 * seconds before the activity finishes.
 */
package cn.com.zendelor.punchforest.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import com.android.project.ui.main.fragment.HabitFragment
import com.android.project.ui.main.fragment.HomeFragment
import com.android.project.ui.main.fragment.MineFragment
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class MainActivity : BaseActivity(), CoroutineScope by MainScope() {

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press is always more than 2000 ms later.
     */
    private var lastBackPressTime = 0L

    private lateinit var immersionBar: ImmersionBar
    private lateinit var homeDefaultIcon: ImageView
    private lateinit var habitDefaultIcon: ImageView
    private lateinit var mineDefaultIcon: ImageView
    private lateinit var homeSelectedIcon: ImageView
    private lateinit var habitSelectedIcon: ImageView
    private lateinit var mineSelectedIcon: ImageView

    /**
     * Index of the visible tab, 0 to 2. showTab updates it and onSaveInstanceState writes it out.
     */
    private var page = HOME

    /**
     * A nested class rather than an inner one, so it receives the activity explicitly. Each
     * instance is tied to one tab constant and passes it on to switchTab.
     */
    class TabClickListener(private val tab: Int, private val activity: MainActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (tab) {
                HOME -> {
                    switchTab(
                        activity,
                        HOME
                    )
                }
                FOREST -> {
                    switchTab(
                        activity,
                        FOREST
                    )
                }
                MINE -> {
                    switchTab(
                        activity,
                        MINE
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        private const val HOME = 0
        private const val FOREST = 1
        private const val MINE = 2

        /**
         * Only forwards to showTab. The activity's own state changes happen there.
         */
        private fun switchTab(activity: MainActivity, tab: Int) {
            activity.showTab(tab)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        immersionBar = ImmersionBar.with(this)
        homeDefaultIcon = findViewById(R.id.iv_home_default)
        habitDefaultIcon = findViewById(R.id.iv_habit_default)
        mineDefaultIcon = findViewById(R.id.iv_mine_default)
        homeSelectedIcon = findViewById(R.id.iv_home_selected)
        habitSelectedIcon = findViewById(R.id.iv_habit_selected)
        mineSelectedIcon = findViewById(R.id.iv_mine_selected)
    }

    /**
     * Only the default icons get listeners. The selected tab's default icon is GONE, so tapping
     * the current tab does nothing.
     */
    override fun initListener() {
        homeDefaultIcon.setOnClickListener(TabClickListener(HOME, this))
        habitDefaultIcon.setOnClickListener(TabClickListener(FOREST, this))
        mineDefaultIcon.setOnClickListener(TabClickListener(MINE, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started in this activity's MainScope, so none outlive the
        // screen.
        cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms with the stored value 0 shows the hint and stores
            // 10000. A press at 11500 ms is only 1500 ms later, so the activity finishes. A press
            // at 12500 ms would show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis()
                ToastUtils.showToast(getString(R.string.home_double_click_exit_hint))
            } else {
                finish()
            }
            // The back key is consumed either way, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The "page" key must match the one read in initData for the tab to survive recreation.
        outState.putInt("page", page)
    }

    override fun initData(savedInstanceState: Bundle?) {

        // not logged-in
        if (!UserInfo.getInstance().isLogin()) {
            // Returning here skips setImmersionBarAttr and showTab, so no tab fragment is created
            // for a user who is not logged in.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // A saved state wins even when the intent carries a "page" extra. The intent is read only
        // on a fresh start, and 0 (home) is the fallback.
        page = savedInstanceState?.getInt("page", 0)
            ?: intent?.getIntExtra("page", 0) ?: 0

        setImmersionBarAttr()

        showTab(tab = page)
    }

    /**
     * Builds one transaction that hides all three tab fragments found by tag, then shows or adds
     * the chosen one. The icons are reset the same way. Fragments are looked up by their canonical
     * class name, so a fragment the manager already holds is reused, not added twice.
     */
    fun showTab(tab: Int) {
        page = tab
        val ft = supportFragmentManager.beginTransaction()
        // hide all tab pages, then show the selected one
        var fragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.canonicalName)
        if (fragment != null) {
            ft.hide(fragment)
        }
        fragment = supportFragmentManager.findFragmentByTag(HabitFragment::class.java.canonicalName)
        if (fragment != null) {
            ft.hide(fragment)
        }
        fragment = supportFragmentManager.findFragmentByTag(MineFragment::class.java.canonicalName)
        if (fragment != null) {
            ft.hide(fragment)
        }
        // Every tab first goes back to its default icon, and only the chosen tab swaps to its
        // selected icon below.
        homeDefaultIcon.visibility = View.VISIBLE
        habitDefaultIcon.visibility = View.VISIBLE
        mineDefaultIcon.visibility = View.VISIBLE
        homeSelectedIcon.visibility = View.INVISIBLE
        habitSelectedIcon.visibility = View.INVISIBLE
        mineSelectedIcon.visibility = View.INVISIBLE
        // For any value other than 0, 1 or 2, no branch matches. All fragments stay hidden and all
        // default icons stay visible.
        when (tab) {
            HOME -> {
                fragment = supportFragmentManager
                    .findFragmentByTag(HomeFragment::class.java.canonicalName)
                if (fragment != null) {
                    ft.show(fragment)
                } else {
                    fragment = HomeFragment()
                    // The class's canonical name is used as the tag so that the lookups above find
                    // this fragment on later switches.
                    ft.add(R.id.fl_main_pages, fragment, HomeFragment::class.java.canonicalName)
                    ft.show(fragment)

                }
                homeDefaultIcon.visibility = View.GONE
                homeSelectedIcon.visibility = View.VISIBLE
            }
            FOREST -> {
                fragment = supportFragmentManager
                    .findFragmentByTag(HabitFragment::class.java.canonicalName)
                if (fragment != null) {
                    ft.show(fragment)
                } else {
                    fragment = HabitFragment()
                    ft.add(R.id.fl_main_pages, fragment, HabitFragment::class.java.canonicalName)
                    ft.show(fragment)
                }
                habitDefaultIcon.visibility = View.GONE
                habitSelectedIcon.visibility = View.VISIBLE
            }
            MINE -> {
                fragment = supportFragmentManager
                    .findFragmentByTag(MineFragment::class.java.canonicalName)
                if (fragment != null) {
                    ft.show(fragment)
                } else {
                    fragment = MineFragment()
                    ft.add(R.id.fl_main_pages, fragment, MineFragment::class.java.canonicalName)
                    ft.show(fragment)
                }
                mineDefaultIcon.visibility = View.GONE
                mineSelectedIcon.visibility = View.VISIBLE
            }
        }
        // All hides, shows and adds take effect together when the transaction is committed.
        ft.commit()
    }

    private fun setImmersionBarAttr() {
        // Sets up the status bar through the ImmersionBar instance created in initView.
        immersionBar.init()
    }
}
