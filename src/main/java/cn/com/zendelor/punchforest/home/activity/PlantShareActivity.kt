/*
 * Shows a habit's planted tree, fills in its name, icon and punch counts from the server, and lets
 * the user share a picture of them. initData reads the habit id and a shared flag from saved state
 * or the intent, sets the reward texts, then starts a coroutine that fetches the habit and loads
 * its tree icon. It uses views bound in initView, so initView must run first. The share click
 * draws an off-screen layout into a bitmap, passes it to ShareWayActivity through a static weak
 * reference, opens that screen and reports the share to the server.
 */
package cn.com.zendelor.punchforest.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.activity.ShareWayActivity
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.common.network.refreshUserInfo
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.forest.data.TreeCatalog

import app.qrcode.QrCodeUtil

import com.android.project.api.BaseAPI
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.BitmapUtil
import com.android.project.util.ErrorHandler
import com.bumptech.glide.Glide

import java.lang.ref.WeakReference

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating CoroutineScope to MainScope makes each bare launch run on the main thread, so
 * coroutine bodies can update views directly between suspensions.
 */
class PlantShareActivity : BaseActivity(), CoroutineScope by MainScope() {

    /**
     * These fields are filled by the detail load and read by the share click; if the user taps
     * share before the load finishes, the image is drawn with null values.
     */
    private var habitId: String? = null
    private var habitName: String? = null
    private var totalPunchedTimes: Int? = null
    private var longestContinuousTimes: Int? = null
    private var tree: Tree? = null
    private var treeIcon: Drawable? = null

    /**
     * Built on the first share tap and reused on later taps, so the image is not rebuilt after the
     * fields change.
     */
    private var shareBitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.home_activity_plant_share

    private lateinit var clRoot: ConstraintLayout
    private lateinit var tvHint: TextView
    private lateinit var ivTree: ImageView
    private lateinit var tvPlantReward: TextView
    private lateinit var tvShare: TextView
    private lateinit var ivShareGold: ImageView
    private lateinit var tvShareReward: TextView
    private lateinit var ivClose: ImageView

