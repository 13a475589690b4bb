/*
 * Wraps the signature Glide builds from the app's resources in a private class that delegates the
 * Key methods to it, so it can be passed where the ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 type
 * is expected.
 */
package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984uc778ub984ub2e4ud30c

import android.content.Context
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.AndroidResourceSignature
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2
import java.security.MessageDigest

/** The cache key of the app's resources (Glide's AndroidResourceSignature): it changes with the app version and configuration. */
object uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 {

    /**
     * Obtains the signature anew on each call; two wrappers of equal signatures compare equal, so
     * they select the same cache entries.
     */
    @JvmStatic
    fun 파다파인인인(context: Context): ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 = ResourceKey(AndroidResourceSignature.obtain(context))

    private class ResourceKey(private val key: Key) : ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 {

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            key.updateDiskCacheKey(messageDigest)
        }

        // Equality and hash follow the wrapped key, as Glide's Key contract needs for cache
        // lookups; a wrapper never equals an unwrapped Key.
        override fun equals(other: Any?): Boolean = other is ResourceKey && key == other.key

        override fun hashCode(): Int = key.hashCode()
    }
}
