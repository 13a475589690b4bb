/*
 * Gates actions behind Android runtime permissions, special storage and settings access, and login
 * state. Most wrappers funnel into requestPermissions, which picks a path by requestCode and
 * Android version. On Android 11+ codes 2 and 4 send the user to a system settings screen (results
 * come back under request codes 1111 or 105) and do not run the callback on that path. Otherwise
 * granted permissions run the callback at once, and missing ones show PermissionTipDialog, whose
 * onSetting asks the system through RxPermissions.
 */
package app.define.lambda

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.widget.dialog.PermissionDeniedDialog
import app.ui.dialog2.PermissionTipDialog
import com.talbevik.vnnnc.login.LoginActivity
import com.cnnvnn.eess.QWMHSJ
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.startActivity
import ub2e4ub2e4ub2e4ub984.uc778ub984ub984uc778ud30cud30c.ub984ub2e4ub2e4ub984ud30cud30cub984ud30c_2
import java.util.regex.Pattern

@JvmField
val CAMERA_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA)

fun hasPermissions(vararg permissions: String): Boolean =
    permissions.all {
        // Every listed permission must be granted; with no arguments `all` returns true.
        ContextCompat.checkSelfPermission(QWMHSJ.instance, it) == PackageManager.PERMISSION_GRANTED
    }

fun Activity.invokeOptionalCallBack(callBack: (() -> Unit)?) {
    callBack?.invoke()
}

fun Activity.invokeCallBack(callBack: () -> Unit) {
    callBack()
}

val isLoggedIn: Boolean
    get() = ub984ub2e4ub2e4ub984ud30cud30cub984ud30c_2.름파다인("is_login")

/**
 * Any null or non-matching input returns false.
 */
fun isMobileNumber(mobiles: String?): Boolean {
    var matches = false
    try {
        // Matches exactly eleven digits: a 1, then 3 to 9, then nine more, so "13812345678" passes
        // and "12812345678" fails.
        val pattern = Pattern.compile("^1[3-9]\\d{9}$")
        // A null input makes matcher throw NullPointerException, which the catch turns into false.
        val matcher = pattern.matcher(mobiles)
        matches = matcher.matches()
    } catch (e: Exception) {
        // any failure counts as not a mobile number
    }
    return matches
}

@Suppress("DEPRECATION")
fun FragmentActivity.requestPermissions(
    vararg permissions: String, requestCode: Int, callBack: () -> Unit
) {
    // On Android 11+ codes 2 and 4 need all-files access, code 4 also the write-settings permission
    if ((requestCode == 2 || requestCode == 4) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Code 2 needs only all-files access; the runtime permissions passed in are not checked on
        // this path.
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
                AlertDialog.Builder(this)
                    .setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定") { _, _ ->
                        startActivityForResult(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1111)
                    }.show()
            else
                callBack()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() ||
            !Settings.System.canWrite(this)
        )
            // Because && binds tighter than ||, this shows when all-files access is missing or
            // write-settings is not allowed. The button handles all-files first, so a later call
            // with that granted leads on to write-settings.
            AlertDialog.Builder(this)
                .setMessage("本程序需要您同意允许访问所有文件权限和修改系统设置权限")
                .setPositiveButton("确定") { _, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
                        startActivityForResult(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1111)
                    else
                        startActivityForResult(Intent("android.settings.action.MANAGE_WRITE_SETTINGS").apply {
                            // The package URI opens the write-settings page for this app.
                            data = Uri.parse("package:" + packageName)
                        }, 105)
                }.show()
        else
            callBack()
    } else if (if (requestCode == 4) hasPermissions(
            *permissions
        ) && Settings.System.canWrite(this)
        else hasPermissions(*permissions)
    ) {
        // Reached for codes other than 2 and 4, or below Android 11; there code 4 also needs
        // write-settings access.
        callBack()
    } else {
        // The system prompt only starts from the tip dialog's onSetting, not straight away.
        PermissionTipDialog(this, requestCode).apply {
            settingListener = object : PermissionTipDialog.SettingListener {
                override fun onSetting() {
                    // requestEach emits one result per permission; they fold into one (the first
                    // denied, else a granted one), so callBack runs once when all are granted and
                    // one denial dialog opens otherwise.
                    RxPermissions(this@requestPermissions).requestEach(*permissions)
                        .reduce { a, b -> if (a.granted) b else a }
                        .subscribe {
                            // For results granted, denied, granted the fold keeps the denied one,
                            // so the denial dialog opens. An empty list never gets here, because
                            // it already passes the check above.
                            if (it.granted)
                                callBack?.invoke()
                            else
                                PermissionDeniedDialog(this@requestPermissions, requestCode).show()
                        }
                }
            }
        }.show()
    }
}

/**
 * Returns true after running action when logged in; otherwise opens LoginActivity and returns
 * false without running action.
 */
fun Context.jumpLogin(action: () -> Unit): Boolean {
    return if (isLoggedIn)
        true.apply { action() }
    else
        false.apply {
            startActivity<LoginActivity>()
        }
}

@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) {
    // The listener receives a View, which is this receiver, so the cast back to T holds.
    setOnClickListener { block(it as T) }
}

/**
 * Runs callBack at once with no permission check, as do onSelected and runWithPermission.
 */
fun Activity.requestPermission(callBack: () -> Unit) {
    invokeCallBack(callBack)
}

/**
 * Without the rename this would get the same JVM signature as the Activity extension above.
 */
@JvmName("requestPermissionFor")
fun requestPermission(activity: Activity, callBack: () -> Unit) {
    activity.invokeCallBack(callBack)
}

fun FragmentActivity.requestPermission(permissions: Array<String>, requestCode: Int, callBack: () -> Unit) {
    requestPermissions(*permissions, requestCode = requestCode, callBack = callBack)
}

/**
 * Uses code 2, so Android 11+ checks all-files access and older versions request these two
 * permissions.
 */
fun FragmentActivity.runWithStoragePermission(callBack: () -> Unit) {
    requestPermissions(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
        requestCode = 2, callBack = callBack
    )
}

fun onSelected(activity: Activity, callBack: () -> Unit) {
    activity.invokeCallBack(callBack)
}

fun Activity.runWithPermission(onGranted: () -> Unit) {
    invokeCallBack(onGranted)
}

fun <T : View> T.setOnClick(block: (T) -> Unit) {
    click(block)
}

/**
 * Same all-granted rule as the top-level check, but against the given context.
 */
fun Array<out String>.hasPermissions(context: Context): Boolean =
    all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
