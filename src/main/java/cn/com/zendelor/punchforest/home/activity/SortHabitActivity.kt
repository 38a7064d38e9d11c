/*
 * Hosts the habit reorder screen: it loads habits through MainViewModel into a drag-enabled list
 * and wires cancel, save and delete to their listener classes. initView binds the views and
 * initData creates the view models and adapter, then starts the first load. initListener reads the
 * fields set in initData, so it must run after initData. Coroutines run in the activity's own
 * MainScope and are cancelled in onDestroy.
 */
package cn.com.zendelor.punchforest.home.activity

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.helper.ItemDragCallback
import cn.com.zendelor.punchforest.home.adapter.SortHabitAdapter
import cn.com.zendelor.punchforest.home.viewmodel.MainViewModel
import cn.com.zendelor.punchforest.home.viewmodel.SortHabitViewModel
import com.android.project.util.ErrorHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SortHabitActivity : BaseActivity(),
        CoroutineScope by MainScope() {

    lateinit var clRoot: ConstraintLayout
    lateinit var tvCancel: TextView
    lateinit var tvSave: TextView
    lateinit var rvSort: RecyclerView

    lateinit var mainViewModel: MainViewModel
    lateinit var sortHabitViewModel: SortHabitViewModel
    lateinit var adapter: SortHabitAdapter

    override fun getLayoutId() = R.layout.activity_sort_habit

    override fun initView() {
        clRoot = findViewById(R.id.cl_root)
        tvCancel = findViewById(R.id.tv_cancel)
        tvSave = findViewById(R.id.tv_save)
        rvSort = findViewById(R.id.rv_sort)
    }

    override fun initListener() {

        // Callbacks the sort view model can invoke. onReload shows loading and loads the habits
        // again, and the habits observer then refills the list.
        sortHabitViewModel.onFinish = {
            finish()
        }

        sortHabitViewModel.onReload = {
            showLoading()
            launch {
                try {
                    mainViewModel.loadHabits()
                    dismissLoading()
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation from onDestroy ends the coroutine instead of
                    // being reported as an error.
                    throw e
                } catch (e: Throwable) {
                    dismissLoading()
                    ErrorHandler.handle(this@SortHabitActivity, e)
                }
            }
        }

        // Tapping the root layout closes the screen, the same as Cancel.
        clRoot.setOnClickListener(FinishClickListener(FinishClickListener.FINISH,this))
        tvCancel.setOnClickListener(FinishClickListener(FinishClickListener.CANCEL,this))
        tvSave.setOnClickListener(SaveClickListener(this))

        // An item click opens the delete confirmation for that habit.
        adapter.itemClickListener = HabitDeleteHandler(this)
    }

    override fun finish() {
        super.finish()
        // Passing zero for both resources turns off the transition animation when the screen
        // closes.
        overridePendingTransition(0,0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started in this scope, including any pending load.
        cancel()
    }

    override fun initData(bundle: Bundle?) {
        mainViewModel = ViewModelProvider(this)
            .get(MainViewModel::class.java)
        sortHabitViewModel = ViewModelProvider(this)
            .get(SortHabitViewModel::class.java)

        // The drag callback below gets this adapter's own items list, so drag reorders change the
        // same list that Save reads.
        adapter = SortHabitAdapter(this)
        rvSort.setHasFixedSize(false)
        rvSort.adapter = adapter
        rvSort.layoutManager = LinearLayoutManager(this)
        // Drag items to reorder them
        ItemTouchHelper(
        object : ItemDragCallback(adapter, adapter.items) {
        }).attachToRecyclerView(rvSort)
        mainViewModel.habits.observe(this, Observer {
            // The list is cleared first, so a null or empty result leaves it empty instead of
            // keeping stale habits.
            adapter.items.clear()
            if (!it.isNullOrEmpty()) {
                adapter.items.addAll(it)
            }
            adapter.notifyDataSetChanged()
        })

        // Initial load; its result reaches the list through the habits observer above, not through
        // this call.
        showLoading()
        launch {
            try {
                mainViewModel.loadHabits()
                dismissLoading()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                dismissLoading()
                ErrorHandler.handle(this@SortHabitActivity, e)
            }
        }
    }
}
