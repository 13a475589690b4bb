package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2

/**
 * Load options, kept as Glide request options. Each call returns these options for chaining.
 */
abstract class uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {

    internal var glideOptions: RequestOptions = RequestOptions()
        private set

    /** Image shown while loading. */
    fun 름인인파다파다인다(resourceId: Int): uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {
        glideOptions = glideOptions.placeholder(resourceId)
        return this
    }

    /** Image shown when the load fails. */
    fun 름인다다름파파다(resourceId: Int): uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {
        glideOptions = glideOptions.error(resourceId)
        return this
    }

    /** Cache signature: a different key makes a different cache entry. */
    fun 름다다름파파름파(signature: ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2): uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {
        glideOptions = glideOptions.signature(signature)
        return this
    }

    /** Applies the bitmap transformation. */
    fun 다인다름파파파파파(transformation: Transformation<Bitmap>): uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {
        glideOptions = glideOptions.transform(transformation)
        return this
    }

    /** Applies the bitmap transformation; when not required, only to types that support it. */
    fun 파다인름름(transformation: Transformation<Bitmap>, isRequired: Boolean): uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {
        glideOptions = if (isRequired) glideOptions.transform(transformation) else glideOptions.optionalTransform(transformation)
        return this
    }

    /** Crops the image to fill the target from its centre. */
    fun 파다파인인인(): uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {
        glideOptions = glideOptions.centerCrop()
        return this
    }
}
