package com.talbevik.main.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status-bar helpers over ImmersionBar.
 */
object StatusBarUtil {

    /** Adds the status-bar height to the view's top padding, so a title bar clears the status bar. */
    fun setTopPadding(activity: Activity, view: View) {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + ImmersionBar.getStatusBarHeight(activity),
            view.paddingRight,
            view.paddingBottom
        )
    }

    /** Transparent status bar with dark icons. */
    fun initStatusBar(activity: Activity) {
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }
}
