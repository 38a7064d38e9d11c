/*
 * Runs a two-step form that creates a new habit or edits an existing one, using the intent extras
 * to choose and pre-fill the mode. AddHabitViewModel holds every form value as LiveData. The
 * observers registered in initData redraw the pages, the selections and the panels from those
 * values, and clicks, text watchers and pickers write back into the view model. Each click
 * listener carries an action code, and its onClick branches on that code. On the second step, save
 * runs addHabit or updateHabit in a coroutine, and the onHabitAdded hook then sets one system
 * alarm per remind time. The code needs initView, then initData, then initListener, because each
 * one reads lateinit fields set by the one before.
 */
package cn.com.zendelor.punchforest.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.AlarmClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.dialog.GenericDialog
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.forest.data.TreeCatalog
import cn.com.zendelor.punchforest.home.adapter.IconAdapter
import cn.com.zendelor.punchforest.home.adapter.RemindTimeAdapter
import cn.com.zendelor.punchforest.home.adapter.ShopAdapter
import cn.com.zendelor.punchforest.home.bean.Habit
import cn.com.zendelor.punchforest.home.viewmodel.AddHabitViewModel
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.ErrorHandler
import com.android.project.util.SoftKeyboardUtil
import com.android.project.util.ToastUtils
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

/**
 * Delegating CoroutineScope to MainScope makes launch run on the main thread, and the cancel call
 * in onDestroy ends any coroutine still running.
 */
class AddHabitActivity : BaseActivity(), CoroutineScope by MainScope() {

    /**
     * Action codes for HabitClickListener: each listener instance keeps one code and onClick
     * branches on it. The values must stay distinct because they are `when` keys, and the weekday
     * codes 4 to 10 map to days 1 to 7 in the day-toggle branch.
     */
    companion object {
        private const val HABIT_ACTION_ICON_CHOOSE = 0
        private const val HABIT_ACTION_FREQUENCY_DAY = 1
        private const val HABIT_ACTION_FREQUENCY_WEEK = 2
        private const val HABIT_ACTION_FREQUENCY_MONTH = 3
        private const val HABIT_ACTION_FREQUENCY_MONDAY = 4
        private const val HABIT_ACTION_FREQUENCY_TUESDAY = 5
        private const val HABIT_ACTION_FREQUENCY_WEDNESDAY = 6
        private const val HABIT_ACTION_FREQUENCY_THURSDAY = 7
        private const val HABIT_ACTION_FREQUENCY_FRIDAY = 8
        private const val HABIT_ACTION_FREQUENCY_SATURDAY = 9
        private const val HABIT_ACTION_FREQUENCY_SUNDAY = 10
        private const val HABIT_ACTION_CHARGE_GOLD = 11
        private const val HABIT_ACTION_FINISH_GUIDE = 12
        private const val HABIT_ACTION_EMPTY_PANEL = 13
        private const val HABIT_ACTION_PREV_CANCEL = 14
        private const val HABIT_ACTION_CHOOSE_NORMAL = 15
        private const val HABIT_ACTION_CHOOSE_STRICT = 16
        private const val HABIT_ACTION_MODE_HELP = 17
        private const val HABIT_ACTION_TREE_CHOOSE = 18

    }

