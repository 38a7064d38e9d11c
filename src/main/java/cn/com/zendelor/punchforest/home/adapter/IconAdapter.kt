/*
 * Shows selectable habit icons, where every string except the markers "space" and "no data" is an
 * icon name loaded as a PNG from the habit-icon assets. Callers fill the public items list
 * directly and must notify the adapter themselves. selectedPosition is the one piece of shared
 * selection state: binding gives only that index the selected background, and a tap moves it,
 * redraws all rows and then reports the icon name to itemClickListener.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import com.bumptech.glide.Glide

/**
 * 图标适配器。用于管理所有的习惯图标的信息展示。
 */
class IconAdapter(
    private val context: Context?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and with no setter method, so whoever changes it must also call a notify method.
     */
    val items = mutableListOf<Any>()

    private val inflater = LayoutInflater.from(context)

    var itemClickListener: ((String) -> Unit)? = null

    /**
     * Index of the highlighted row, starting at 25; being a position, it stays on that index and
     * does not follow an icon if items change.
     */
    var selectedPosition = 25

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every string that is not a marker counts as an icon; non-strings fall back to the base
        // adapter's default type.
        return when (val item = items[position]) {
            is String -> {
                when (item) {
                    "space" -> {
                        SPACE_ITEM_TYPE
                    }
                    "no data" -> {
                        NO_DATA_ITEM_TYPE
                    }
                    else -> {
                        ICON_ITEM_TYPE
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
        if (getItemViewType(position) == ICON_ITEM_TYPE) {
            item as String
            holder as IconViewHolder
            // Both branches set the background because rows are recycled; otherwise a reused row
            // could keep an earlier highlight.
            if (selectedPosition == position) {
                holder.iconImage.setBackgroundResource(R.drawable.icon_background_selected)
            } else {
                holder.iconImage.setBackgroundColor(Color.TRANSPARENT)
            }
            context?.let {
                Glide.with(it)
                    .load(Uri.parse("file:///android_asset/habit-icon/${item}.png"))
                    .centerInside()
                    .into(holder.iconImage)
            }
            holder.itemView.setOnClickListener {
                // Uses the position captured at bind time; the full redraw clears the old
                // highlight and draws the new one before the listener is told.
                selectedPosition = position
                this@IconAdapter.notifyDataSetChanged()
                itemClickListener?.invoke(item)
            }
        }
    }

    /**
     * 适配器生成ViewHolder方法。插入三种item，图标，空白，没有图标数据。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ICON_ITEM_TYPE -> {
                val view = inflater.inflate(R.layout.item_icon, parent, false)
                IconViewHolder(view)
            }
            // Spacer 6.5dp wide at full height; at density 2 that is 13 px.
            SPACE_ITEM_TYPE -> {
                val view = View(context)
                // 6.5dp converted to pixels
                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6.5f,
                    MainApplication.instance.resources.displayMetrics
                ).toInt()
                view.layoutParams = ViewGroup.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                IconSpaceViewHolder(view)
            }
            else -> {
                // No-data rows get an empty View.
                val view = View(context)
                object : RecyclerView.ViewHolder(view) {

                }
            }
        }
    }

    class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconImage: ImageView = view.findViewById(R.id.iv_icon)
    }

    class IconSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    companion object {

        private const val ICON_ITEM_TYPE = 0

        private const val SPACE_ITEM_TYPE = 1

        private const val NO_DATA_ITEM_TYPE = 2
    }
}
