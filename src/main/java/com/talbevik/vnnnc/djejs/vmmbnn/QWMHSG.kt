/*
 * setItems builds one fixed-height TextView per item plus the blank rows, and scrollY divided by
 * itemHeight gives the index. onScrollChanged keeps the highlight on that index while scrolling.
 * Only when a touch ends does settleCheck poll until scrolling stops, snap the wheel and call the
 * listener.
 */
package com.talbevik.vnnnc.djejs.vmmbnn

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Wheel picker: a vertical list of rows with one empty row above and below, so the chosen item
 * sits in the middle of three. When scrolling settles the wheel snaps to the nearest row and
 * reports it through OnWheelViewListener.
 */
class QWMHSG @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    open class OnWheelViewListener {
        open fun onItemSelected(index: Int, item: String) {}
    }

    /**
     * The number of blank rows on each side; item i is child i + offset.
     */
    private val offset = 1
    private val itemHeight = (40 * resources.displayMetrics.density).roundToInt()
    private val container = LinearLayout(context)
    private var items: List<String> = emptyList()
    private var selectedIndex = 0
    private var listener: OnWheelViewListener? = null
    /**
     * -1 is never a scroll position, so the first poll after a touch waits at least one more
     * round.
     */
    private var lastScrollY = -1

    private val settleCheck = object : Runnable {
        override fun run() {
            // Still moving, for example in a fling after the finger lifts, so it checks again in
            // 50 ms.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY
                postDelayed(this, 50)
                return
            }
            if (items.isEmpty()) return
            // Picks the nearest row, clamped to the list. With itemHeight 120 px (40 dp at density
            // 3) and scrollY 290, 290 / 120 is about 2.42, which rounds to 2, and the wheel snaps
            // to 240.
            val index = (scrollY.toFloat() / itemHeight).roundToInt().coerceIn(0, items.size - 1)
            smoothScrollTo(0, index * itemHeight)
            selectedIndex = index
            refreshRows()
            // Reported on every settle, even when the index has not changed.
            listener?.onItemSelected(index, items[index])
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        container.orientation = LinearLayout.VERTICAL
        addView(container)
    }

    fun setItems(list: List<String>) {
        items = list
        container.removeAllViews()
        for (text in List(offset) { "" } + list + List(offset) { "" }) {
            val row = TextView(context)
            row.text = text
            row.gravity = Gravity.CENTER
            row.textSize = 18f
            container.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
        }
        refreshRows()
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only the end of a touch starts the settle check; removing it first keeps a single check
        // pending.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = -1
            removeCallbacks(settleCheck)
            post(settleCheck)
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (items.isNotEmpty()) {
            // Updates the highlight only; the listener waits for the settle check.
            selectedIndex = (t.toFloat() / itemHeight).roundToInt().coerceIn(0, items.size - 1)
            refreshRows()
        }
    }

    // The middle row (the current choice) is dark, the rows around it grey.
    private fun refreshRows() {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as TextView).setTextColor(
                if (i == selectedIndex + offset) Color.parseColor("#333333") else Color.parseColor("#BBBBBB")
            )
        }
    }
}
