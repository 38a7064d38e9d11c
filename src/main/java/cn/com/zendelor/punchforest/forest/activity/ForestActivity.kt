/*
 * Shows the user's habit forests as a zigzag column of ForestView tiles on a gradient background,
 * along with a per-tree count summary, and builds a shareable image of the same forests. initData
 * draws the gradient, then loads the forest list in a coroutine on the main scope. For each plant
 * it fetches the icon drawable with Glide, then adds one ForestView per habit and fills the
 * statistics text. The loaded drawable lists are kept in forests, so the share handler in
 * initListener can rebuild the forests off screen in a separate layout. That layout is rendered to
 * a bitmap once, and the bitmap is reused on later taps.
 */
package cn.com.zendelor.punchforest.forest.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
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
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.forest.data.TreeCatalog
import cn.com.zendelor.punchforest.forest.widget.ForestView
import app.qrcode.QrCodeUtil
import com.android.project.api.BaseAPI
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.BitmapUtil
import com.android.project.util.ErrorHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.gyf.barlibrary.ImmersionBar
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating CoroutineScope to MainScope makes every launch here run on the main thread. It also
 * ties those coroutines to the activity, because onDestroy cancels the scope.
 */
class ForestActivity : BaseActivity(), CoroutineScope by MainScope() {

    private lateinit var immersionBar: ImmersionBar
    private lateinit var clRoot: ConstraintLayout
    private lateinit var ivBack: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var clForest: ConstraintLayout
    private lateinit var tvStatistics: TextView

    /**
     * Holds the rendered share image after the first share tap so later taps skip the off-screen
     * build. It is also the only strong reference to the bitmap handed to ShareWayActivity.
     */
    private var shareBitmap: Bitmap? = null

    /**
     * One entry per habit, in server order, each the list of tree icon drawables for that habit.
     * It is filled by initData and read by the share handler to rebuild the same tiles.
     */
    private var forests: MutableList<List<Drawable>> = ArrayList()

    override fun initView() {
        immersionBar = ImmersionBar.with(this)
        findViewById<View>(R.id.v_status_bar).layoutParams.height =
            ImmersionBar.getStatusBarHeight(this)
        clRoot = findViewById(R.id.cl_root)
        ivBack = findViewById(R.id.iv_back)
        ivShare = findViewById(R.id.iv_share)
        clForest = findViewById(R.id.cl_forest)
        tvStatistics = findViewById(R.id.tv_statistics)
    }

