package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Glide's request manager of one context.
 */
class ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2(private val context: Context) {

    private val requestManager = Glide.with(context)

    /** A new request that loads into a Drawable. */
    fun 다다인다(): ub2e4ub2e4ub2e4ub984_2 = ub2e4ub2e4ub2e4ub984_2(requestManager.asDrawable(), context)
}
