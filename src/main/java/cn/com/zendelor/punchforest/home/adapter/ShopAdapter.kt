/*
 * Shows the tree shop as Tree cards with image, name and price, plus blank views for the "space"
 * and "no data" markers. setData replaces the private items list but does not notify, so the
 * caller must call a notify method afterwards. onBindViewHolder formats each price through
 * BigDecimal so it shows without trailing zeros or exponent, and a tap on a card hands its Tree to
 * itemClickListener.
 */
package cn.com.zendelor.punchforest.home.adapter

import android.content.Context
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
import com.bumptech.glide.Glide
import java.math.BigDecimal

/**
 * 树木商店列表的适配器。
 */
class ShopAdapter(
        private val context: Context?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 树木列表的数据，使用数据对象列表来存(可以存所有的对象)。
     */
    private val items = mutableListOf<Any>()

    private val inflater = LayoutInflater.from(context)

    /**
     * 树木列表的点击监听，扔出一个点击的tree对象。
     */
    var itemClickListener: ((Tree) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any other string or class falls back to the base adapter's default type.
        return when (val item = items[position]) {
            is Tree -> {
                TREE_ITEM_TYPE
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (getItemViewType(position) == TREE_ITEM_TYPE) {
            item as Tree
            holder as ShopViewHolder
            // Without a context no image is requested, so a recycled card keeps its previous
            // picture.
            context?.let {
                Glide.with(it).load(item.shopIcon).centerInside().into(holder.treeImage)
            }
            holder.nameView.text = item.name
            // Prices print without trailing zeros: 12.50 becomes 12.5, and 100 stays 100 instead
            // of 1E+2 because toPlainString never uses an exponent; a null price prints 0.
            holder.priceView.text = item.price?.let {
                val priceBigDecimal = BigDecimal(it)
                // Zero is handled on its own so any zero value, such as 0.00, prints as 0 whatever
                // its scale.
                if (priceBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                    BigDecimal.ZERO.stripTrailingZeros().toPlainString()
                } else {
                    priceBigDecimal.stripTrailingZeros()
                        ?.toPlainString()
                        ?: BigDecimal.ZERO.stripTrailingZeros().toPlainString()
                }
            } ?: BigDecimal.ZERO.stripTrailingZeros().toPlainString()
            // Set again on every bind so a recycled card reports the tree it now shows.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }
    }

    /**
     * 适配器生成ViewHolder方法。插入三种item，树木，空白，没有树木数据。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TREE_ITEM_TYPE -> {
                val view = inflater.inflate(R.layout.item_tree, parent, false)
                ShopViewHolder(view)
            }
            // Spacer 8dp wide at full height, sized with the application's display metrics; at
            // density 3 that is 24 px.
            SPACE_ITEM_TYPE -> {
                val view = View(context)
                // 8dp converted to pixels
                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    MainApplication.instance.resources.displayMetrics
                ).toInt()
                view.layoutParams = ViewGroup.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                ShopSpaceViewHolder(view)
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
     * 树木的ViewHolder，存取需要数据的View。
     */
    class ShopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val treeImage: ImageView = view.findViewById(R.id.iv_tree)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val priceView: TextView = view.findViewById(R.id.tv_price)
    }

    class ShopSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * 设置数据。
     */
    fun setData(list: List<Any>?) {
        // Old rows are dropped even when the new list is null or empty.
        items.clear()
        if (list.isNullOrEmpty().not()) {
            // The assertion holds because the check above rules out null.
            items.addAll(list!!)
        }
    }

    companion object {

        private const val TREE_ITEM_TYPE = 0

        private const val SPACE_ITEM_TYPE = 1

        private const val NO_DATA_ITEM_TYPE = 2
    }
}