    override fun initListener() {
        ivBack.setOnClickListener { finish() }
        ivShare.setOnClickListener {
            val intent = Intent(this, ShareWayActivity::class.java)
            intent.putExtra("type", "bitmap")
            // The share image is built only when none is cached, so it reflects the contents of
            // forests at the first tap.
            var bitmap = shareBitmap
            if (bitmap == null) {
                val view = layoutInflater.inflate(R.layout.layout_forest_share, null)
                val clForest = view.findViewById<ConstraintLayout>(R.id.cl_forest)
                // Forests zigzag: even rows are centered, odd rows sit left or right of the previous one
                forests.withIndex().forEach {
                    val forestView = ForestView(this)
                    forestView.id = View.generateViewId()
                    val layoutParams = ConstraintLayout.LayoutParams(dp2px(150F), dp2px(175F))
                    if (it.index % 2 == 0) {
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    } else if (it.index % 4 == 1) {
                        // The previous tile is found by child index, which relies on this
                        // container holding only the ForestViews added by this loop, in order.
                        // Index 1 aligns its left edge with tile 0 and shifts 97.5dp right; index
                        // 3 aligns right edges and shifts left.
                        layoutParams.leftToLeft = clForest.getChildAt(it.index - 1).id
                        layoutParams.marginStart = dp2px(97.5F)
                    } else {
                        layoutParams.rightToRight = clForest.getChildAt(it.index - 1).id
                        layoutParams.marginEnd = dp2px(97.5F)
                    }
                    if (it.index > 0) {
                        // Each tile is pinned to the previous tile's top plus 49dp. Since tiles
                        // are 175dp tall, consecutive tiles overlap vertically and the column
                        // steps down 49dp per habit.
                        layoutParams.topToTop = clForest.getChildAt(it.index - 1).id
                        layoutParams.topMargin = dp2px(49F)
                    } else {
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    forestView.layoutParams = layoutParams
                    forestView.forest = it.value
                    clForest.addView(forestView)
                }
                val ivQrCode = view.findViewById<ImageView>(2131296531)
                ivQrCode.setImageBitmap(
                    QrCodeUtil.createQrCodeOnWhite(
                        UserInfo.getInstance().userInfoBean.shareUrl,
                        dp2px(52F),
                        Color.BLACK,
                        null
                    )
                )

                // The gradient runs vertically down the centre line, with four colour stops at 0,
                // 16%, 74% and 100% of the view height. resize reads view.height, so the value
                // comes from the view's size at the time the drawable is sized rather than when
                // this code runs.
                view.background = PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = object : ShapeDrawable.ShaderFactory() {
                        override fun resize(width: Int, height: Int): Shader {
                            return LinearGradient(
                                screenWidth() / 2F,
                                0F,
                                screenWidth() / 2F,
                                view.height.toFloat(),
                                intArrayOf(
                                    this@ForestActivity.resources.getColor(2131099752),
                                    this@ForestActivity.resources.getColor(2131099753),
                                    this@ForestActivity.resources.getColor(2131099754),
                                    this@ForestActivity.resources.getColor(2131099755)
                                ),
                                floatArrayOf(0F, 0.16F, 0.74F, 1F),
                                Shader.TileMode.MIRROR
                            )
                        }
                    }
                }
                // The view is measured and laid out before the decoration loop, because that loop
                // reads view.height and would otherwise see 0.
                layoutToScreenWidth(view)
                // Every half screen height, add background decorations, alternating between two sets
                for (offset in 0 until view.height step screenHeight() / 2) {
                    if (view.height - offset > dp2px(300F)) {
                        if (offset / (screenHeight() / 2) % 2 == 0) {
                            val rightDecoration = ImageView(this)
                            rightDecoration.setImageResource(2131230828)
                            rightDecoration.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            val rightParams =
                                ConstraintLayout.LayoutParams(dp2px(147F), dp2px(137F))
                            rightParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            rightParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            rightParams.topMargin = dp2px(50F) + offset
                            rightDecoration.layoutParams = rightParams
                            (view as ConstraintLayout).addView(rightDecoration, 0)
                            val leftDecoration = ImageView(this)
                            leftDecoration.setImageResource(2131230829)
                            leftDecoration.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            val leftParams =
                                ConstraintLayout.LayoutParams(dp2px(122F), dp2px(91F))
                            leftParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            leftParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            leftParams.topMargin = dp2px(200F) + offset
                            leftDecoration.layoutParams = leftParams
                            view.addView(leftDecoration, 0)
                        } else {
                            val rightDecoration = ImageView(this)
                            rightDecoration.setImageResource(2131230830)
                            rightDecoration.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            val rightParams =
                                ConstraintLayout.LayoutParams(dp2px(93F), dp2px(84F))
                            rightParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            rightParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            rightParams.topMargin = offset
                            rightDecoration.layoutParams = rightParams
                            (view as ConstraintLayout).addView(rightDecoration, 0)
                            val leftDecoration = ImageView(this)
                            leftDecoration.setImageResource(2131230831)
                            leftDecoration.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            val leftParams =
                                ConstraintLayout.LayoutParams(dp2px(201F), dp2px(99F))
                            leftParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            leftParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            leftParams.topMargin = dp2px(150F) + offset
                            leftDecoration.layoutParams = leftParams
                            view.addView(leftDecoration, 0)
                        }
                    }
                }
                // The view is laid out a second time so the newly added decorations get positions
                // before the view is captured into a bitmap.
                layoutToScreenWidth(view)
                bitmap = BitmapUtil.getViewBitmap(view)
                shareBitmap = bitmap
            }
            // The holder only keeps a weak reference, so shareBitmap is the strong reference that
            // keeps the bitmap alive.
            ShareWayActivity.sharedBitmapRef = WeakReference(bitmap)
            startActivity(intent)
        }
    }

