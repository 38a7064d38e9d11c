/*
 * Shows the habit list as a mix of Habit cards and blank rows for the marker strings "space" and
 * "no data". setData replaces the shared items list and redraws everything. getItemViewType picks
 * a row type from each element's class or string value, onCreateViewHolder builds the matching
 * view, and onBindViewHolder fills only Habit rows with tree image, icon, name, punch count and
 * tree progress. Taps on a card pass the bound Habit to itemClickListener.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.forest.bean.Tree
import cn.com.zendelor.punchforest.home.bean.Habit
import cn.com.zendelor.punchforest.home.widget.HabitPunchProgressView
import com.bumptech.glide.Glide

class HabitListAdapter(
    private val context: Context?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setData writes this list, so its positions always match what the adapter last announced
     * with notifyDataSetChanged.
     */
    private val items = mutableListOf<Any>()

    private val inflater = LayoutInflater.from(context)

    var itemClickListener: ((Habit) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A Habit maps to a habit row and each marker string to its own type; any other string or
        // class falls back to the base adapter's default type.
        return when (val item = items[position]) {
            is Habit -> {
                HABIT_ITEM_TYPE
            }
            is String -> {
                when (item) {
                    "space" -> {
                        SPACE_ITEM_TYPE
                    }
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

    /**
     * Replaces the items (Habit rows and the "space" and "no data" markers) and redraws the list.
     */
    fun setData(list: List<Any>?) {
        // A null or empty list leaves the adapter with no rows at all, not even a "no data" row;
        // callers must pass that marker themselves.
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (getItemViewType(position) == HABIT_ITEM_TYPE) {
            item as Habit
            holder as HabitViewHolder
            // Without a context no image is requested, so a recycled row keeps whatever image it
            // showed before.
            context?.let {
                Glide.with(it).load(item.currentTreeIcon).centerInside().into(holder.treeImage)
            }
            context?.let {
                // The habit's icon name picks a PNG in the app's habit-icon assets, for example
                // icon abc loads habit-icon/abc.png.
                Glide.with(it).load(Uri.parse("file:///android_asset/habit-icon/" + item.icon + ".png")).centerInside().into(holder.iconImage)
            }
            holder.nameView.text = item.name
            // A missing punch count shows as 0.
            holder.punchedTimesView.text = (item.totalPunchedTimes ?: 0).toString()
            // Progress is the tree status out of 7: dead and waiting-to-plant trees show an empty
            // bar, status 3 gives 3/7 ≈ 0.43, status 7 a full bar, and a null status 0.
            when (item.currentTreeStatus) {
                Tree.STATUS_DEAD -> {
                    holder.progressView.progress = 0f
                }
                Tree.STATUS_WAIT_FOR_PLANT -> {
                    holder.progressView.progress = 0f
                }
                else -> {
                    holder.progressView.progress = (item.currentTreeStatus ?: 0).toFloat() / 7f
                }
            }
            // Set again on every bind so a recycled row reports the habit now bound to it, not an
            // earlier one.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HABIT_ITEM_TYPE -> {
                val view = inflater.inflate(R.layout.item_list_habit, parent, false)
                HabitViewHolder(view)
            }
            // Full-width spacer 20dp tall, sized with the application's display metrics rather
            // than the adapter's context; at density 2.625 that is 52.5 px, truncated to 52 by
            // toInt.
            SPACE_ITEM_TYPE -> {
                val view = View(context)
                // 20dp converted to pixels
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    MainApplication.instance.resources.displayMetrics
                ).toInt()
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                HabitSpaceViewHolder(view)
            }
            else -> {
                // No-data rows and any unknown type get an empty plain View.
                val view = View(context)
                object : RecyclerView.ViewHolder(view) {

                }
            }
        }
    }

    class HabitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val treeImage: ImageView = view.findViewById(R.id.iv_tree)
        val iconImage: ImageView = view.findViewById(R.id.iv_icon)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val punchedTimesView: TextView = view.findViewById(R.id.tv_total_punched_times)
        val progressView: HabitPunchProgressView = view.findViewById(R.id.hppv_progress)
    }

    class HabitSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    companion object {

        private const val HABIT_ITEM_TYPE = 0

        private const val SPACE_ITEM_TYPE = 1

        private const val NO_DATA_ITEM_TYPE = 2
    }
}
