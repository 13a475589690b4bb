/*
 * Shared helpers for the photo screen tests, on top of ScreenCase. They provide the application
 * context, the storage permission pair, the app's photo folder and a two-colour test picture. They
 * also cover launching, taps that idle past the click debounce, and readers for the latest started
 * intent, dialog and toast. answerPermissions completes a pending system permission request with
 * the names and results extras the activity reads back.
 */
package com.zs.camera.women.photo

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zs.camera.women.R
import com.zs.camera.women.ScreenCase
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** What the photo tests share: storage access, a picture, the photo folder, taps and permission answers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class PhotoCase : ScreenCase() {

    /**
     * A getter, so each use reads the current test's application.
     */
    val ctx get() = RuntimeEnvironment.getApplication()
    val storage = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * The folder under external storage is named by the app_name string.
     */
    val photoDir get() = File(Environment.getExternalStorageDirectory(), ctx.getString(R.string.app_name))
    /**
     * Empty when the folder does not exist, since listFiles then returns null.
     */
    fun saved(): List<File> = photoDir.listFiles()?.toList() ?: emptyList()

    /** Storage permissions and all-files access, as the user allows them on SDK 35. */
    fun grantStorage() {
        // Grants both permissions, registers external storage as a directory, and maps the app's
        // uid to its package. The all-files op is then allowed for that uid and package.
        shadowOf(ctx).grantPermissions(*storage.toTypedArray())
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        shadowOf(ctx.packageManager).setPackagesForUid(ctx.applicationInfo.uid, ctx.packageName)
        shadowOf(ctx.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, ctx.applicationInfo.uid, ctx.packageName, AppOpsManager.MODE_ALLOWED
        )
    }

    /** A 300x200 PNG, left half red, right half blue. */
    fun picture(file: File = File(ctx.cacheDir, "pic.png")): String {
        val b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        b.eraseColor(Color.RED)
        // Columns 150 to 299 are blue, so pixel (0, 0) is red and a horizontal mirror puts blue
        // there.
        for (x in 150 until 300) for (y in 0 until 200) b.setPixel(x, y, Color.BLUE)
        file.parentFile!!.mkdirs()
        file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * setup() runs the lifecycle to resumed, and visible() attaches the window so the views are
     * laid out.
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent).setup().visible().get()

    /** Idles past the click helper's 500 ms debounce. */
    fun idle(ms: Long = 600) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /**
     * Each tap idles 600 ms after the click, so the next tap in a test is not swallowed by the
     * debounce.
     */
    fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }

    fun Activity.title() = findViewById<TextView>(R.id.tv_title).text.toString()

    /**
     * Pops the intent, so a second call returns the next one started, or null when none is left.
     */
    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun Dialog.shows(): List<String> = if (isShowing) texts(window!!.decorView) else emptyList()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Measures and lays out at 1080x1920 first, so the holder for the position is bound; the !!
     * throws if it is not.
     */
    fun RecyclerView.cell(position: Int): View {
        measure(1080, 1920)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Answers the system permission prompt this activity started; returns the permissions asked for. */
    fun Activity.answerPermissions(grant: Boolean): List<String> {
        // The permission request is started as an activity carrying the names. Results use 0 for
        // granted and -1 for denied, as PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED
        // do.
        val request = next()!!
        val names = request.getStringArrayExtra(NAMES)!!
        // Granting on the shadow as well makes later permission checks agree with the answer
        // given.
        if (grant) shadowOf(ctx).grantPermissions(*names)
        val results = IntArray(names.size) { if (grant) 0 else -1 }
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(NAMES, names).putExtra(RESULTS, results))
        idle()
        return names.toList()
    }

    /** [intent] opens [screen], with the picker's "type" and "imageUri" where given. */
    fun assertOpened(screen: Class<*>, intent: Intent?, type: Int? = null, imageUri: String? = null) {
        assertEquals(screen.name, intent?.component?.className)
        // type and imageUri are checked only when passed; a missing type extra reads as 0.
        type?.let { assertEquals(it, intent!!.getIntExtra("type", 0)) }
        imageUri?.let { assertEquals(it, intent!!.getStringExtra("imageUri")) }
    }

    private companion object {
        /**
         * The platform's extra keys for the names and the results of a permission request.
         */
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
