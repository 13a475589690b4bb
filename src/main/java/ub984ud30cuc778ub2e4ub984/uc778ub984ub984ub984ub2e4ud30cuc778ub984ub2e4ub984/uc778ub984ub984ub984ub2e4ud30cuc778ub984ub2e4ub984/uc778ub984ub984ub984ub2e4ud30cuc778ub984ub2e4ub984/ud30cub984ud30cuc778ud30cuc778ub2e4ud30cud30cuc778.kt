package ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Rounds all four corners with the given radius in px (glide-transformations); subclasses also
 * choose the margin and the corners.
 */
open class ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778 : RoundedCornersTransformation {

    constructor(radius: Int) : super(radius, 0)

    protected constructor(radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) :
        super(radius, margin, cornerType)
}
