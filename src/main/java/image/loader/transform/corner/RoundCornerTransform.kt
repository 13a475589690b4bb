package image.loader.transform.corner

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778

/**
 * Rounded corners of the given radius in px, inset by margin, on the chosen corners.
 */
class RoundCornerTransform(radius: Int, margin: Int, cornerType: RoundCornerTransform.CornerType) :
    ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778(radius, margin, cornerType.type) {

    enum class CornerType(internal val type: RoundedCornersTransformation.CornerType) {
        ALL(RoundedCornersTransformation.CornerType.ALL)
    }
}
