/*
 * Extends glide-transformations' RoundedCornersTransformation with a two-argument constructor that
 * leaves the corners to the library's default, and a three-argument one that takes them from the
 * nested enum, which maps each constant to the library's own corner type.
 */
package ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Rounded corners of the given radius in px, inset by margin (glide-transformations).
 */
class ud30cub2e4ud30cuc778uc778uc778 : RoundedCornersTransformation {

    constructor(radius: Int, margin: Int) : super(radius, margin)

    /**
     * Passes the enum constant's library value on.
     */
    constructor(radius: Int, margin: Int, cornerType: ud30cub2e4ud30cuc778uc778uc778.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984) :
        super(radius, margin, cornerType.type)

    /** Which corners are rounded. */
    enum class uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(internal val type: RoundedCornersTransformation.CornerType) {
        ALL(RoundedCornersTransformation.CornerType.ALL)
    }
}
