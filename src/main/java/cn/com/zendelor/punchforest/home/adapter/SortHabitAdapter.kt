/*
 * Lists habits as rows with icon, name and a delete button, with a "no data" marker shown as an
 * empty view. items is public, so the caller fills or reorders it and must notify the adapter
 * itself. Only the delete button reacts to taps: it passes the bound Habit to itemClickListener,
 * while the row itself has no click handler.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.home.bean.Habit
import com.bumptech.glide.Glide

/**
 * 习惯排序列表的适配器。
 */
class SortHabitAdapter(
        private val context: Context?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 习惯列表的数据，使用数据对象列表来存(可以存所有的对象)。
     */
    val items = mutableListOf<Any>()

    private val inflater = LayoutInflater.from(context)

    /**
     * 删除按钮的点击监听，扔出一个点击的habit对象。
     */
    var itemClickListener: ((Habit) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Habits and "no data" get their own types; any other element falls back to the base
        // adapter's default type.
        return when (val item = items[position]) {
            is Habit -> {
                HABIT_ITEM_TYPE
            }
            is String -> {
                when (item) {
                    "no data" -> {
                        NO_DATA_ITEM_TYPE
                    }
                    else -> {
                        super.getItemViewType(position)
                    }
                }
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only habit rows are filled; no-data rows stay blank.
        if (getItemViewType(position) == HABIT_ITEM_TYPE) {
            item as Habit
            holder as SortHabitViewHolder
            // Loads the PNG named by the habit's icon from the habit-icon assets, as
            // HabitListAdapter does; without a context no image is requested and a recycled row
            // keeps its old icon.
            context?.let {
                Glide.with(it).load(Uri.parse("file:///android_asset/habit-icon/" + item.icon + ".png")).centerInside().into(holder.iconImage)
            }
            holder.nameView.text = item.name
            // Set again on every bind so a recycled row's button reports the habit now shown, not
            // an earlier one.
            holder.deleteButton.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }
    }

    /**
     * 适配器生成ViewHolder方法。插入两种item，习惯，没有习惯数据。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HABIT_ITEM_TYPE -> {
                val view = inflater.inflate(R.layout.item_sort_habit, parent, false)
                SortHabitViewHolder(view)
            }
            else -> {
                // No-data rows and any unknown type get an empty View.
                val view = View(context)
                object : RecyclerView.ViewHolder(view) {

                }
            }
        }
    }

    /**
     * 习惯的ViewHolder，存取需要数据的View。
     */
    class SortHabitViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val iconImage: ImageView = view.findViewById(R.id.iv_icon)

        val nameView: TextView = view.findViewById(R.id.tv_name)

        val deleteButton: ImageView = view.findViewById(R.id.iv_delete)
    }

    companion object {

        private const val HABIT_ITEM_TYPE = 0

        private const val NO_DATA_ITEM_TYPE = 1
    }
}
