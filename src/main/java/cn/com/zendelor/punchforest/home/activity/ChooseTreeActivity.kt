/*
 * Lets the user pick a mode (normal or strict) and a tree for a habit whose icon and name arrive
 * as extras, then hands the choice back to the caller. initData reads mode, tree id, habit icon
 * and habit name, preferring the saved-instance bundle over the launching intent. It then loads
 * the tree catalog twice: once to resolve the selected tree and once to fill a horizontal shop
 * list. Tapping a shop item replaces selectedTree, and the save action writes mode and tree id
 * into the launching intent with RESULT_OK. onSaveInstanceState stores the same four keys that
 * initData reads, so a recreated screen restores the choice.
 */
package cn.com.zendelor.punchforest.home.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.forest.data.TreeCatalog
import cn.com.zendelor.punchforest.home.adapter.ShopAdapter
import cn.com.zendelor.punchforest.home.bean.Habit
import com.android.project.ui.main.util.UserInfo
import com.bumptech.glide.Glide
import java.math.BigDecimal

class ChooseTreeActivity : BaseActivity() {

    private lateinit var rootLayout: ConstraintLayout
    /**
     * The box has its own click listener (action 1), so taps inside it are handled there and do
     * not reach rootLayout's close action.
     */
    private lateinit var boxLayout: ConstraintLayout

    private lateinit var iconImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var prevCancelText: TextView
    private lateinit var nextSaveText: TextView

    private lateinit var modeNormalText: TextView
    private lateinit var modeStrictText: TextView
    private lateinit var modeHelpIcon: ImageView
    private lateinit var modeHelpText: TextView

    private lateinit var treeIcon: ImageView
    private lateinit var balanceText: TextView

    private lateinit var shopRecycler: RecyclerView
    private lateinit var shopAdapter: ShopAdapter

    /**
     * Habit.MODE_STRICT means strict. Any other value, including null, shows normal.
     */
    private var mode: Int? = null
    /**
     * Stays null until TreeCatalog.load delivers a match; if it is still null when saving, the
     * result carries a null tree id.
     */
    private var selectedTree: Tree? = null

    /**
     * Used as the file-name stem of a PNG under the habit-icon asset folder, not as a URL.
     */
    private var habitIcon: String? = null
    private var habitName: String? = null

    override fun getLayoutId(): Int = 2131492893

    override fun initView() {
        rootLayout = findViewById(R.id.cl_root)
        boxLayout = findViewById(R.id.cl_box)
        iconImage = findViewById(R.id.iv_icon)
        titleText = findViewById(R.id.tv_title)
        prevCancelText = findViewById(R.id.tv_prev_cancel)
        nextSaveText = findViewById(R.id.tv_next_save)

        modeNormalText = findViewById(R.id.tv_mode_normal)
        modeStrictText = findViewById(R.id.tv_mode_strict)
        modeHelpIcon = findViewById(R.id.iv_mode_help)
        modeHelpText = findViewById(R.id.tv_mode_help)

        treeIcon = findViewById(R.id.iv_tree)
        balanceText = findViewById(R.id.tv_balance)

        shopRecycler = findViewById(R.id.rv_shop)
    }