    /**
     * The view is measured at exactly the screen width, with a height of at most 10000px, and then
     * laid out at its measured size at the origin. This is what allows a view that was never
     * attached to a window to have a size and be drawn into a bitmap.
     */
    private fun layoutToScreenWidth(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                screenWidth(),
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                10000,
                View.MeasureSpec.AT_MOST
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The status bar is set up here rather than in initView because ImmersionBar.init applies
        // the configuration built up by the chained calls.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init()
        // The on-screen gradient spans the screen height rather than the content height, so long
        // content scrolls over colours that repeat according to MIRROR mode.
        clRoot.background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                        screenWidth() / 2F,
                        0F,
                        screenWidth() / 2F,
                        screenHeight().toFloat(),
                        intArrayOf(
                            this@ForestActivity.resources.getColor(2131099752),
                            this@ForestActivity.resources.getColor(2131099753),
                            this@ForestActivity.resources.getColor(2131099754),
                            this@ForestActivity.resources.getColor(2131099755)
                        ),
                        floatArrayOf(0F, 0.16F, 0.74F, 1F),
                        Shader.TileMode.MIRROR
                    )
                }
            }
        }
        // The loading indicator is dismissed on both the response path and the error path below. A
        // cancelled coroutine skips both paths.
        showLoading()
        launch {
            try {
                val response =
                    RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java)
                        .service.getForest()
                // The indicator is dismissed before the response is checked, so it also closes
                // when the request fails or the body is rejected.
                dismissLoading()
                if (response.isSuccessful && ApiChecker.check(this@ForestActivity, response.body())) {
                    response.body()?.content?.let { habits ->
                        forests.clear()
                        val treeStatistics = mutableMapOf<String, Int>()
                        val deadStatisticsKey = getString(R.string.forest_statistics_dead)
                        // This loop runs inside the coroutine, so the suspending Glide calls
                        // inside the inlined map lambda are allowed. Icons load one at a time, in
                        // order.
                        habits.withIndex().forEach {
                            val forest = it.value.forest?.map { plantInfo ->
                                if (plantInfo.treeStatus == Tree.STATUS_DEAD)
                                    // Dead plants get their own counter under the localized dead
                                    // label. A dead plant that also has a treeId is counted in
                                    // both that counter and its tree's counter.
                                    treeStatistics[deadStatisticsKey] =
                                        (treeStatistics[deadStatisticsKey] ?: 0) + 1
                                plantInfo.treeId?.let { treeId ->
                                    treeStatistics[treeId] = (treeStatistics[treeId] ?: 0) + 1
                                }
                                // submit().get() blocks until the image is ready, so it runs on
                                // the IO dispatcher to keep the main thread free. The drawable is
                                // requested at its original size.
                                withContext(Dispatchers.IO) {
                                    Glide.with(this@ForestActivity)
                                        .asDrawable()
                                        .load(plantInfo.treeIcon)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get()
                                }
                            } ?: emptyList()
                            forests.add(forest)
                            // Forests zigzag: even rows are centered, odd rows sit left or right of the previous one
                            val forestView = ForestView(this@ForestActivity)
                            forestView.id = View.generateViewId()
                            val layoutParams = ConstraintLayout.LayoutParams(dp2px(150F), dp2px(175F))
                            if (it.index % 2 == 0) {
                                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            } else if (it.index % 4 == 1) {
                                layoutParams.leftToLeft = clForest.getChildAt(it.index - 1).id
                                layoutParams.marginStart = dp2px(97.5F)
                            } else {
                                layoutParams.rightToRight = clForest.getChildAt(it.index - 1).id
                                layoutParams.marginEnd = dp2px(97.5F)
                            }
                            if (it.index > 0) {
                                layoutParams.topToTop = clForest.getChildAt(it.index - 1).id
                                layoutParams.topMargin = dp2px(49F)
                            } else {
                                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            forestView.layoutParams = layoutParams
                            forestView.forest = forest
                            clForest.addView(forestView)
                        }
                        val trees = TreeCatalog.load()
                        // Each count becomes one formatted line. Tree ids are turned into catalog
                        // names, while the dead entry uses its label directly as the name.
                        tvStatistics.text = treeStatistics.map {
                            when {
                                it.key != deadStatisticsKey -> {
                                    getString(
                                        2131820647,
                                        trees.firstOrNull { tree -> tree.id == it.key }?.name,
                                        it.value
                                    )
                                }
                                else -> {
                                    getString(
                                        2131820647,
                                        it.key,
                                        it.value
                                    )
                                }
                            }
                        }.sortedWith(Comparator { s1, s2 ->
                            when {
                                s1.startsWith(deadStatisticsKey) -> 1
                                s2.startsWith(deadStatisticsKey) -> -1
                                else -> s1.compareTo(s2)
                            }
                        }).fold("") { acc, s -> acc + s + "\n" }.removeSuffix("\n")
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it stops the coroutine normally, instead of being
                // reported by the generic error handler below.
                throw e
            } catch (throwable: Throwable) {
                dismissLoading()
                ErrorHandler.handle(this@ForestActivity, throwable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops an in-flight load, so it does not go on to touch views of a
        // destroyed activity.
        cancel()
    }

    override fun getLayoutId(): Int = 2131492894
}

/**
 * The result is converted to pixels using the application's display metrics and truncated toward
 * zero. For example, 97.5dp at density 1.5 is 146.25 and becomes 146px.
 */
private fun dp2px(dp: Float): Int {
    val resources = MainApplication.instance.resources
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * Reads the default display's metrics through the application context and returns 0 when no window
 * manager is available.
 */
private fun screenWidth(): Int {
    val windowManager =
        MainApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    return if (windowManager != null) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels
    } else {
        0
    }
}

/**
 * Uses the same lookup as screenWidth but returns the height in pixels, or 0 when no window
 * manager is available.
 */
private fun screenHeight(): Int {
    val windowManager =
        MainApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    return if (windowManager != null) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        metrics.heightPixels
    } else {
        0
    }
}