    override fun initData(savedInstanceState: Bundle?) {
        // Saved state is preferred over the intent; if neither has an id, nothing is loaded and no
        // reward text is set.
        val id = savedInstanceState?.getString("habit id") ?: intent.getStringExtra("habit id")
        id?.let {
            this@PlantShareActivity.habitId = id
            tvPlantReward.text = getString(R.string.home_plant_share_page_plant_reward, 20)
            // A missing flag defaults to true, so the plain share text without the gold reward is
            // shown.
            val shared = savedInstanceState?.getBoolean("habit shared", true) ?: intent.getBooleanExtra("habit shared", true)
            if (shared) {
                // Only an 18dp bottom padding is used here; at a density of 2.0 that is 36 pixels.
                tvShare.setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, MainApplication.instance.resources.displayMetrics).toInt())
                tvShare.text = getString(R.string.home_plant_share_page_plant_share_normal)
                ivShareGold.visibility = View.GONE
                tvShareReward.visibility = View.GONE
            } else {
                // The extra 84dp right padding keeps the text clear of the gold icon and reward
                // text shown in this branch.
                tvShare.setPadding(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84f, MainApplication.instance.resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, MainApplication.instance.resources.displayMetrics).toInt())
                tvShare.text = getString(R.string.home_plant_share_page_plant_share_with_gold)
                ivShareGold.visibility = View.VISIBLE
                tvShareReward.visibility = View.VISIBLE
                tvShareReward.text = getString(R.string.home_plant_share_page_plant_reward, 100)
            }
            showLoading()
            launch {
                try {
                    val api = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
                    val response = api.getHabitDetail(id, null)
                    // If the call fails or the check rejects the body, the views keep their
                    // defaults and only the loading indicator is dismissed.
                    if (response.isSuccessful && ApiChecker.check(this@PlantShareActivity, response.body())) {
                        response.body()?.content?.let { habit ->
                            tree = TreeCatalog.load().find { it.id == habit.forest?.firstOrNull()?.treeId }
                            habitName = habit.name
                            totalPunchedTimes = habit.totalPunchedTimes
                            longestContinuousTimes = habit.longestContinuousTimes
                            tvHint.text = getString(R.string.home_plant_share_page_plant_destribtion, tree?.name)
                            // Glide's submit().get() blocks until the image is ready, so it runs
                            // on the IO dispatcher and returns a 132dp square drawable to the main
                            // thread.
                            treeIcon = withContext(Dispatchers.IO) {
                                Glide.with(this@PlantShareActivity).load(habit.currentTreeIcon).submit(
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132f, MainApplication.instance.resources.displayMetrics).toInt(),
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132f, MainApplication.instance.resources.displayMetrics).toInt()).get()
                            }
                            ivTree.setImageDrawable(treeIcon)
                        }
                    }
                    dismissLoading()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancel() in onDestroy ends the coroutine
                    // instead of being reported as an error; loading is not dismissed on that
                    // path.
                    throw e
                } catch (e: Throwable) {
                    dismissLoading()
                    ErrorHandler.handle(this@PlantShareActivity, e)
                }
            }
        }
    }

    override fun initView() {
        clRoot = findViewById(R.id.cl_root)
        tvHint = findViewById(R.id.tv_hint)
        ivTree = findViewById(R.id.iv_tree)
        tvPlantReward = findViewById(R.id.tv_plant_reward)
        tvShare = findViewById(R.id.tv_share)
        ivShareGold = findViewById(R.id.iv_share_gold)
        tvShareReward = findViewById(R.id.tv_share_reward)
        ivClose = findViewById(R.id.iv_close)
    }

    override fun initListener() {
        // Tapping the backdrop or the close icon both finish the screen.
        clRoot.setOnClickListener { finish() }
        tvShare.setOnClickListener {
            val intent = Intent(this, ShareWayActivity::class.java)
            intent.putExtra("type", "bitmap")
            if (shareBitmap == null) {
                val shareView = layoutInflater.inflate(R.layout.layout_plant_share, null)
                shareView.findViewById<TextView>(R.id.tv_tree_name).text = tree?.name
                shareView.findViewById<ImageView>(R.id.iv_tree).setImageDrawable(treeIcon)
                // Html.fromHtml turns the markup in the formatted string into styled text.
                shareView.findViewById<TextView>(R.id.tv_habit_info).text = Html.fromHtml(getString(R.string.home_plant_share_page_comp_habit_munu_destribtion, habitName, totalPunchedTimes, longestContinuousTimes))
                // The QR code encodes the current user's share URL at a 52dp size.
                shareView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(QrCodeUtil.createQrCodeOnWhite(UserInfo.getInstance().userInfoBean.shareUrl,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, MainApplication.instance.resources.displayMetrics).toInt(),
                        Color.BLACK, null))
                // the share view is never attached, so lay it out at screen width before drawing it
                val windowManager = MainApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val widthPixels = if (windowManager != null) {
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    metrics.widthPixels
                } else {
                    // Without a window manager the width is 0, and the exact spec then measures
                    // the view at zero width.
                    0
                }
                shareView.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
                shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)
                shareBitmap = BitmapUtil.getViewBitmap(shareView)
            }
            // ShareWayActivity only gets a weak reference; the shareBitmap field holds the strong
            // one.
            ShareWayActivity.sharedBitmapRef = WeakReference(shareBitmap)
            startActivity(intent)
            // The share is reported right after the share screen opens, whether or not the user
            // completes it; a blank id is skipped, and errors are only printed.
            habitId?.let {
                if (!it.isBlank())
                    launch {
                        try {
                            val api = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
                            api.shareHabit(it)
                            // The user info is refreshed after the report so that any reward shows
                            // in the user's data.
                            UserInfo.getInstance().refreshUserInfo()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
            }
        }
        ivClose.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Calling super first and cancelling afterwards still cancels before any coroutine
        // resumes, since resumes happen on the main thread.
        super.onDestroy()
        // Cancels the loads and reports still running, so they do not touch this destroyed screen.
        cancel()
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations removes the closing transition.
        overridePendingTransition(0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("habit id", habitId)
        // GONE on the gold icon means the habit was already shared, matching the first branch in
        // initData, so a restored screen picks the same layout.
        outState.putBoolean("habit shared", ivShareGold.visibility == View.GONE)
    }

}
