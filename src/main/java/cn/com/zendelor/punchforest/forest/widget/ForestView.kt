/*
 * Draws a forest scene in three layers: a trunk image, a crown built from stacked pairs of
 * big-leaf images, and then every drawable in forest placed on a slanted grid over the crown. Each
 * onDraw recomputes all geometry from the view size and padding by fitting a centered 828:1000
 * reference rectangle. Assigning forest calls invalidate, so the new list is drawn on the next
 * pass.
 */
package cn.com.zendelor.punchforest.forest.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import cn.com.zendelor.punchforest.R


class ForestView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * onDraw calls setBounds on these same drawables, so their bounds change on every draw.
     */
    var forest: List<Drawable> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {

            // 画尺寸
            // 基准视图为宽高比 828:1000 的矩形
            // 树干宽度占基准视图宽度的 92%，水平居中
            val maxWidth = width - paddingLeft - paddingRight
            val maxHeight = height - paddingTop - paddingBottom
            val ratio = maxWidth / maxHeight.toFloat()
            val baseRatio = 0.828f

            // The wider side is cut back to keep 828:1000, so a 1000x1000 area gives an 828x1000
            // base and a 500x1000 area gives a 500x604 base.
            val baseWidth = if (ratio > baseRatio) {
                Math.round(maxHeight * baseRatio).toFloat()
            } else {
                maxWidth.toFloat()
            }
            val baseHeight = Math.round(baseWidth / baseRatio)
            val trunkWidth = baseWidth * 0.9178744f
            val startXTrunk = Math.round((maxWidth - trunkWidth) / 2 + paddingLeft)
            val endXTrunk = Math.round(startXTrunk + trunkWidth)
            // The trunk starts 28% of the way down the reference rectangle and runs to its bottom
            // edge.
            val startYTrunk =
                Math.round(paddingTop + (maxHeight - baseHeight) / 2 + 0.28f * baseHeight)
            val endYTrunk = paddingTop + (maxHeight - baseHeight) / 2 + baseHeight

            //画树干
            context.getDrawable(R.drawable.forest_trunk)?.let { trunk ->
                trunk.setBounds(startXTrunk, startYTrunk, endXTrunk, endYTrunk)
                trunk.draw(it)
            }

            // 栏数：不小于 2 且平方不小于树的数量的最小值
            var column = 2
            // Lists of 0 to 4 items give 2 columns, 5 to 9 items give 3, and 10 items give 4.
            while (column * column < forest.size) { column++ }

            // 大叶子的宽度（基准宽度的一半）
            val overWidthTree = Math.round(baseWidth * 0.5f)
            // 大叶子的高度
            val overHeightTree = Math.round(0.21f * baseHeight)

            // 树冠中心点
            val centerXWidthTree = Math.round(trunkWidth / 2 + startXTrunk)
            val zeroYTree = Math.round(baseHeight * 0.212f + startYTrunk)

            // 画树冠
            for (i in 1 until column) {
                val leftDrawable = context.getDrawable(R.drawable.forest_big_leaf_left)
                val rightDrawable = context.getDrawable(R.drawable.forest_big_leaf_right)

                val offsetX = overWidthTree * i / column
                val offsetY = overHeightTree * i / column

                leftDrawable?.setBounds(centerXWidthTree - overWidthTree + offsetX,
                    zeroYTree - overHeightTree + offsetY,
                    offsetX + centerXWidthTree,
                    offsetY + zeroYTree)
                leftDrawable?.draw(it)

                rightDrawable?.setBounds(centerXWidthTree - overWidthTree + offsetX,
                    zeroYTree - offsetY,
                    offsetX + centerXWidthTree,
                    zeroYTree + overHeightTree - offsetY)
                rightDrawable?.draw(it)
            }

            // 每棵树的绘制尺寸
            val leafWidth = Math.round(overWidthTree * 2 / column * 1.062802f)
            val leafHeight = Math.round(overHeightTree * 2 / column * 2.0952382f)

            // 树叶绘制：按行列排布在树冠上
            var index = 0
            for (tree in forest) {
                val row = index / column + 1
                val col = index % column + 1
                // Each later row moves right and each later column moves left by
                // overWidthTree/column, so with 2 columns items 0 to 3 land at cx, cx-207, cx+207
                // and cx.
                val x = (row - 1) * overWidthTree / column + centerXWidthTree -
                        overWidthTree * (col - 1) / column
                val halfLeafWidth = leafWidth / 2
                val rowY = (row + 1) * overHeightTree / column + (zeroYTree - overHeightTree)
                // Row and column each push the bottom down by overHeightTree/column, and row 1,
                // column 1 ends 60 px above zeroYTree when the height is 210.
                val bottomY = (col - 1) * overHeightTree / column + rowY -
                        overHeightTree / column * 0.5714286f
                // Each item is anchored by its bottom center, and later list items cover earlier
                // ones.
                tree.setBounds(x - halfLeafWidth, Math.round(bottomY - leafHeight), x + halfLeafWidth, Math.round(bottomY))
                tree.draw(it)
                index++
            }
        }
    }
}
