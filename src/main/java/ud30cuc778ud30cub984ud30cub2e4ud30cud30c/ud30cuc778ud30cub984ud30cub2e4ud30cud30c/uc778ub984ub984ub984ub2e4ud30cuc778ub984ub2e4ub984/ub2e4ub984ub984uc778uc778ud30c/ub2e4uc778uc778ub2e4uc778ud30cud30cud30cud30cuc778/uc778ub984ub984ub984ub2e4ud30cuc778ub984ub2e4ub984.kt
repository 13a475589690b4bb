package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.ub2e4uc778uc778ub2e4uc778ud30cud30cud30cud30cuc778

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/** Glide's cross-fade of the given duration in ms. */
class uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(duration: Int, isCrossFadeEnabled: Boolean) :
    DrawableCrossFadeFactory(duration, isCrossFadeEnabled)
