// Stand-in for AndroidAutoSize's LogUtils (not served by any registry): error lines to logcat.
package me.jessyan.autosize.utils

import android.util.Log

object LogUtils {

    private const val TAG = "AutoSize"

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
