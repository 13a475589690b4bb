package ub2e4ub2e4ub2e4ub984.uc778ub984ub984uc778ud30cud30c

import common.util.AppUtils

/**
 * A boolean read from the app's one key-value store, and a not-null check that hands its argument back.
 */
object ub984ub2e4ub2e4ub984ud30cud30cub984ud30c_2 {

    @JvmStatic
    fun 름파다인(key: String): Boolean = AppUtils.getBoolean(key)

    @JvmStatic
    fun <T> 름인인파다파다인다(obj: T, message: String): T = checkNotNull(obj) { message }
}
