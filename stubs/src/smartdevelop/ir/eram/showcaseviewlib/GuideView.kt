// Stand-in for the GuideView showcase library, which no registry serves: only the members this app calls.
// It shows the title and text over the target view and, touched anywhere, goes away and calls the
// listener.
package smartdevelop.ir.eram.showcaseviewlib

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener

/**
 * Unlike the real view, no highlight is drawn around the target: only a dimmed backdrop and a text
 * box.
 */
class GuideView private constructor(context: Context, private val builder: Builder) : FrameLayout(context) {
    val titleView = TextView(context)
    val contentView = TextView(context)

    init {
        setBackgroundColor(Color.argb(170, 0, 0, 0))
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundColor(Color.WHITE)
        box.setPadding(24, 24, 24, 24)
        titleView.text = builder.title
        titleView.textSize = builder.titleTextSize.toFloat()
        titleView.setTextColor(Color.BLACK)
        contentView.text = builder.contentText
        contentView.textSize = builder.contentTextSize.toFloat()
        contentView.setTextColor(Color.DKGRAY)
        box.addView(titleView)
        box.addView(contentView)
        addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Placed just below the target, or above it when the target is in the lower half.
        builder.targetView?.let { target ->
            val location = IntArray(2)
            target.getLocationInWindow(location)
            box.post {
                val below = location[1] + target.height
                box.y = (if (below + box.height > height) location[1] - box.height else below).coerceAtLeast(0).toFloat()
            }
        }
    }

    fun show() {
        ((context as Activity).window.decorView as ViewGroup)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) dismiss()
        return true
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        builder.guideListener?.onDismiss(builder.targetView)
    }

    class Builder(private val context: Context) {
        var title: String? = null
        var contentText: String? = null
        var targetView: View? = null
        var titleTextSize = 14
        var contentTextSize = 12
        var guideListener: GuideListener? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setContentText(text: String) = apply { contentText = text }
        /**
         * Gravity and dismiss type are ignored here: the box always goes below or above the target
         * and any touch dismisses it, whereas the real library applies both settings.
         */
        fun setGravity(gravity: Gravity) = this
        fun setDismissType(dismissType: DismissType) = this
        fun setTargetView(view: View) = apply { targetView = view }
        fun setContentTextSize(size: Int) = apply { contentTextSize = size }
        fun setTitleTextSize(size: Int) = apply { titleTextSize = size }
        fun setGuideListener(listener: GuideListener) = apply { guideListener = listener }
        fun build() = GuideView(context, this)
    }
}
