package com.zs.camera.women.tabs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talbevik.main.MainActivity
import com.zs.camera.women.ScreenCase
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.data
import java.util.concurrent.TimeUnit

/** Steps of the tab tests. */
abstract class TabsCase : ScreenCase() {

    val app get() = RuntimeEnvironment.getApplication()

    /** The appkey the key SDK hands out. */
    val key get() = Gson().fromJson(data("keys.json"), Map::class.java)["jishu"] as String

    @Suppress("UNCHECKED_CAST")
    fun records(name: String) = Gson().fromJson(data(name), List::class.java) as List<Map<String, Any>>

    fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()

    /** Taps a tab of the bottom bar and lets its fragment transaction run. */
    fun MainActivity.tab(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    fun next(from: Activity, type: Class<*>? = null): Intent = shadowOf(from).nextStartedActivity.also {
        if (type != null) assertEquals(type.name, it.component!!.className)
    }

    /** A tap after the debounce interval of the click helper. */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun item(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Lets answers that should change nothing arrive. */
    fun settle() = repeat(40) {
        ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
        Thread.sleep(25)
    }
}
