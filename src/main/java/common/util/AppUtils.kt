/*
 * Small helpers built on QWMHSJ.instance as their context: toasts, a connectivity check, reads and
 * writes of the default SpUtils preferences, date formatting, the package's version and channel,
 * and view models created from Koin. Preference writes go through apply, so they are visible to
 * reads at once and reach disk later.
 */
package common.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.cnnvnn.eess.QWMHSJ
import core.common.util.SpUtils
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

/**
 * The app's key-value store (the default SpUtils file) plus small app helpers.
 */
object AppUtils {

    /**
     * Looked up on each access; the platform returns the same SharedPreferences object for the
     * same file name, so every helper here sees the same data.
     */
    private val sp get() = SpUtils.getInstance().sp

    fun showToast(msg: String) {
        // Uses QWMHSJ.instance rather than an activity, so it can be called from any screen; Toast
        // still needs a thread with a Looper, such as the main thread.
        Toast.makeText(QWMHSJ.instance, msg, Toast.LENGTH_SHORT).show()
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = QWMHSJ.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // False both when there is no active network and when it exists but is not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A missing key reads as an empty string, the same as a stored empty one.
     */
    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // null removes the key; any type not listed is stored as its toString(), e.g. a Float 1.5f
        // becomes "1.5" and must be read back as a string.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun clearFlag(key: String) {
        sp.edit().remove(key).apply()
    }

    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

    fun isBlank(s: String?): Boolean = s.isNullOrBlank()

    /**
     * A new formatter on each call, because SimpleDateFormat instances are not thread-safe to
     * share.
     */
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** versionName of the installed package. */
    val appVersion: String
        get() = QWMHSJ.instance.packageManager.getPackageInfo(QWMHSJ.instance.packageName, 0).versionName ?: ""

    /** The manifest's UMENG_CHANNEL meta-data value, "" when the manifest names none. */
    @Suppress("DEPRECATION")
    fun channelName(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }

    /** The view model of [clazz] for [owner], built by the Koin definition started in the Application. */
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T {
        // The factory ignores modelClass and asks Koin's global container for clazz;
        // ViewModelProvider calls it only when the owner's store has no model for clazz.java yet,
        // so later calls get the stored instance and their qualifier and parameters go unused.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                GlobalContext.get().get<Any>(clazz, qualifier, parameters) as V
        }
        return ViewModelProvider(owner, factory)[clazz.java]
    }
}
