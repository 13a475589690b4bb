// Stand-in for the MMKV library (JNI, cannot load on a desktop JVM): SharedPreferences-backed.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * A key-value store; the default instance is the SharedPreferences file "mmkv.default".
 */
class MMKV private constructor(private val prefs: SharedPreferences) {

    fun decodeInt(key: String): Int = prefs.getInt(key, 0)

    companion object {
        private var appContext: Context? = null

        /** Must run once before defaultMMKV(); returns the store's directory. */
        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val context = checkNotNull(appContext) { "You should Call MMKV.initialize() first." }
            return MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
        }
    }
}
