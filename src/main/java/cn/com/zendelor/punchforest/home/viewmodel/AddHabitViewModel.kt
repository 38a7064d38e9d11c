package cn.com.zendelor.punchforest.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.common.network.refreshUserInfo
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.forest.data.TreeCatalog
import cn.com.zendelor.punchforest.home.bean.Habit

import com.android.project.api.BaseAPI
import com.android.project.ui.main.util.UserInfo

import com.google.gson.Gson

/**
 * The habit AddHabitActivity edits, in two steps (0: mode, tree, icon, name; 1: frequency, days, remind
 * times, question), and its save: create or update, with the fields NewHabitActivity sends. A saved habit is
 * announced through onHabitAdded / onHabitUpdated; a refused one by the server's message in a toast.
 */
class AddHabitViewModel : ViewModel() {

    val mutableStep = MutableLiveData(0)
    val step: LiveData<Int> = mutableStep

    private val mutableMode = MutableLiveData(0)
    val mode: LiveData<Int> = mutableMode

    val mutableTree = MutableLiveData<Tree>()
    val tree: LiveData<Tree> = mutableTree

    /** The icon the icon panel shows selected at first. */
    val mutableIcon = MutableLiveData("25")
    val icon: LiveData<String> = mutableIcon

    val mutableName = MutableLiveData("")
    val name: LiveData<String> = mutableName

    private val mutableFrequency = MutableLiveData("day")
    val frequency: LiveData<String> = mutableFrequency

    /** Weekdays 1 (Monday) to 7 (Sunday), for the "day" frequency. */
    private val mutableFrequencyDays = MutableLiveData(listOf(1, 2, 3, 4, 5, 6, 7))
    val frequencyDays: LiveData<List<Int>> = mutableFrequencyDays

    /** Punches per week or month. */
    val mutableFrequencyTimes = MutableLiveData(1)

    private val mutableRemindTimes = MutableLiveData<List<String>>(emptyList())
    val remindTimes: LiveData<List<String>> = mutableRemindTimes

    val mutableRemindQuestion = MutableLiveData<String>()
    val remindQuestion: LiveData<String> = mutableRemindQuestion

    var onHabitAdded: (() -> Unit)? = null
    var onHabitUpdated: (() -> Unit)? = null

    fun setMode(mode: Int) {
        mutableMode.value = mode
    }

    fun setFrequency(frequency: String) {
        mutableFrequency.value = frequency
    }

    fun setFrequencyDays(days: List<Int>) {
        mutableFrequencyDays.value = days
    }

    fun setRemindTimes(times: List<String>) {
        mutableRemindTimes.value = times
    }

    /** Plants the chosen tree (else the catalog's first, as NewHabitActivity) for a new habit. */
    suspend fun addHabit() {
        val fields = habitFields()
        fields["isEasy"] = if (mode.value == Habit.MODE_STRICT) "no" else "yes"
        (tree.value ?: TreeCatalog.trees.firstOrNull())?.id?.let { fields["treeId"] = it }
        if (ApiChecker.check(MainApplication.instance, api().addHabit(fields).body())) {
            // the tree may have cost gold
            UserInfo.getInstance().refreshUserInfo()
            onHabitAdded?.invoke()
        }
    }

    suspend fun updateHabit(habitId: String) {
        val fields = habitFields()
        fields["habitId"] = habitId
        if (ApiChecker.check(MainApplication.instance, api().updateHabit(fields).body())) {
            onHabitUpdated?.invoke()
        }
    }

    private fun habitFields(): MutableMap<String, String> {
        val fields = mutableMapOf(
            "icon" to (icon.value ?: ""),
            "habitName" to (name.value ?: ""),
            "type" to (frequency.value ?: "day"),
            "days" to Gson().toJson(frequencyDays.value ?: emptyList<Int>())
        )
        if (frequency.value != "day") {
            fields["times"] = (mutableFrequencyTimes.value ?: 1).toString()
        }
        remindTimes.value?.let { fields["remind"] = Gson().toJson(it) }
        remindQuestion.value?.let { fields["question"] = it }
        return fields
    }

    private fun api() = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
}
