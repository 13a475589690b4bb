package com.talbevik.main.util

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore a repeat tap on the same view within INTERVAL ms.
 */
object ClickUtils {

    private const val INTERVAL = 500L

    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, listener: OnEventClickListener) {
        setOnEventClick(view) { listener.onEventClick() }
    }

    fun setOnEventClick(view: View, block: () -> Unit) {
        var lastClick = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= INTERVAL) {
                lastClick = now
                block()
            }
        }
    }
}