    override fun initListener() {
        // All screen actions share ActionClickListener, and the integer picks the branch in its
        // onClick.
        rootLayout.setOnClickListener(ActionClickListener(0, this))
        boxLayout.setOnClickListener(ActionClickListener(1, this))

        prevCancelText.setOnClickListener(ActionClickListener(2, this))
        nextSaveText.setOnClickListener(ActionClickListener(3, this))

        modeNormalText.setOnClickListener(ActionClickListener(4, this))
        modeStrictText.setOnClickListener(ActionClickListener(5, this))
        modeHelpIcon.setOnClickListener(ActionClickListener(6, this))

        shopAdapter.itemClickListener = { item ->
            selectedTree = item
            // show the selected tree's shop icon
            Glide.with(this).load(item.shopIcon).centerInside().into(treeIcon)
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations after finish closes the screen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Mode is written only when non-null; on restore, getInt then falls back to 0.
        mode?.let {
            outState.putInt("mode", it)
        }
        // A null id is stored as null, so on restore the ?: in initData falls back to the intent's
        // "tree id" extra.
        outState.putString("tree id", selectedTree?.id)
        outState.putString("habit icon", habitIcon)
        outState.putString("habit name", habitName)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // When a bundle exists it wins outright: if it lacks "mode", getInt returns 0 and the
        // intent's extra is not consulted.
        mode = savedInstanceState?.getInt("mode", 0) ?: intent.getIntExtra("mode", 0)
        // fall back to the default tree when the requested one is not found (the catalog comes
        // from the server the first time)
        TreeCatalog.load { trees ->
            selectedTree = trees.firstOrNull {
                // The wanted id is worked out inside the predicate, so it is re-read for each
                // tree, with the saved id taking precedence over the intent extra.
                it.id == (savedInstanceState?.getString("tree id") ?: intent.getStringExtra("tree id"))
            } ?: trees.firstOrNull { it.id == "20200120treethree" }
            // The icon is loaded only when either lookup found a tree; otherwise treeIcon keeps
            // whatever it showed before.
            selectedTree?.let { Glide.with(this).load(it.shopIcon).centerInside().into(treeIcon) }
        }
        habitIcon = savedInstanceState?.getString("habit icon") ?: intent.getStringExtra("habit icon")
        habitName = savedInstanceState?.getString("habit name") ?: intent.getStringExtra("habit name")
        // Same selection rule as actions 4 and 5: only MODE_STRICT selects the strict text, and
        // every other value, including 0 or null, selects normal.
        when (mode) {
            Habit.MODE_STRICT -> {
                modeNormalText.isSelected = false
                modeStrictText.isSelected = true
            }
            else -> {
                modeNormalText.isSelected = true
                modeStrictText.isSelected = false
            }
        }

        Glide.with(this).load(Uri.parse("file:///android_asset/habit-icon/${habitIcon}.png")).centerInside().into(iconImage)

        titleText.text = habitName

        // The balance must be a decimal string, or BigDecimal throws NumberFormatException.
        // compareTo treats zero at any scale as zero, so "0.00" shows as "0". Other values lose
        // trailing zeros: "12.50" becomes "12.5", and "100" stays "100" through toPlainString. A
        // null balance also shows "0".
        balanceText.text = UserInfo.getInstance().userInfoBean?.balance?.toString()?.let {
            val source = BigDecimal(it)
            if (source.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO.stripTrailingZeros().toPlainString()
            } else {
                source.stripTrailingZeros().toPlainString()
            }
        } ?: BigDecimal.ZERO.stripTrailingZeros().toPlainString()

        // The adapter starts empty and is filled asynchronously when the catalog arrives.
        shopAdapter = ShopAdapter(this)
        TreeCatalog.load { trees ->
            shopAdapter.setData(ArrayList<Any>(trees).apply {
                // A "space" string goes at both ends, so the list holds two more items than the
                // catalog: 5 trees give 7 items, with the trees at positions 1 to 5.
                add(0, "space")
                add("space")
            })
            shopAdapter.notifyDataSetChanged()
        }
        shopRecycler.setHasFixedSize(false)
        shopRecycler.adapter = shopAdapter
        // Horizontal and not reversed, so the first "space" item sits at the left edge.
        shopRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * action selects the behaviour: 0 and 2 close, 1 hides help, 3 returns the choice, 4 and 5 set
     * normal or strict mode, and 6 shows help.
     */
    class ActionClickListener(private val action: Int, private val activity: ChooseTreeActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    activity.finish()
                }
                1 -> {
                    activity.modeHelpText.visibility = View.GONE
                }
                2 -> {
                    activity.finish()
                }
                3 -> {
                    // Extras are written into the same intent that started the screen, so the
                    // caller gets back its original extras as well, with mode and tree id
                    // overwritten.
                    activity.intent.putExtra("mode", activity.mode)
                    activity.intent.putExtra("tree id", activity.selectedTree?.id)
                    // setResult has to come before finish for the caller's onActivityResult to
                    // receive RESULT_OK and this intent.
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
                4 -> {
                    // Choosing either mode also closes the help text opened by action 6.
                    activity.modeHelpText.visibility = View.GONE
                    activity.mode = Habit.MODE_NORMAL
                    when (activity.mode) {
                        Habit.MODE_STRICT -> {
                            activity.modeNormalText.isSelected = false
                            activity.modeStrictText.isSelected = true
                        }
                        else -> {
                            activity.modeNormalText.isSelected = true
                            activity.modeStrictText.isSelected = false
                        }
                    }
                }
                5 -> {
                    activity.modeHelpText.visibility = View.GONE
                    activity.mode = Habit.MODE_STRICT
                    when (activity.mode) {
                        Habit.MODE_STRICT -> {
                            activity.modeNormalText.isSelected = false
                            activity.modeStrictText.isSelected = true
                        }
                        else -> {
                            activity.modeNormalText.isSelected = true
                            activity.modeStrictText.isSelected = false
                        }
                    }
                }
                6 -> {
                    // The help stays visible until action 1, 4 or 5 hides it again.
                    activity.modeHelpText.visibility = View.VISIBLE
                }
            }
        }
    }
}
