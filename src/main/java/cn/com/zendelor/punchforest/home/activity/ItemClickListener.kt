/*
 * Opens HelpDetailActivity for one help row, chosen by the index given at construction. Each
 * branch builds an intent with "title" and "detail" strings taken from resources, which are the
 * keys HelpDetailActivity reads in initData, and starts it from the help screen. The index does
 * not follow row order: 0 to 2 cover rows 2_2, 3_1 and 3_2, 3 to 10 cover rows 1_1 to 1_8, and 11
 * covers row 2_1. An index outside 0 to 11 matches no branch, so the tap does nothing.
 */
package cn.com.zendelor.punchforest.home.activity

import android.content.Intent
import android.view.View
import cn.com.zendelor.punchforest.R

class ItemClickListener (private val index: Int, private val activity: HelpActivity) : View.OnClickListener {
    /**
     * v is unused and may be null; the branch depends only on index.
     */
    override fun onClick(v: View?) {
        when (index) {
            // Index 0 is the last row of section 2, since HelpActivity gives it to tv_title_2_2.
            // The strings are resolved at tap time from the activity's resources.
            0 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                    .apply {
                        putExtra("title", activity.getString(R.string.help_title_2_2))
                        putExtra("detail", activity.getString(R.string.help_detail_2_2))
                    }
                activity.startActivity(intent) }
            // Indexes 1 and 2 are the two rows of section 3.
            1 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                    .apply {
                        putExtra("title", activity.getString(R.string.help_title_3_1))
                        putExtra("detail", activity.getString(R.string.help_detail_3_1))
                    }
                activity.startActivity(intent) }
            2 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                    .apply {
                        putExtra("title", activity.getString(R.string.help_title_3_2))
                        putExtra("detail", activity.getString(R.string.help_detail_3_2))
                    }
                activity.startActivity(intent)
            }

            // Indexes 3 to 10 run through section 1 in order, so row 1_n uses index n + 2; for
            // example, row 1_5 is index 7 and shows help_title_1_5 with help_detail_1_5.
            3 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                    .apply {
                        putExtra("title", activity.getString(R.string.help_title_1_1))
                        putExtra("detail", activity.getString(R.string.help_detail_1_1))
                    }
                activity.startActivity(intent) }
            4 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_2))
                    putExtra("detail", activity.getString(R.string.help_detail_1_2))
                }
                activity.startActivity(intent) }
            5 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_3))
                    putExtra("detail", activity.getString(R.string.help_detail_1_3))
                }
                activity.startActivity(intent) }
            6 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_4))
                    putExtra("detail", activity.getString(R.string.help_detail_1_4))
                }
                activity.startActivity(intent) }
            7 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_5))
                    putExtra("detail", activity.getString(R.string.help_detail_1_5))
                }
                activity.startActivity(intent) }
            8 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_6))
                    putExtra("detail", activity.getString(R.string.help_detail_1_6))
                }
                activity.startActivity(intent) }
            9 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_7))
                    putExtra("detail", activity.getString(R.string.help_detail_1_7))
                }
                activity.startActivity(intent) }
            10 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                .apply {
                    putExtra("title", activity.getString(R.string.help_title_1_8))
                    putExtra("detail", activity.getString(R.string.help_detail_1_8))
                }
                activity.startActivity(intent) }

            // Index 11 is the first row of section 2, numbered after section 1 even though section
            // 2's other row uses 0.
            11 -> { val intent = Intent(activity, HelpDetailActivity::class.java)
                    .apply {
                        putExtra("title", activity.getString(R.string.help_title_2_1))
                        putExtra("detail", activity.getString(R.string.help_detail_2_1))
                    }
                activity.startActivity(intent) }
        }
    }
}
