/*
 * Wraps Glide's ObjectKey around any object so it can serve as a
 * ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2, delegating the disk digest, equality and hash to it.
 */
package ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984uc778ub984ub2e4ud30c

import com.bumptech.glide.signature.ObjectKey
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2
import java.security.MessageDigest

/** A cache key made from any object (Glide's ObjectKey). */
class ud30cub2e4ub984ub984(obj: Any) : ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 {

    private val key = ObjectKey(obj)

    /**
     * ObjectKey digests obj.toString(), so obj needs a toString that reflects its content.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        key.updateDiskCacheKey(messageDigest)
    }

    /**
     * Rests on obj.equals, so an Int 42 and a String "42" give different keys even though their
     * disk digests match.
     */
    override fun equals(other: Any?): Boolean = other is ud30cub2e4ub984ub984 && key == other.key

    override fun hashCode(): Int = key.hashCode()
}
