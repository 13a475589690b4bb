package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import android.content.Context

/**
 * Entry point of the image loads: the request manager of a context (Glide.with).
 */
object ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778 {

    @JvmStatic
    fun 파다름름(context: Context): ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 = ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2(context)
}
