package com.zs.camera.women

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * Base of the screen tests: the stub server runs around each test; Koin, started by each test's Application, stops.
 * An exception uncaught on the main thread (a crash on a device) fails the test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenCase {

    private val crashes = mutableListOf<Throwable>()

    @Before
    fun startServer() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        StubServer.start()
    }

    @After
    fun stopAll() {
        StubServer.stop()
        stopKoin()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals("uncaught exceptions", emptyList<Throwable>(), crashes)
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /** The texts that [view] shows. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
