/*
 * Shows the user's gold records in an LRecyclerView with pull-to-refresh and load-more. The page
 * field is shared state: initData and refresh set it to 1, and load-more increments it before each
 * load. Each load runs in the activity's MainScope, fetches one page through GoldRepository,
 * merges it into records and hands the list to the adapter. onDestroy cancels that scope, so loads
 * still pending when the screen closes are stopped.
 */
package cn.com.zendelor.punchforest.home.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.helper.LRecyclerViewRefreshHeader
import cn.com.zendelor.punchforest.home.adapter.GoldRecordAdapter
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GoldRecordActivity : BaseActivity(), CoroutineScope by MainScope() {

    private lateinit var appBar: AppBarLayout
    private lateinit var titleText: TextView

    private lateinit var recordList: LRecyclerView
    private lateinit var adapter: GoldRecordAdapter

    /**
     * Stays 0 until initData sets it to 1; loadRecords always reads the value set just before it
     * is called.
     */
    private var page = 0

    /**
     * Holds every page loaded so far; the same list object is passed to the adapter on each load.
     */
    private val records = mutableListOf<Any>()

    override fun getTitleText(): CharSequence = getString(2131820749)

    override fun hasToolbar(): Boolean = true

    override fun getLeftNavIcon(): Int = 2131230896

    override fun isToolbarLineVisible(): Boolean = true

    override fun getLayoutId(): Int = 2131492895

    override fun onLeftNavClick() {
        finish()
    }

    override fun initView() {
        appBar = findViewById(R.id.appbar)
        titleText = findViewById(R.id.tv_title)
        recordList = findViewById(R.id.rv_record)
    }

    override fun initListener() {
        recordList.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                page = 1
                loadRecords()
            }
        })
        recordList.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // After page 1, the first load-more requests page 2, the next one page 3, and so
                // on.
                page += 1
                loadRecords()
            }
        })
    }

    private fun loadRecords() {
        // MainScope runs the coroutine on the main thread, so views and records are updated there
        // after getRecords returns.
        launch {
            // A new GoldRepository is created for each page request.
            val body = GoldRepository(this@GoldRecordActivity).getRecords(page)
            val pageRecords = body.list
            if (pageRecords != null) {
                // Page 1 replaces the list and later pages append to it. A null list leaves
                // the records as they were, but the adapter is still refreshed.
                if (page == 1) {
                    records.clear()
                }
                records.addAll(pageRecords)
            }
            adapter.setData(records)
            // Every load ends the refresh in progress. A missing page count, or reaching the last
            // page, also stops load-more: with pages = 3, page 3 sets no more.
            if (body.pages != null) {
                if (page < body.pages) {
                    recordList.refreshComplete(10)
                } else {
                    recordList.refreshComplete(10)
                    recordList.setNoMore(true)
                }
            } else {
                recordList.refreshComplete(10)
                recordList.setNoMore(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started with launch on this activity, including a getRecords
        // call that has not returned yet.
        cancel()
    }

    override fun initData(savedInstanceState: Bundle?) {
        appBar.setBackgroundColor(Color.WHITE)
        titleText.setTextColor(Color.BLACK)

        adapter = GoldRecordAdapter(this)
        recordList.setHasFixedSize(false)
        recordList.setRefreshHeader(LRecyclerViewRefreshHeader(this))
        // The list gets the LRecyclerViewAdapter wrapper around GoldRecordAdapter, not
        // GoldRecordAdapter itself.
        recordList.adapter = LRecyclerViewAdapter(adapter)
        recordList.layoutManager = LinearLayoutManager(this)

        page = 1
        // The first page loads straight away, without waiting for a pull gesture.
        loadRecords()
    }
}
