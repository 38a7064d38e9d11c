/*
 * Lists habits on the home screen, where holding a habit down punches it. Items are Habit objects
 * or the marker strings "space", a 5 dp gap, and "no data", an empty view. Binding sets each row's
 * background, icon, frequency text and tree state, then attaches a touch listener. Pressing a
 * punchable habit starts one shared 500 ms CountDownTimer that fills the row's progress view.
 * Moving too far or releasing the finger cancels it. On finish the timer flips the icon, vibrates
 * and calls onPunchComplete. The touch listener and the timer share pressedHolder, selectedHabit,
 * downX and downY, so only one press is tracked at a time.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.home.bean.Habit
import cn.com.zendelor.punchforest.home.widget.HabitPunchProgressView
import com.bumptech.glide.Glide

class HabitHomeAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val inflater = LayoutInflater.from(context)

  /**
   * Host callbacks, each of which may stay null so that the matching event is ignored. A plain tap
   * on the row calls onHabitClick, and the retry and go-on labels call onRetryClick and
   * onGoOnClick.
   */
  var onHabitClick: ((Habit) -> Unit)? = null
  /**
   * Called from punchTimer.onFinish with the habit that was held, before the press state is
   * cleared.
   */
  var onPunchComplete: ((Habit) -> Unit)? = null
  var onRetryClick: ((Habit) -> Unit)? = null
  var onGoOnClick: ((Habit) -> Unit)? = null

  private val items = mutableListOf<Any>()
  /**
   * Set on ACTION_DOWN, read by punchTimer, and reset to null on cancel, on finish or in setData.
   */
  private var pressedHolder: HabitViewHolder? = null
  private var selectedHabit: Habit? = null
  /**
   * Raw screen coordinates where the press began, the origin for the 88-pixel move limit.
   */
  private var downX: Float? = null
  private var downY: Float? = null

  // Holding a habit for 500 ms punches it
  private val punchTimer =
      object : CountDownTimer(500, 10) {

        override fun onTick(millisUntilFinished: Long) {
          // Progress runs from 0 to 1 in 10 ms ticks. With 200 ms left, (500 - 200) / 500 = 0.6.
          pressedHolder?.progressView?.progress = (500f - millisUntilFinished) / 500f
        }

        // Marks the row finished, empties the progress bar, plays the icon flip, vibrates and then
        // reports the punch.
        override fun onFinish() {
          pressedHolder?.container?.setBackgroundResource(R.drawable.bg_habit_finished)
          pressedHolder?.progressView?.progress = 0f
          pressedHolder?.iconView?.run {
            // The icon turns edge-on to 90°, swaps its image, and then turns back from -90° to 0°,
            // each leg taking 100 ms.
            val outAnimator = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f)
            val inAnimator = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f)
            // The drawable is saved before the swap so the second flip can put it back.
            val originalDrawable = pressedHolder?.iconView?.drawable
            outAnimator.addListener(
                object : Animator.AnimatorListener {

                  override fun onAnimationStart(animator: Animator) {}

                  override fun onAnimationEnd(animator: Animator) {
                    setImageResource(R.drawable.ic_kaixin)
                    inAnimator.setDuration(100).start()
                  }

                  override fun onAnimationCancel(animator: Animator) {}

                  override fun onAnimationRepeat(animator: Animator) {}
                })
            inAnimator.addListener(
                object : Animator.AnimatorListener {

                  override fun onAnimationStart(animator: Animator) {}

                  // After the first flip-in, the out-animator's listener is replaced so its next
                  // end restores the original image. The in-animator's listeners are removed so
                  // the second flip-in ends without starting the chain again.
                  override fun onAnimationEnd(animator: Animator) {
                    outAnimator.removeAllListeners()
                    outAnimator.addListener(
                        object : Animator.AnimatorListener {

                          override fun onAnimationStart(animator: Animator) {}

                          override fun onAnimationEnd(animator: Animator) {
                            setImageDrawable(originalDrawable)
                            inAnimator.setDuration(100).start()
                          }

                          override fun onAnimationCancel(animator: Animator) {}

                          override fun onAnimationRepeat(animator: Animator) {}
                        })
                    // The happy icon stays visible for 500 ms before it flips back.
                    outAnimator.startDelay = 500
                    inAnimator.removeAllListeners()
                    outAnimator.setDuration(100).start()
                  }

                  override fun onAnimationCancel(animator: Animator) {}

                  override fun onAnimationRepeat(animator: Animator) {}
                })
            // Overshoot makes the icon swing past 0° before it settles.
            inAnimator.interpolator = OvershootInterpolator(2f)
            outAnimator.setDuration(100).start()

            (this@HabitHomeAdapter.context?.getSystemService(Context.VIBRATOR_SERVICE)
                    as? Vibrator)
                ?.run {
                  // VibrationEffect needs API 26, and older versions use the 200 ms vibrate(long)
                  // call.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                  } else {
                    vibrate(200)
                  }
                }
            // Clearing the press state here makes any later cleanup from the touch listener a
            // no-op, because pressedHolder is null.
            selectedHabit?.let { onPunchComplete?.invoke(it) }
            selectedHabit = null
            pressedHolder = null
          }
        }
      }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Types are 0 for a habit, 1 for "space" and 2 for "no data".
   */
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return when {
      item is Habit -> 0
      item is String && "space" == item -> 1
      item is String && "no data" == item -> 2
      else -> super.getItemViewType(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 2 takes the else branch, a bare View with no layout params.
    return when (viewType) {
      0 -> HabitViewHolder(inflater.inflate(R.layout.item_home_habit, parent, false))
      1 -> {
        val view =
            View(context).apply {
              // 5 dp is turned into pixels through the display density. At density 3.0 that gives
              // 15 px.
              val height =
                  TypedValue.applyDimension(
                          TypedValue.COMPLEX_UNIT_DIP,
                          5f,
                          MainApplication.instance.resources.displayMetrics)
                      .toInt()
              layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        SpaceViewHolder(view)
      }
      else -> object : RecyclerView.ViewHolder(View(context)) {}
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when (getItemViewType(position)) {
      0 -> {
        val habit = item as Habit
        holder as HabitViewHolder
        // Rows are recycled, so the background, progress and visibilities are reset on every bind.
        holder.container.setBackgroundResource(
            if (Habit.PUNCHED == habit.isPunched) R.drawable.bg_habit_finished else R.drawable.bg_habit)
        holder.progressView.progress = 0f
        // The icon comes from assets/habit-icon/<icon>.png.
        context?.let {
          Glide.with(it)
              .load(Uri.parse("file:///android_asset/habit-icon/${habit.icon}.png"))
              .centerInside()
              .into(holder.iconView)
        }
        holder.nameView.text = habit.name
        // "day" shows the longest streak, and "week" shows punched over target times. Any other
        // frequency, null included, uses the month text.
        when (habit.frequency) {
          "day" -> {
            holder.infoView.text =
                context?.getString(R.string.home_info_day, habit.longestContinuousTimes)
          }
          "week" -> {
            holder.infoView.text =
                context?.getString(
                    R.string.home_info_week,
                    habit.frequencyPunchedTimes,
                    habit.frequencyTimes)
          }
          else -> {
            holder.infoView.text =
                context?.getString(
                    R.string.home_info_month,
                    habit.frequencyPunchedTimes,
                    habit.frequencyTimes)
          }
        }
        holder.treeView.visibility = View.VISIBLE
        holder.retryView.visibility = View.GONE
        holder.goOnView.visibility = View.GONE
        // A dead tree is shown with the retry label, and a tree waiting to be planted is hidden in
        // favour of the go-on label. Any other status shows just the tree image.
        when (habit.currentTreeStatus) {
          Tree.STATUS_DEAD -> {
            context?.let { Glide.with(it).load(habit.currentTreeIcon).centerInside().into(holder.treeView) }
            holder.retryView.visibility = View.VISIBLE
          }
          Tree.STATUS_WAIT_FOR_PLANT -> {
            holder.treeView.visibility = View.GONE
            holder.goOnView.visibility = View.VISIBLE
          }
          else -> {
            context?.let { Glide.with(it).load(habit.currentTreeIcon).centerInside().into(holder.treeView) }
          }
        }
        // The share reward badge appears only when the tree is at STATUS_7, the habit is punched
        // and it is not yet shared.
        if (Tree.STATUS_7 == habit.currentTreeStatus && Habit.PUNCHED == habit.isPunched && Habit.SHARED != habit.isShared) {
          holder.shareRewardView.visibility = View.VISIBLE
        } else {
          holder.shareRewardView.visibility = View.GONE
        }
        // The kind value picks the callback: 0 for a row tap, 1 for retry, 2 for go on.
        holder.itemView.setOnClickListener(HabitClickListener(this, habit, 0))
        // For punched, dead or waiting habits the listener returns false, so taps reach the click
        // listener. Otherwise it returns true and consumes every event, so the row's click
        // listener does not fire.
        holder.itemView.setOnTouchListener(
            View.OnTouchListener { _, event ->
              if (Habit.PUNCHED == habit.isPunched ||
                  Tree.STATUS_DEAD == habit.currentTreeStatus ||
                  Tree.STATUS_WAIT_FOR_PLANT == habit.currentTreeStatus) {
                return@OnTouchListener false
              }
              when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                  selectedHabit = habit
                  pressedHolder = holder
                  downX = event.rawX
                  downY = event.rawY
                  punchTimer.start()
                }
                MotionEvent.ACTION_MOVE -> {
                  // Moving the finger too far cancels the punch
                  if ((downX != null && Math.abs(event.rawX - downX!!) > 88) ||
                      (downY != null && Math.abs(event.rawY - downY!!) > 88)) {
                    // Cleanup runs only while a press is active, so moves after the timer has
                    // finished do nothing.
                    pressedHolder?.run {
                      punchTimer.cancel()
                      selectedHabit = null
                      progressView.progress = 0f
                      pressedHolder = null
                      downX = null
                      downY = null
                    }
                  }
                }
                else -> {
                  // Any other action, such as ACTION_UP or ACTION_CANCEL, before the 500 ms are up
                  // aborts the punch and empties the bar.
                  pressedHolder?.run {
                    punchTimer.cancel()
                    selectedHabit = null
                    progressView.progress = 0f
                    pressedHolder = null
                    downX = null
                    downY = null
                  }
                }
              }
              true
            })
        holder.retryView.setOnClickListener(HabitClickListener(this, habit, 1))
        holder.goOnView.setOnClickListener(HabitClickListener(this, habit, 2))
      }
    }
  }

  /**
   * A pending punch is cancelled and the press state cleared before the items are replaced, so the
   * timer cannot act on a holder from the old list. Null or empty data leaves the list empty.
   */
  fun setData(data: List<Any>?) {
    punchTimer.cancel()
    selectedHabit = null
    pressedHolder = null
    downX = null
    downY = null
    items.clear()
    if (data.isNullOrEmpty()) {
      return
    }
    items.addAll(data)
  }

  /**
   * Looks up all nine child views once per inflated row.
   */
  class HabitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val container: ConstraintLayout
    val progressView: HabitPunchProgressView
    val iconView: ImageView
    val nameView: TextView
    val infoView: TextView
    val treeView: ImageView
    val shareRewardView: ImageView
    val retryView: TextView
    val goOnView: TextView

    init {
      container = itemView.findViewById(R.id.cl_habit)
      progressView = itemView.findViewById(R.id.hppv_progress)
      iconView = itemView.findViewById(R.id.iv_icon)
      nameView = itemView.findViewById(R.id.tv_name)
      infoView = itemView.findViewById(R.id.tv_info)
      treeView = itemView.findViewById(R.id.iv_tree)
      shareRewardView = itemView.findViewById(R.id.iv_share_reward)
      retryView = itemView.findViewById(R.id.tv_retry)
      goOnView = itemView.findViewById(R.id.tv_go_on)
    }
  }

  class SpaceViewHolder(itemView: View) :
      RecyclerView.ViewHolder(itemView) {}

  /**
   * One listener class serves three click targets, and the kind value picks which adapter callback
   * gets the habit.
   */
  private class HabitClickListener(
      private val adapter: HabitHomeAdapter,
      private val habit: Habit,
      private val kind: Int
  ) : View.OnClickListener {

    override fun onClick(v: View) {
      when (kind) {
        0 -> adapter.onHabitClick?.invoke(habit)
        1 -> adapter.onRetryClick?.invoke(habit)
        2 -> adapter.onGoOnClick?.invoke(habit)
        else -> throw NullPointerException()
      }
    }
  }
}
