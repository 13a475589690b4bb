package image.transform.shape.border

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778

/**
 * Rounded corners of the given radius in px, inset by margin, on the chosen sides.
 */
class RoundedCorners(radius: Int, margin: Int, side: RoundedCorners.Side) :
    ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778(radius, margin, side.type) {

    enum class Side(internal val type: RoundedCornersTransformation.CornerType) {
        ALL(RoundedCornersTransformation.CornerType.ALL)
    }
}
