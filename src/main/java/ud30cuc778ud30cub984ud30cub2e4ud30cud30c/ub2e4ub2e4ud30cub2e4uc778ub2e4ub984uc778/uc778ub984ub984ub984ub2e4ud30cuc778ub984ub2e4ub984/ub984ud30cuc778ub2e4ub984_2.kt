package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import android.app.Activity
import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar

/**
 * Status-bar settings of one activity, applied through ImmersionBar when the chain ends.
 */
class ub984ud30cuc778ub2e4ub984_2 private constructor(private val bar: ImmersionBar) {

    /** Dark status-bar icons (when supported), else the bar is darkened by statusAlpha. */
    fun 다다인다(isDarkFont: Boolean, statusAlpha: Float): ub984ud30cuc778ub2e4ub984_2 {
        bar.statusBarDarkFont(isDarkFont, statusAlpha)
        return this
    }

    /** Status-bar colour from a colour resource. */
    fun 다다다름(@ColorRes statusBarColor: Int): ub984ud30cuc778ub2e4ub984_2 {
        bar.statusBarColor(statusBarColor)
        return this
    }

    /** Applies the settings. */
    fun 파인파름파다파파() {
        bar.init()
    }

    companion object {
        @JvmStatic
        fun 름인인파다파다인다(activity: Activity): ub984ud30cuc778ub2e4ub984_2 = ub984ud30cuc778ub2e4ub984_2(ImmersionBar.with(activity))
    }
}
