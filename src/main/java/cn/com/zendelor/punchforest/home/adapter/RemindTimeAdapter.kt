/*
 * Lists reminder times as text rows: every string except "no data" is shown as written, and "no
 * data" becomes an empty view. Callers fill the public items list and notify the adapter
 * themselves. Taps and long presses on a time row pass its string to itemClickListener and
 * longClickListener.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.R

class RemindTimeAdapter(
    private val context: Context?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<Any>()

    private val inflater = LayoutInflater.from(context)

    var itemClickListener: ((String) -> Unit)? = null

    /**
     * Its result tells the view whether the long press was consumed.
     */
    var longClickListener: ((String) -> Boolean)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only "no data" is special among strings; non-strings fall back to the base adapter's
        // default type.
        return when (val item = items[position]) {
            is String -> {
                when (item) {
                    "no data" -> {
                        NO_DATA_ITEM_TYPE
                    }
                    else -> {
                        REMIND_TIME_ITEM_TYPE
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
        if (getItemViewType(position) == REMIND_TIME_ITEM_TYPE) {
            item as String
            holder as RemindTimeViewHolder
            holder.timeText.text = item
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
            holder.itemView.setOnLongClickListener {
                // With no listener set the long press is reported as not consumed.
                longClickListener?.invoke(item) ?: false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            REMIND_TIME_ITEM_TYPE -> {
                val view = inflater.inflate(R.layout.item_remind_time, parent, false)
                RemindTimeViewHolder(view)
            }
            else -> {
                // No-data rows get an empty View.
                val view = View(context)
                object : RecyclerView.ViewHolder(view) {

                }
            }
        }
    }

    class RemindTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val timeText: TextView = view.findViewById(R.id.tv_time)

    }

    companion object {

        private const val REMIND_TIME_ITEM_TYPE = 0

        private const val NO_DATA_ITEM_TYPE = 1
    }
}
