/*
 * Shows a dialog with an optional icon, title, message and up to two buttons, built from
 * R.layout.dialog_generic in onCreate. Before the dialog is showing, the setters only store text
 * and listeners. show() then calls those same setters again to copy the stored values into the
 * views, so they work both before and after show(). The icon is chosen from iconType on each
 * show(). A tap on the dismiss area closes the dialog only while the shared cancelable flag is
 * true.
 */
package cn.com.zendelor.punchforest.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import cn.com.zendelor.punchforest.R

class GenericDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.Theme_PunchForest_Dialog) : AppCompatDialog(context, themeResId) {

    var dismissArea: RelativeLayout? = null
    var contentContainer: RelativeLayout? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var messageView: TextView? = null
    var positiveButtonView: TextView? = null
    var negativeButtonView: TextView? = null
    /**
     * 1 shows the error drawable, 2 the check and 0 the warning; -1 or any other value hides the
     * icon. Only show() reads it, so a change takes effect at the next show().
     */
    var iconType = -1
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null
    /**
     * Starts false, so tapping the dismiss area does nothing until setCancelable or
     * setCanceledOnTouchOutside sets it.
     */
    private var cancelable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookups below need this layout; until onCreate runs, the view fields stay null and
        // the setters' safe calls skip them.
        setContentView(R.layout.dialog_generic)

        dismissArea = findViewById(R.id.dialog_dismiss_area)
        contentContainer = findViewById(R.id.dialog_container)
        iconView = findViewById(R.id.dialog_icon)
        titleView = findViewById(R.id.dialog_title)
        messageView = findViewById(R.id.dialog_message)
        positiveButtonView = findViewById(R.id.dialog_positive_button)
        negativeButtonView = findViewById(R.id.dialog_negative_button)
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        this.cancelable = cancelable
    }

    /**
     * Writes the same flag as setCancelable, so whichever of the two was called last decides
     * whether the dismiss area closes the dialog.
     */
    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        cancelable = cancel
    }

    override fun setTitle(title: CharSequence?) {
        this.title = title
        // While not showing, the title is only stored; show() calls this again to apply it.
        if (isShowing) {
            if (this.title.isNullOrEmpty()) {
                // INVISIBLE keeps the title's space in the layout, while an empty message or
                // button uses GONE and takes no space.
                titleView?.visibility = View.INVISIBLE
            } else {
                titleView?.visibility = View.VISIBLE
                titleView?.text = this.title
            }
        }
    }

    fun setMessage(message: CharSequence?) {
        this.message = message
        if (isShowing) {
            if (this.message.isNullOrEmpty()) {
                messageView?.visibility = View.GONE
            } else {
                messageView?.visibility = View.VISIBLE
                messageView?.text = this.message
            }
        }
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?) {
        positiveText = text
        positiveListener = listener
        if (isShowing) {
            // With null or empty text the button is hidden, and the listener is stored but not
            // attached.
            if (positiveText.isNullOrEmpty()) {
                positiveButtonView?.visibility = View.GONE
            } else {
                positiveButtonView?.visibility = View.VISIBLE
                positiveButtonView?.text = positiveText
                // A null listener replaces any earlier click handler with none.
                positiveButtonView?.setOnClickListener(positiveListener)
            }
        }
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?) {
        negativeText = text
        negativeListener = listener
        if (isShowing) {
            if (negativeText.isNullOrEmpty()) {
                negativeButtonView?.visibility = View.GONE
            } else {
                negativeButtonView?.visibility = View.VISIBLE
                negativeButtonView?.text = negativeText
                negativeButtonView?.setOnClickListener(negativeListener)
            }
        }
    }

    override fun show() {
        super.show()
        if (isShowing) {
            when (iconType) {
                1 -> {
                    iconView?.visibility = View.VISIBLE
                    iconView?.setImageResource(R.drawable.ic_error)
                }
                2 -> {
                    iconView?.visibility = View.VISIBLE
                    iconView?.setImageResource(R.drawable.ic_check)
                }
                0 -> {
                    iconView?.visibility = View.VISIBLE
                    iconView?.setImageResource(R.drawable.ic_warning)
                }
                else -> iconView?.visibility = View.GONE
            }
        }
        // Now that the dialog is showing, replaying the stored values makes each setter write into
        // its view.
        setTitle(title)
        setMessage(message)
        setPositiveButton(positiveText, positiveListener)
        setNegativeButton(negativeText, negativeListener)
        // The flag is read at click time, so changing it while the dialog is shown takes effect at
        // once.
        dismissArea?.setOnClickListener { if (cancelable) dismiss() }
        // Setting a null listener still marks these views clickable, so taps on them are consumed
        // and do not reach views beneath.
        contentContainer?.setOnClickListener(null)
        iconView?.setOnClickListener(null)
    }
}
