package lib.base.utils

import common.util.AppUtils
import java.util.UUID

/**
 * A device id made once (random UUID) and kept in the app store, so it stays the same across starts.
 */
object DeviceUtils {

    private const val KEY = "unique_device_id"

    fun getUniqueDeviceId(): String {
        var id = AppUtils.getString(KEY)
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            AppUtils.put(KEY, id)
        }
        return id
    }
}
