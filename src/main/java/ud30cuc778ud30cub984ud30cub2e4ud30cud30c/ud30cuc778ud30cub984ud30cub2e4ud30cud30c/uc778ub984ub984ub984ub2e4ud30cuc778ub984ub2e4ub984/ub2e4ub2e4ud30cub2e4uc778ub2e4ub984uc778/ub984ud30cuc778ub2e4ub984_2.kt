package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation

/** Glide's chain of transformations, applied in list order. */
class ub984ud30cuc778ub2e4ub984_2<T>(transformations: Collection<Transformation<T>>) :
    MultiTransformation<T>(transformations)
