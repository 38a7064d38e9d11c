/*
 * Shows an upgrade notice from R.layout.dialog_upgrade, whose layout is set in init before
 * onCreate looks up the views. Each show() copies the public title and message fields into their
 * views. When persistent is true, show() turns off cancelling by touching outside and hides the
 * icon.
 */
package cn.com.zendelor.punchforest.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import cn.com.zendelor.punchforest.R

class UpgradeDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.Theme_PunchForest_Dialog) : AppCompatDialog(context, themeResId) {

    var icon: ImageView? = null
    var titleView: TextView? = null
    var messageView: TextView? = null
    var title: String? = null
    var message: String? = null
    /**
     * Only show() applies it, and only the true case; setting it back to false does not restore
     * the icon or outside-touch cancelling.
     */
    var persistent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        icon = findViewById(R.id.upgrade_dialog_icon)
        titleView = findViewById(R.id.dialog_title)
        messageView = findViewById(R.id.dialog_message)
    }

    override fun show() {
        super.show()
        titleView?.text = title
        messageView?.text = message
        if (persistent) {
            setCanceledOnTouchOutside(false)
            icon?.visibility = View.GONE
        }
    }

    init {
        setContentView(R.layout.dialog_upgrade)
    }
}
