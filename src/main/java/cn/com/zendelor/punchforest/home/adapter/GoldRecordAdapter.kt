/*
 * Shows a list of gold income and expense records in a RecyclerView. Each item is either a
 * GoldRecord, which gets a row with its info, signed amount and time, or the string "no data",
 * which gets an empty placeholder view. getItemViewType picks the type, onCreateViewHolder builds
 * the matching holder and onBindViewHolder fills only GoldRecord rows.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.home.bean.GoldRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GoldRecordAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val inflater = LayoutInflater.from(context)
  /**
   * One formatter serves every row and gives minute precision in the device's default locale.
   */
  private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

  /**
   * Holds GoldRecord objects and "no data" marker strings, replaced as a whole by setData.
   */
  private val items = mutableListOf<Any>()

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return when {
      item is GoldRecord -> 0
      // Type 1 takes the else branch of onCreateViewHolder, a bare View with no content, and
      // onBindViewHolder skips it.
      item is String && "no data" == item -> 1
      else -> super.getItemViewType(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> GoldRecordViewHolder(inflater.inflate(R.layout.item_gold_record, parent, false))
      else -> object : RecyclerView.ViewHolder(View(context)) {}
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when (getItemViewType(position)) {
      0 -> {
        val goldRecord = item as GoldRecord
        holder as GoldRecordViewHolder
        holder.infoView.text = goldRecord.info
        // Only a type equal to "INCOME" picks the income string, and any other type, null
        // included, shows the expense text. The amount fills the string's format argument, and a
        // null context leaves the text empty.
        holder.recordView.text =
            context?.getString(
                if ("INCOME" == goldRecord.type) R.string.gold_record_income
                else R.string.gold_record_expend,
                goldRecord.amount)
        // The time is read as epoch milliseconds after toLong(), and a null time clears the text.
        holder.timeView.text = goldRecord.time?.toLong()?.let { dateFormat.format(Date(it)) }
      }
    }
  }

  /** Shows the records given (a copy of the list), all rows redrawn. */
  fun setData(list: List<Any>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * Looks up the three text views once per inflated row so that rebinding a recycled row skips
   * findViewById.
   */
  class GoldRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val infoView: TextView = itemView.findViewById(R.id.tv_info)
    val recordView: TextView = itemView.findViewById(R.id.tv_record)
    val timeView: TextView = itemView.findViewById(R.id.tv_time)
  }
}
