package cn.com.zendelor.punchforest.home.activity

import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.home.fragment.HabitDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Hosts a HabitDetailFragment for the habit whose id arrives as the "habit id" extra. Coroutines
 * run in MainScope and are cancelled in onDestroy.
 */
class HabitDetailActivity : BaseActivity(), CoroutineScope by MainScope() {

    override fun getLayoutId(): Int = R.layout.activity_habit_detail

    private var habitId: String? = null
    private var habitName: String? = null
    private lateinit var navRightButton: ImageView
    private var detailFragment: HabitDetailFragment? = null

    override fun initData(savedInstanceState: Bundle?) {
        // A fragment is built and committed only on a fresh start or when the saved state holds no
        // habit id. If the intent has no id, no fragment is added and detailFragment stays null.
        // Otherwise the id comes from the saved state and the fragment is the one the system
        // restored.
        if (savedInstanceState == null || savedInstanceState.getString("habit id") == null) {
            val id = intent.getStringExtra("habit id")
            if (id != null) {
                habitId = id
                detailFragment =
                    HabitDetailFragment().apply {
                        // The fragment receives the id under the same "habit id" key used by the
                        // intent and the saved state.
                        arguments = Bundle().apply { putString("habit id", id) }
                    }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.add_container, detailFragment!!)
                    .commit()
            }
        } else {
            habitId = savedInstanceState.getString("habit id")
            detailFragment = supportFragmentManager.findFragmentById(R.id.add_container) as HabitDetailFragment?
        }
        // A saved name takes priority over the intent extra, so the title survives recreation.
        habitName = savedInstanceState?.getString("habit name") ?: intent.getStringExtra("habit name")
        // Right nav button is 24dp wide
        navRightButton.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, MainApplication.instance.resources.displayMetrics
        ).toInt()
    }

    override fun initView() {
        navRightButton = findViewById(R.id.iv_nav_right_btn)
    }

    override fun initListener() {
    }

    override fun getTitleText(): CharSequence? = habitName

    override fun getLeftNavIcon(): Int = R.drawable.icon_left
    override fun getRightNavIcon(): Int = R.drawable.icon_save

    override fun onLeftNavClick() {
        finish()
    }

    override fun onPreDestroy() {
        // On teardown the fragment's right-nav (save) handler runs. If no fragment was created
        // here, nothing runs.
        detailFragment?.onRightNavClick()
    }

    override fun hasToolbar(): Boolean = true
    override fun isToolbarLineVisible(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // Cancel coroutines started in this activity's scope
        cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in initData.
        outState.putString("habit id", habitId)
        outState.putString("habit name", habitName)
    }
}
