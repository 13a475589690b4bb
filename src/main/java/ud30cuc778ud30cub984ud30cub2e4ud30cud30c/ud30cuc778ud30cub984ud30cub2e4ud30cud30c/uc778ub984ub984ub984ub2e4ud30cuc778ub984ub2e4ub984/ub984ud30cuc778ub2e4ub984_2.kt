package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * How a loaded image appears: the transition factory to use.
 */
abstract class ub984ud30cuc778ub2e4ub984_2 {

    @JvmField
    var 파인파름파다파파: TransitionFactory<Drawable>? = null
}
