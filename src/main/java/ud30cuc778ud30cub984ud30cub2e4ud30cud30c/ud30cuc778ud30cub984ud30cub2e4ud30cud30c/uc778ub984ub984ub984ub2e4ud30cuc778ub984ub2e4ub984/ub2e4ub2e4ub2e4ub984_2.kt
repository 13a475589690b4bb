package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

/**
 * One image request. Options, thumbnail and size go straight to the Glide request; the model and
 * the transition are public fields that callers fill, read when the request is started by the
 * into call.
 */
class ub2e4ub2e4ub2e4ub984_2(private var requestBuilder: RequestBuilder<Drawable>, context: Context) {

    /** The context the request belongs to. */
    @JvmField
    val 다다다다파름: Context = context

    /** The model to load: a resource id or a path/URL string. */
    @JvmField
    var 다다름인인다파름다파: Any? = null

    /** Whether a model has been set. */
    @JvmField
    var 다다다름름인파파: Boolean = false

    /** The transition played when the image arrives; null for Glide's default. */
    @JvmField
    var 파다파파파파: ub984ud30cuc778ub2e4ub984_2? = null

    /** Whether the transition is still the default one. */
    @JvmField
    var 파름파다름: Boolean = true

    /** Applies the options; returns this request. */
    fun 파름파인파인다파파인(options: uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984): ub2e4ub2e4ub2e4ub984_2 {
        requestBuilder = requestBuilder.apply(options.glideOptions)
        return this
    }

    /** Loads a thumbnail of this size fraction first. */
    @Suppress("DEPRECATION")
    fun 다다다다다다파(sizeMultiplier: Float): ub2e4ub2e4ub2e4ub984_2 {
        requestBuilder = requestBuilder.thumbnail(sizeMultiplier)
        return this
    }

    /** Loads at this size in pixels. */
    fun 다다파다인다름인(width: Int, height: Int): ub2e4ub2e4ub2e4ub984_2 {
        requestBuilder = requestBuilder.override(width, height)
        return this
    }

    /** Starts the request into the view. */
    fun 다다다다파름(view: ImageView) {
        var request = when (val model = 다다름인인다파름다파) {
            is Int -> requestBuilder.load(model)
            is String -> requestBuilder.load(model)
            else -> requestBuilder.load(model)
        }
        val factory = 파다파파파파?.파인파름파다파파
        if (factory != null) {
            request = request.transition(DrawableTransitionOptions.with(factory))
        }
        request.into(view)
    }
}