    /**
     * One 24-hour pattern both formats picked times into the remind list and parses them back when
     * alarms are built, so stored entries look like "07:30" and round-trip through this format.
     */
    private val remindTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())


    ///////////////////////////////////////////////////////////////////////////
    // root
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var clRoot: ConstraintLayout
    /**
     * Tapping the empty area of this box closes the help text, the tree panel, the icon panel and
     * the keyboard.
     */
    private lateinit var clBox: ConstraintLayout
    private lateinit var tvTitle: TextView
    /**
     * Its label and action depend on the step: on step 1 it goes back to step 0, and on step 0 it
     * closes the screen.
     */
    private lateinit var tvPrevCancel: TextView
    /**
     * On step 0 it checks the name and advances; on step 1 it saves.
     */
    private lateinit var tvNextSave: TextView


    ///////////////////////////////////////////////////////////////////////////
    // page first
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var clFirst: ConstraintLayout
    /**
     * Exactly one of the two mode buttons is selected, driven by the mode LiveData; their clicks
     * change the mode only in add mode.
     */
    private lateinit var tvModeNormal: TextView
    private lateinit var tvModeStrict: TextView
    private lateinit var ivModeHelp: ImageView
    /**
     * Shown by the help icon and hidden again by nearly every other tap on the form.
     */
    private lateinit var tvModeHelp: TextView
    /**
     * Hidden in edit mode, where the tree cannot be changed.
     */
    private lateinit var tvChooseTree: TextView
    private lateinit var ivTree: ImageView
    private lateinit var ivIcon: ImageView
    private lateinit var etName: EditText


    ///////////////////////////////////////////////////////////////////////////
    // page second
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var clSecond: ConstraintLayout
    /**
     * Frequency kind buttons; the frequency observer marks one as selected and decides which rows
     * below are visible.
     */
    private lateinit var tvFrequencyDay: TextView
    private lateinit var tvFrequencyWeek: TextView
    private lateinit var tvFrequencyMonth: TextView
    /**
     * Weekday toggles, visible only when the frequency is "day"; their selection mirrors
     * frequencyDays.
     */
    private lateinit var tvFrequencyMon: TextView
    private lateinit var tvFrequencyTue: TextView
    private lateinit var tvFrequencyWed: TextView
    private lateinit var tvFrequencyThu: TextView
    private lateinit var tvFrequencyFri: TextView
    private lateinit var tvFrequencySat: TextView
    private lateinit var tvFrequencySun: TextView
    /**
     * Times-per-period row, visible only for "week" and "month".
     */
    private lateinit var tvFrequency: TextView
    private lateinit var etFrequency: EditText
    private lateinit var tvFrequencyUnit: TextView
    private lateinit var ivAddRemindTime: ImageView
    /**
     * Horizontal list of remind times; a click replaces an entry and a long press removes it.
     */
    private lateinit var rvRemindTime: RecyclerView
    private lateinit var etRemindQuestion: EditText


    ///////////////////////////////////////////////////////////////////////////
    // choose tree
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var clTree: ConstraintLayout
    /**
     * Filled once in initData from the user's balance and not refreshed afterwards.
     */
    private lateinit var tvGoldBalance: TextView
    private lateinit var ivGoldCharge: ImageView
    private lateinit var rvShop: RecyclerView


    ///////////////////////////////////////////////////////////////////////////
    // choose icon
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var clIcon: ConstraintLayout
    /**
     * Four-row horizontal icon grid.
     */
    private lateinit var rvIcon: RecyclerView


    ///////////////////////////////////////////////////////////////////////////
    // guide
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var clCover: ConstraintLayout


    ///////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var addHabitViewModel: AddHabitViewModel
    /**
     * Adapters are created in initData and get their click listeners in initListener, so that
     * order must hold.
     */
    private lateinit var remindTimeAdapter: RemindTimeAdapter
    private lateinit var shopAdapter: ShopAdapter
    private lateinit var iconAdapter: IconAdapter


    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////

    override fun getLayoutId() = 2131492892

    /**
     * Needs the views bound by initView. Registers every observer with this activity as owner,
     * builds the three lists, and in edit mode copies the intent extras into the view model.
     */
    override fun initData(savedInstanceState: Bundle?) {
        addHabitViewModel = ViewModelProvider(this).get(AddHabitViewModel::class.java)
        // Both step and mode go through HabitModeObserver: code 0 switches the page and code 1
        // highlights the mode button.
        addHabitViewModel.step.observe(this, HabitModeObserver<Int>(0, this))
        addHabitViewModel.mode.observe(this, HabitModeObserver<Int>(1, this))
        // A tree value, whether picked in the shop or restored in edit mode, shows its shop icon
        // and closes the tree panel.
        addHabitViewModel.tree.observe(this, Observer<Tree> { selected ->
            Glide.with(this@AddHabitActivity).load(selected.shopIcon).centerInside().into(ivTree)
            clTree.visibility = View.GONE
        })
        // Both icon and frequency go through HabitFrequencyObserver: code 0 renders the icon and
        // code 1 lays out the frequency rows.
        addHabitViewModel.icon.observe(this, HabitFrequencyObserver<String>(0, this))
        addHabitViewModel.frequency.observe(this, HabitFrequencyObserver<String>(1, this))
        addHabitViewModel.frequencyDays.observe(this, Observer<List<Int>> { days ->
            tvFrequencyMon.isSelected = false
            tvFrequencyTue.isSelected = false
            tvFrequencyWed.isSelected = false
            tvFrequencyThu.isSelected = false
            tvFrequencyFri.isSelected = false
            tvFrequencySat.isSelected = false
            tvFrequencySun.isSelected = false
            // days are numbered 1 (Monday) to 7 (Sunday)
            for (day in days) {
                when (day) {
                    1 -> tvFrequencyMon.isSelected = true
                    2 -> tvFrequencyTue.isSelected = true
                    3 -> tvFrequencyWed.isSelected = true
                    4 -> tvFrequencyThu.isSelected = true
                    5 -> tvFrequencyFri.isSelected = true
                    6 -> tvFrequencySat.isSelected = true
                    7 -> tvFrequencySun.isSelected = true
                }
            }
        })

        // Remind times show as a horizontal, variable-size list.
        remindTimeAdapter = RemindTimeAdapter(this)
        rvRemindTime.setHasFixedSize(false)
        rvRemindTime.adapter = remindTimeAdapter
        rvRemindTime.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        addHabitViewModel.remindTimes.observe(this, Observer<List<String>> { remindTimeList ->
            remindTimeAdapter.items.clear()
            if (!remindTimeList.isNullOrEmpty()) remindTimeAdapter.items.addAll(remindTimeList)
            remindTimeAdapter.notifyDataSetChanged()
        })

        // The balance is printed without trailing zeros, for example "12.50" becomes "12.5" and
        // "100" stays "100". Any zero, whatever its scale, prints "0", and a missing user or
        // balance also shows "0". BigDecimal(String) throws NumberFormatException if the text is
        // not a decimal.
        val goldBalanceVal = UserInfo.getInstance().userInfoBean?.balance?.toString()
        val goldBalanceStr = if (goldBalanceVal != null) {
            val decimal = BigDecimal(goldBalanceVal)
            if (decimal.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO.stripTrailingZeros().toPlainString()
            } else {
                decimal.stripTrailingZeros()?.toPlainString() ?: BigDecimal.ZERO.stripTrailingZeros().toPlainString()
            }
        } else {
            BigDecimal.ZERO.stripTrailingZeros().toPlainString()
        }
        tvGoldBalance.text = goldBalanceStr
        shopAdapter = ShopAdapter(this)
        // The catalog comes from the server the first time. A "space" string is added at both
        // ends, so the list holds trees.size + 2 entries and tree i sits at position i + 1.
        TreeCatalog.load { trees ->
            val shopData = ArrayList<Any>(trees)
            shopData.add(0, "space")
            shopData.add("space")
            shopAdapter.setData(shopData)
            shopAdapter.notifyDataSetChanged()
        }
        // The shop scrolls horizontally, one tree after another.
        rvShop.setHasFixedSize(false)
        rvShop.adapter = shopAdapter
        rvShop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Icons are named "1" to "51". With a "space" at each end the list holds 53 entries, and
        // icon n sits at position n, which the edit path's selectedPosition = icon.toInt() depends
        // on.
        iconAdapter = IconAdapter(this)
        val iconData = ArrayList<String>()
        for (i in 1..51) {
            iconData.add(i.toString())
        }
        iconData.add(0, "space")
        iconData.add("space")
        iconAdapter.items.clear()
        if (iconData.isNotEmpty()) iconAdapter.items.addAll(iconData)
        rvIcon.setHasFixedSize(false)
        rvIcon.adapter = iconAdapter
        val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false)
        // The grid is horizontal with 4 spans per column. Items the adapter reports as view type 1
        // take all 4 spans, a whole column, and every other item takes one cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (iconAdapter.getItemViewType(position) == 1) {
                    return 4
                }
                return 1
            }
        }
        rvIcon.layoutManager = layoutManager


        // The "guide" extra darkens the root and shows the cover; tapping the cover hides it, but
        // the background stays black.
        if (intent.getBooleanExtra("guide", false)) {
            clRoot.setBackgroundColor(Color.BLACK)
            clCover.visibility = View.VISIBLE
        }

        // A null or blank "habit id" means add mode, and the rest of this method is skipped;
        // otherwise the extras below pre-fill the form.
        val id = intent.getStringExtra("habit id")
        if (id.isNullOrBlank()) return
        // In edit mode the title changes and the tree chooser is hidden; the mode and tree click
        // branches also refuse changes while an id is present.
        tvTitle.setText(2131820632)
        tvChooseTree.visibility = View.INVISIBLE
        addHabitViewModel.setMode(intent.getIntExtra("habit mode", 0))

        // The tree is matched by id once the catalog is available; if no tree matches, the tree
        // value is left unset.
        TreeCatalog.load { trees ->
            val tree = trees.firstOrNull { it.id == intent.getStringExtra("habit tree id") }
            if (tree != null) addHabitViewModel.mutableTree.value = tree
        }
        val icon = intent.getStringExtra("habit icon")
        if (icon != null) {
            // The icon name is used directly as the list position, for example "12" selects
            // position 12; toInt throws NumberFormatException on a non-numeric name.
            iconAdapter.selectedPosition = icon.toInt()
            addHabitViewModel.mutableIcon.value = icon
        }
        val name = intent.getStringExtra("habit name")
        if (name != null) {
            // The field and the view model are both written so the value is present even if the
            // name watcher does not run.
            etName.setText(name)
            addHabitViewModel.mutableName.value = name
        }
        val frequency = intent.getStringExtra("habit frequency")
        if (frequency != null) {
            // The frequency observer then shows the matching rows for this value.
            addHabitViewModel.setFrequency(frequency)
        }
        val days = intent.getIntArrayExtra("habit frequency days")
        if (days != null) {
            // The stored order of days is kept; onHabitUpdated sorts before comparing.
            addHabitViewModel.setFrequencyDays(days.toList())
        }
        // Clamped to at least 1: a missing extra, 0 or -2 give 1, and 3 stays 3. The same
        // expression feeds the field and the view model so they agree.
        etFrequency.setText(max(intent.getIntExtra("habit frequency times", 1), 1).toString())
        addHabitViewModel.mutableFrequencyTimes.value = max(intent.getIntExtra("habit frequency times", 1), 1)
        val remindTimes = intent.getStringArrayExtra("habit remind time")
        // Converted to a list so the remind observer can fill the adapter.
        if (remindTimes != null) {
            addHabitViewModel.setRemindTimes(remindTimes.toList())
        }
        val remindQuestion = intent.getStringExtra("habit remind question")
        if (remindQuestion != null) {
            etRemindQuestion.setText(remindQuestion)
            addHabitViewModel.mutableRemindQuestion.value = remindQuestion
        }
    }

    /**
     * Binds every lateinit view; initData and initListener read these fields, so this must run
     * first.
     */
    override fun initView() {
        clRoot = findViewById(R.id.cl_root)
        clBox = findViewById(R.id.cl_box)
        tvTitle = findViewById(R.id.tv_title)
        tvPrevCancel = findViewById(R.id.tv_prev_cancel)
        tvNextSave = findViewById(R.id.tv_next_save)
        clFirst = findViewById(R.id.cl_first)
        tvModeNormal = findViewById(R.id.tv_mode_normal)
        tvModeStrict = findViewById(R.id.tv_mode_strict)
        ivModeHelp = findViewById(R.id.iv_mode_help)
        tvModeHelp = findViewById(R.id.tv_mode_help)
        tvChooseTree = findViewById(R.id.tv_choose_tree)
        ivTree = findViewById(R.id.iv_tree)
        ivIcon = findViewById(R.id.iv_icon)
        etName = findViewById(R.id.et_name)
        clSecond = findViewById(R.id.cl_second)
        tvFrequencyDay = findViewById(R.id.tv_frequency_day)
        tvFrequencyWeek = findViewById(R.id.tv_frequency_week)
        tvFrequencyMonth = findViewById(R.id.tv_frequency_month)
        tvFrequencyMon = findViewById(R.id.tv_frequency_mon)
        tvFrequencyTue = findViewById(R.id.tv_frequency_tue)
        tvFrequencyWed = findViewById(R.id.tv_frequency_wed)
        tvFrequencyThu = findViewById(R.id.tv_frequency_thu)
        tvFrequencyFri = findViewById(R.id.tv_frequency_fri)
        tvFrequencySat = findViewById(R.id.tv_frequency_sat)
        tvFrequencySun = findViewById(R.id.tv_frequency_sun)
        tvFrequency = findViewById(R.id.tv_frequency)
        etFrequency = findViewById(R.id.et_frequency)
        tvFrequencyUnit = findViewById(R.id.tv_frequency_unit)
        ivAddRemindTime = findViewById(R.id.iv_add_remind_time)
        rvRemindTime = findViewById(R.id.rv_remind_time)
        etRemindQuestion = findViewById(R.id.et_remind_question)
        clTree = findViewById(R.id.cl_tree)
        tvGoldBalance = findViewById(R.id.tv_balance)
        ivGoldCharge = findViewById(R.id.iv_charge)
        rvShop = findViewById(R.id.rv_shop)
        clIcon = findViewById(R.id.cl_icon)
        rvIcon = findViewById(R.id.rv_icon)
        clCover = findViewById(R.id.cl_cover)
    }

    /**
     * Sets the view model's two result hooks and every input listener; it reads the adapters
     * created in initData.
     */
    override fun initListener() {
        // After an add: starts one alarm intent per remind time, then shows a dialog that cannot
        // be cancelled. The update dialog's positive button also reuses this hook.
        addHabitViewModel.onHabitAdded = {
            // one system alarm per remind time
            val remindTimes = addHabitViewModel.remindTimes.value
            if (remindTimes != null) {
                for (time in remindTimes) {
                    // Entries were written with remindTimeFormat, so "07:30" parses back and the
                    // calendar yields hour 7 and minute 30.
                    val date = remindTimeFormat.parse(time)
                    if (date != null) {
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        val remind = Intent(AlarmClock.ACTION_SET_ALARM)
                        remind.putExtra(AlarmClock.EXTRA_MESSAGE, addHabitViewModel.remindQuestion.value)
                        // Only "day" habits carry EXTRA_DAYS; "week" and "month" alarms are sent
                        // with no days.
                        if (addHabitViewModel.frequency.value == "day") {
                            // 1 (Monday) .. 7 (Sunday) to Calendar day constants
                            val alarmDays = addHabitViewModel.frequencyDays.value?.map { it % 7 + 1 }?.toIntArray()
                            // Example: frequencyDays [1, 3, 7] becomes [2, 4, 1], which are
                            // Calendar.MONDAY, WEDNESDAY and SUNDAY.
                            remind.putExtra(AlarmClock.EXTRA_DAYS, alarmDays)
                        }
                        remind.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY))
                        remind.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE))
                        // EXTRA_SKIP_UI asks the clock app to set the alarm without showing its
                        // own screen; three remind times start three separate intents.
                        remind.putExtra(AlarmClock.EXTRA_SKIP_UI, true)
                        remind.putExtra(AlarmClock.EXTRA_VIBRATE, true)
                        startActivity(remind)
                    }
                }
            }
            val dialog = GenericDialog(this)
            dialog.setTitle(getString(2131820600))
            dialog.setPositiveButton(getString(2131820601)) {
                // The only way out of this non-cancellable dialog: it reports RESULT_OK and
                // closes.
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
            dialog.setCancelable(false)
            dialog.show()
        }
        // After an update: compares the original extras with the current values to decide whether
        // alarms need setting again.
        addHabitViewModel.onHabitUpdated = {
            val oldFrequency = intent.getStringExtra("habit frequency")
            val oldDays = intent.getIntArrayExtra("habit frequency days") ?: IntArray(0)
            val oldRemindTimes = intent.getStringArrayExtra("habit remind time")
            val newRemindTimes = addHabitViewModel.remindTimes.value
            val newFrequency = addHabitViewModel.frequency.value
            val newDays = addHabitViewModel.frequencyDays.value
            // remind times are compared as sorted, joined strings
            val remindChanged = if (!oldRemindTimes.isNullOrEmpty()) {
                // Example: old ["08:30", "07:00"] and new ["07:00", "08:30"] both reduce to
                // "07:0008:30 ", so nothing changed. If the old list had entries and the new one
                // is empty, that counts as a change.
                newRemindTimes.isNullOrEmpty() ||
                    oldRemindTimes.sorted().reduce { acc, time -> acc + time + " " } !=
                    newRemindTimes.sorted().reduce { acc, time -> acc + time + " " }
            } else {
                // With no old times, any new remind time counts as a change.
                !newRemindTimes.isNullOrEmpty()
            }
            // Days are compared as sorted sets of weekdays, so the order they were clicked in
            // does not count as a change.
            val frequencyChanged = (oldFrequency == "day") != (newFrequency == "day") ||
                (oldFrequency == "day" && newDays != null && !Arrays.equals(newDays.sorted().toIntArray(), oldDays.sortedArray()))
            if (!remindChanged && !frequencyChanged) {
                // Going from "week" to "month" is not a change because neither is "day"; going
                // from "day" to "week" is. With no change, the screen closes without a dialog or
                // alarms.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val dialog = GenericDialog(this)
                dialog.setTitle(getString(2131820635))
                dialog.setMessage(getString(2131820634))
                // Confirming runs onHabitAdded, which sets alarms for every current remind time
                // and then shows its own dialog that closes the screen.
                dialog.setPositiveButton(getString(2131820633)) {
                    dialog.dismiss()
                    addHabitViewModel.onHabitAdded?.invoke()
                }
                // Declining closes with RESULT_OK and sets no alarms.
                dialog.setNegativeButton(getString(2131820624)) {
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                dialog.setCancelable(false)
                dialog.show()
            }
        }

        // Each HabitClickListener is bound to one action code from the companion object.
        clBox.setOnClickListener(HabitClickListener(HABIT_ACTION_EMPTY_PANEL, this))
        tvPrevCancel.setOnClickListener(HabitClickListener(HABIT_ACTION_PREV_CANCEL, this))
        // Save uses its own listener because it decides by the current step.
        tvNextSave.setOnClickListener(SaveClickListener(this))
        tvModeNormal.setOnClickListener(HabitClickListener(HABIT_ACTION_CHOOSE_NORMAL, this))
        tvModeStrict.setOnClickListener(HabitClickListener(HABIT_ACTION_CHOOSE_STRICT, this))
        ivModeHelp.setOnClickListener(HabitClickListener(HABIT_ACTION_MODE_HELP, this))
        ivTree.setOnClickListener(HabitClickListener(HABIT_ACTION_TREE_CHOOSE, this))
        ivIcon.setOnClickListener(HabitClickListener(HABIT_ACTION_ICON_CHOOSE, this))
        // Focusing the name field closes the help text, the tree panel and the icon panel.
        etName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvModeHelp.visibility = View.GONE
                clTree.visibility = View.GONE
                clIcon.visibility = View.GONE
            }
        }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke copies the text into the name; the step-0 check in
                // SaveClickListener reads this value.
                addHabitViewModel.mutableName.value = s.toString()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        tvFrequencyDay.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_DAY, this))
        tvFrequencyWeek.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_WEEK, this))
        tvFrequencyMonth.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_MONTH, this))
        tvFrequencyMon.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_MONDAY, this))
        tvFrequencyTue.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_TUESDAY, this))
        tvFrequencyWed.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_WEDNESDAY, this))
        tvFrequencyThu.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_THURSDAY, this))
        tvFrequencyFri.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_FRIDAY, this))
        tvFrequencySat.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_SATURDAY, this))
        tvFrequencySun.setOnClickListener(HabitClickListener(HABIT_ACTION_FREQUENCY_SUNDAY, this))
        etFrequency.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty or non-numeric text stores 1, for example "" gives 1 and "5" gives 5; "0"
                // parses and is stored as 0.
                addHabitViewModel.mutableFrequencyTimes.value = s.toString().toIntOrNull() ?: 1
            }
            override fun afterTextChanged(s: Editable?) {}

        })
        ivAddRemindTime.setOnClickListener {
            // Focus is cleared and the keyboard hidden before the picker opens; if nothing has
            // focus, a new view stands in for it.
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputView = currentFocus ?: View(this)
            inputView.clearFocus()
            inputManager.hideSoftInputFromWindow(inputView.windowToken, 0)
            val timeSelectListener = OnTimeSelectListener { date, _ ->
                if (date != null) {
                    val currentList = addHabitViewModel.remindTimes.value
                    if (currentList != null) {
                        val newList = currentList.toMutableList()
                        // A time already in the list is not added again, but the list is set again
                        // either way; if remindTimes is null, nothing happens.
                        if (!newList.contains(remindTimeFormat.format(date))) {
                            newList.add(remindTimeFormat.format(date))
                        }
                        addHabitViewModel.setRemindTimes(newList)
                    }
                }
            }
            val pickerOptions = PickerOptions(PickerOptions.TYPE_PICKER_TIME)
            pickerOptions.context = this
            pickerOptions.timeSelectListener = timeSelectListener
            // Only the hour and minute wheels are shown, matching the "HH:mm" format.
            pickerOptions.type = booleanArrayOf(false, false, false, true, true, false)
            pickerOptions.bgColorWheel = Color.WHITE
            pickerOptions.bgColorTitle = Color.WHITE
            pickerOptions.textColorCancel = resources.getColor(2131099766)
            pickerOptions.textSizeSubmitCancel = 16
            TimePickerView(pickerOptions).show()
        }
        // A click on a remind time opens the same picker, and the chosen time replaces the clicked
        // one.
        remindTimeAdapter.itemClickListener = { oldTime ->
            // replace the clicked remind time with the picked one
            val timeSelectListener = OnTimeSelectListener { date, _ ->
                if (date != null) {
                    val currentList = addHabitViewModel.remindTimes.value
                    if (currentList != null) {
                        val newList = currentList.toMutableList()
                        val newTime = remindTimeFormat.format(date)
                        val index = newList.indexOf(oldTime)
                        // If the old time is gone or the new time already exists, the list is set
                        // again unchanged, which keeps entries unique.
                        if (index >= 0 && !newList.contains(newTime)) {
                            newList[index] = newTime
                        }
                        addHabitViewModel.setRemindTimes(newList)
                    }
                }
            }
            val pickerOptions = PickerOptions(PickerOptions.TYPE_PICKER_TIME)
            pickerOptions.context = this
            pickerOptions.timeSelectListener = timeSelectListener
            pickerOptions.type = booleanArrayOf(false, false, false, true, true, false)
            pickerOptions.bgColorWheel = Color.WHITE
            pickerOptions.bgColorTitle = Color.WHITE
            pickerOptions.textColorCancel = resources.getColor(2131099766)
            pickerOptions.textSizeSubmitCancel = 16
            TimePickerView(pickerOptions).show()
        }
        // A long press removes that time from a copied list and sets the copy.
        remindTimeAdapter.longClickListener = { time ->
            val currentList = addHabitViewModel.remindTimes.value?.let { ArrayList(it) }
            if (currentList != null) {
                // remove drops the first match; the list has no duplicates because adding and
                // replacing both refuse them.
                currentList.remove(time)
                addHabitViewModel.setRemindTimes(currentList)
            }
            true
        }
        etRemindQuestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The question text later becomes the alarm message in onHabitAdded.
                addHabitViewModel.mutableRemindQuestion.value = s.toString()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // A tree is accepted only if the balance covers its price; a missing balance or price
        // counts as zero. Example: balance 5 and price 8 shows a toast and keeps the old tree,
        // while a tree with no price is always accepted. No gold is deducted here.
        shopAdapter.itemClickListener = { tree ->
            tvModeHelp.visibility = View.GONE
            val balance = UserInfo.getInstance().userInfoBean?.balance?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            val price = tree.price?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            if (balance < price) {
                ToastUtils.showToast(getString(R.string.gold_insufficient_balance))
            } else {
                // Setting the tree fires the tree observer, which shows the icon and closes the
                // shop panel.
                addHabitViewModel.mutableTree.value = tree
            }
        }
        ivGoldCharge.setOnClickListener(HabitClickListener(HABIT_ACTION_CHARGE_GOLD, this))

        // Setting the icon fires the icon observer, which loads the image and closes the panel.
        iconAdapter.itemClickListener = { icon ->
            tvModeHelp.visibility = View.GONE
            addHabitViewModel.mutableIcon.value = icon
        }
        // Tapping the guide cover hides it.
        clCover.setOnClickListener(HabitClickListener(HABIT_ACTION_FINISH_GUIDE, this))
    }

    
    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////

    override fun finish() {
        // Passing 0 for both animations makes every close of this screen happen without a
        // transition.
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which stops a save coroutine that is still pending.
        cancel()
    }


    ///////////////////////////////////////////////////////////////////////////
    // data observe
    ///////////////////////////////////////////////////////////////////////////

    class HabitModeObserver<T>(private val typeVal: Int, private val activity: AddHabitActivity): Observer<T> {
        /**
         * For code 0 (step): 0 shows the first page and 1 shows the second page, also closing the
         * tree and icon panels; any other value changes nothing. Both steps hide the keyboard.
         */
        override fun onChanged(t: T) {
            when (typeVal) {
                0 -> {
                    val step = t as Int?
                    if (step == 0) {
                        activity.tvPrevCancel.setText(2131820624)
                        activity.tvNextSave.setText(2131820594)
                        activity.clFirst.visibility = View.VISIBLE
                        activity.clSecond.visibility = View.GONE
                        SoftKeyboardUtil.hideSoftInput(activity.etName)
                    } else if (step == 1) {
                        activity.tvPrevCancel.setText(2131820595)
                        activity.tvNextSave.setText(2131820597)
                        activity.clFirst.visibility = View.GONE
                        activity.clSecond.visibility = View.VISIBLE
                        activity.clTree.visibility = View.GONE
                        activity.clIcon.visibility = View.GONE
                        SoftKeyboardUtil.hideSoftInput(activity.etName)
                    }
                }
                1 -> {
                    // A null or non-strict mode highlights the normal button, so normal is the
                    // default look.
                    val mode = t as Int?
                    if (mode == null || mode != Habit.MODE_STRICT) {
                        activity.tvModeNormal.isSelected = true
                        activity.tvModeStrict.isSelected = false
                    } else {
                        activity.tvModeNormal.isSelected = false
                        activity.tvModeStrict.isSelected = true
                    }
                }
            }
        }
    }
    
    class HabitFrequencyObserver<T>(private val typeVal: Int, private val activity: AddHabitActivity): Observer<T> {
        override fun onChanged(t: T) {
            when (typeVal) {
                0 -> {
                    val icon = t as String?
                    Glide.with(activity).load(Uri.parse("file:///android_asset/habit-icon/${icon}.png")).centerInside().into(activity.ivIcon)
                    activity.clIcon.visibility = View.GONE
                }
                1 -> {
                    val frequency = t as String?
                    activity.tvFrequencyDay.isSelected = false
                    activity.tvFrequencyWeek.isSelected = false
                    activity.tvFrequencyMonth.isSelected = false
                    activity.tvFrequencyMon.visibility = View.GONE
                    activity.tvFrequencyTue.visibility = View.GONE
                    activity.tvFrequencyWed.visibility = View.GONE
                    activity.tvFrequencyThu.visibility = View.GONE
                    activity.tvFrequencyFri.visibility = View.GONE
                    activity.tvFrequencySat.visibility = View.GONE
                    activity.tvFrequencySun.visibility = View.GONE
                    activity.tvFrequency.visibility = View.GONE
                    activity.etFrequency.visibility = View.GONE
                    activity.tvFrequencyUnit.visibility = View.GONE
                    when (frequency) {
                        "day" -> {
                            // "day" shows the seven weekday toggles and no count row.
                            activity.tvFrequencyDay.isSelected = true
                            activity.tvFrequencyMon.visibility = View.VISIBLE
                            activity.tvFrequencyTue.visibility = View.VISIBLE
                            activity.tvFrequencyWed.visibility = View.VISIBLE
                            activity.tvFrequencyThu.visibility = View.VISIBLE
                            activity.tvFrequencyFri.visibility = View.VISIBLE
                            activity.tvFrequencySat.visibility = View.VISIBLE
                            activity.tvFrequencySun.visibility = View.VISIBLE
                        }
                        "week" -> {
                            // "week" and "month" share the count row and differ only in the label
                            // text.
                            activity.tvFrequencyWeek.isSelected = true
                            activity.tvFrequency.visibility = View.VISIBLE
                            activity.tvFrequency.setText(2131820578)
                            activity.etFrequency.visibility = View.VISIBLE
                            activity.tvFrequencyUnit.visibility = View.VISIBLE
                        }
                        "month" -> {
                            activity.tvFrequencyMonth.isSelected = true
                            activity.tvFrequency.visibility = View.VISIBLE
                            activity.tvFrequency.setText(2131820577)
                            activity.etFrequency.visibility = View.VISIBLE
                            activity.tvFrequencyUnit.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
    
    
    ///////////////////////////////////////////////////////////////////////////
    // click event
    ///////////////////////////////////////////////////////////////////////////
    
    class HabitClickListener(private val typeVal: Int, private val activity: AddHabitActivity): View.OnClickListener {
        /**
         * Dispatches on the code given at construction; a code with no branch does nothing.
         */
        override fun onClick(view: View) {
            when (typeVal) {
                // Closes every overlay and the keyboard.
                HABIT_ACTION_EMPTY_PANEL -> {
                    activity.tvModeHelp.visibility = View.GONE
                    activity.clTree.visibility = View.GONE
                    activity.clIcon.visibility = View.GONE
                    SoftKeyboardUtil.hideSoftInput(activity.etName)
                }
                HABIT_ACTION_PREV_CANCEL -> {
                    // Any step other than 0, including null, goes back to step 0; on step 0 the
                    // screen closes.
                    val step = activity.addHabitViewModel.step.value
                    if (step == null || step != 0) {
                        activity.addHabitViewModel.mutableStep.value = 0
                    } else {
                        activity.finish()
                    }
                }
                HABIT_ACTION_CHOOSE_NORMAL -> {
                    activity.tvModeHelp.visibility = View.GONE
                    // In edit mode the mode is fixed, so this tap only hides the help text.
                    val habitId = activity.intent.getStringExtra("habit id")
                    if (habitId.isNullOrBlank()) {
                        activity.addHabitViewModel.setMode(Habit.MODE_NORMAL)
                    }
                }
                HABIT_ACTION_CHOOSE_STRICT -> {
                    activity.tvModeHelp.visibility = View.GONE
                    val habitId = activity.intent.getStringExtra("habit id")
                    if (habitId.isNullOrBlank()) {
                        activity.addHabitViewModel.setMode(Habit.MODE_STRICT)
                    }
                }
                HABIT_ACTION_MODE_HELP -> {
                    // Shows the help text, which the other actions hide again.
                    activity.tvModeHelp.visibility = View.VISIBLE
                }
                HABIT_ACTION_TREE_CHOOSE -> {
                    activity.tvModeHelp.visibility = View.GONE
                    // The tree panel opens only in add mode, and opening it closes the icon panel
                    // so the two never show together.
                    val habitId = activity.intent.getStringExtra("habit id")
                    if (habitId.isNullOrBlank()) {
                        SoftKeyboardUtil.hideSoftInput(activity.etName)
                        activity.clTree.visibility = View.VISIBLE
                        activity.clIcon.visibility = View.GONE
                    }
                }
                HABIT_ACTION_ICON_CHOOSE -> {
                    activity.tvModeHelp.visibility = View.GONE
                    // The icon panel opens in both modes and closes the tree panel.
                    SoftKeyboardUtil.hideSoftInput(activity.etName)
                    activity.clTree.visibility = View.GONE
                    activity.clIcon.visibility = View.VISIBLE
                }
                HABIT_ACTION_FINISH_GUIDE -> {
                    activity.clCover.visibility = View.GONE
                }
                HABIT_ACTION_CHARGE_GOLD -> {
                    activity.tvModeHelp.visibility = View.GONE
                    // Starts ShareActivity; the balance label is not refreshed on return.
                    activity.startActivity(Intent(activity, ShareActivity::class.java))
                }
                HABIT_ACTION_FREQUENCY_DAY -> {
                    // The frequency observer redraws the rows for the chosen value.
                    activity.addHabitViewModel.setFrequency("day")
                }
                HABIT_ACTION_FREQUENCY_WEEK -> {
                    activity.addHabitViewModel.setFrequency("week")
                }
                HABIT_ACTION_FREQUENCY_MONTH -> {
                    activity.addHabitViewModel.setFrequency("month")
                }
                HABIT_ACTION_FREQUENCY_MONDAY,
                HABIT_ACTION_FREQUENCY_TUESDAY,
                HABIT_ACTION_FREQUENCY_WEDNESDAY,
                HABIT_ACTION_FREQUENCY_THURSDAY,
                HABIT_ACTION_FREQUENCY_FRIDAY,
                HABIT_ACTION_FREQUENCY_SATURDAY,
                HABIT_ACTION_FREQUENCY_SUNDAY -> {
                    // Maps the weekday codes to 1 to 7; the else branch cannot be reached because
                    // the outer branch admits only these seven codes.
                    val day = when (typeVal) {
                        HABIT_ACTION_FREQUENCY_MONDAY -> 1
                        HABIT_ACTION_FREQUENCY_TUESDAY -> 2
                        HABIT_ACTION_FREQUENCY_WEDNESDAY -> 3
                        HABIT_ACTION_FREQUENCY_THURSDAY -> 4
                        HABIT_ACTION_FREQUENCY_FRIDAY -> 5
                        HABIT_ACTION_FREQUENCY_SATURDAY -> 6
                        HABIT_ACTION_FREQUENCY_SUNDAY -> 7
                        else -> throw IllegalStateException()
                    }
                    // the last selected day cannot be removed
                    val selected = activity.addHabitViewModel.frequencyDays.value?.contains(day)
                    // Tapping a selected day removes it only if another day remains: [1, 3]
                    // becomes [3], but [3] stays [3]. If frequencyDays is null, nothing changes.
                    if (selected != null && selected) {
                        val newList = activity.addHabitViewModel.frequencyDays.value?.let { ArrayList(it) }
                        newList?.let {
                            if (it.size > 1) {
                                newList.remove(day)
                                activity.addHabitViewModel.setFrequencyDays(newList)
                            }
                        }
                    } else {
                        activity.addHabitViewModel.frequencyDays.value?.let {
                            val newList = ArrayList(it)
                            // New days are appended, so the list keeps click order; the update
                            // comparison sorts before comparing.
                            newList.add(day)
                            activity.addHabitViewModel.setFrequencyDays(newList)
                        }
                    }
                }
            }
        }
    }
    

    class SaveClickListener(private val activity: AddHabitActivity): View.OnClickListener {
        /**
         * The step decides the action: step 0 checks the name and advances, and any other step
         * saves.
         */
        override fun onClick(view: View) {
            val step = activity.addHabitViewModel.step.value
            // A null step is treated like step 1 and saves.
            if (step == null || step != 0) {
                activity.showLoading()
                // Loading is shown before the coroutine starts, and each path inside dismisses it.
                activity.launch {
                    try {
                        val habitId = activity.intent.getStringExtra("habit id")
                        // A blank or missing id adds a new habit; otherwise the habit with that id
                        // is updated.
                        if (habitId.isNullOrBlank()) {
                            activity.addHabitViewModel.addHabit()
                        } else {
                            activity.addHabitViewModel.updateHabit(habitId)
                        }
                        activity.dismissLoading()
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that cancel in onDestroy ends the coroutine
                        // without going to ErrorHandler.
                        throw e
                    } catch (throwable: Throwable) {
                        activity.dismissLoading()
                        // Any other failure hides loading and goes to ErrorHandler, leaving the
                        // user on step 1 to try again.
                        ErrorHandler.handle(activity, throwable)
                    }
                }
            } else {
                activity.tvModeHelp.visibility = View.GONE
                // A blank name shows a hint and stays on step 0; otherwise the step observer
                // switches to the second page.
                if (activity.addHabitViewModel.name.value.isNullOrBlank()) {
                    ToastUtils.showToast(activity.getString(R.string.add_habit_name_input_hint))
                } else {
                    activity.addHabitViewModel.mutableStep.value = 1
                }
            }
        }
    }
}
