package com.zs.camera.women

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start under Robolectric (not a test: surefire's default patterns skip it; README runs it with
 * -Dtest=AppStart). Starts the stub server, launches the launcher activity through its launcher intent, prints the
 * texts the screen shows and writes a PNG of it to app/target/start/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : ScreenCase() {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // let the screen's network calls come back
        repeat(20) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        val root = activity.window.decorView
        println("== ${type.name} shows:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start/screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $png")
    }
}
