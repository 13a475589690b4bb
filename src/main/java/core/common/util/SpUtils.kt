package core.common.util

import android.content.Context
import android.content.SharedPreferences
import com.cnnvnn.eess.QWMHSJ

/**
 * A named SharedPreferences file; a blank name is the app's one default store (the file the MMKV
 * stand-in's default instance uses as well).
 */
class SpUtils private constructor(name: String, mode: Int) {

    val sp: SharedPreferences =
        QWMHSJ.instance.getSharedPreferences(if (name.isBlank()) DEFAULT_NAME else name, mode)

    companion object {
        const val DEFAULT_NAME = "mmkv.default"

        @JvmStatic
        @JvmOverloads
        fun getInstance(name: String = "", mode: Int = Context.MODE_PRIVATE): SpUtils = SpUtils(name, mode)
    }
}
