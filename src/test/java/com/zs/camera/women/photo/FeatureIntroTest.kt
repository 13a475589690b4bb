/*
 * Drives the feature intro screen, whose look depends on its type extra. It checks which media
 * view shows, how use-now leads to the image picker with the same type, and how a storage refusal
 * is remembered in the isFirstStorage flag until cleared.
 */
package com.zs.camera.women.photo

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ui.dialog2.PermissionTipDialog
import app.widget.dialog.PermissionDeniedDialog
import com.talbevik.main.feature.display.FunctionalDisplayActivity
import com.talbevik.vnnnc.picker.ImagePickerActivity
import com.zs.camera.women.R
import common.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureIntroTest : PhotoCase() {

    /**
     * True only for VISIBLE; both invisible and gone count as hidden.
     */
    private fun FunctionalDisplayActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsTheFeatureAndUseNowOpensThePicker() {
        // Type 2 shows the animation and hides the image; type 25 below does the reverse.
        val intro = open(FunctionalDisplayActivity::class.java, Intent().putExtra("type", 2))
        assertEquals(listOf("返回", "老照片修复", "无损修复高清画质，还原你记忆中的色彩", "立即使用"), texts(intro.window.decorView))
        assertTrue(intro.shown(R.id.lottie_functional_display))
        assertFalse(intro.shown(R.id.iv_functional_display))

        // With storage granted beforehand, use-now opens the picker with no tip dialog and
        // finishes the intro.
        grantStorage()
        intro.tap(R.id.tv_functional_display_immediate_use)
        assertOpened(ImagePickerActivity::class.java, intro.next(), 2)
        assertTrue(intro.isFinishing)

        val rating = open(FunctionalDisplayActivity::class.java, Intent().putExtra("type", 25))
        assertEquals("图片评分", rating.findViewById<TextView>(R.id.functional_display_title).text.toString())
        assertTrue(rating.shown(R.id.iv_functional_display))
        assertFalse(rating.shown(R.id.lottie_functional_display))
        rating.tap(R.id.functional_display_back)
        assertTrue(rating.isFinishing)
    }

    @Test
    fun storageRefusalIsRememberedAndAGrantOpensThePickerOnce() {
        val intro = open(FunctionalDisplayActivity::class.java, Intent().putExtra("type", 8))
        intro.tap(R.id.tv_functional_display_immediate_use)
        // Without storage, the first tap shows the tip dialog, and its button starts the system
        // prompt.
        val tip = dialog()
        assertTrue(tip is PermissionTipDialog)
        assertEquals("去开启", tip.findViewById<TextView>(R.id.bt_setting).text.toString())
        tip.findViewById<View>(R.id.bt_setting).performClick()
        assertEquals(storage, intro.answerPermissions(grant = false))
        // A refusal sets isFirstStorage and shows the denied dialog, and no picker opens.
        assertTrue(AppUtils.getBoolean("isFirstStorage"))
        val denied = dialog()
        assertTrue(denied is PermissionDeniedDialog && denied.isShowing)
        assertNull(intro.next())

        // once refused, the next tap goes straight to the denied dialog
        intro.tap(R.id.tv_functional_display_immediate_use)
        assertTrue(dialog() is PermissionDeniedDialog)
        // The repeat tap builds a new denied dialog rather than reshowing the old one, and it
        // skips the tip.
        assertNotSame(denied, dialog())
        assertNull(intro.next())

        // Once the flag is cleared, the same tip shows again, and a grant opens the picker exactly
        // once and finishes the intro.
        AppUtils.clearFlag("isFirstStorage")
        intro.tap(R.id.tv_functional_display_immediate_use)
        assertTrue(dialog() === tip && tip.isShowing)
        tip.findViewById<View>(R.id.bt_setting).performClick()
        intro.answerPermissions(grant = true)
        assertOpened(ImagePickerActivity::class.java, intro.next(), 8)
        assertNull(intro.next())
        assertTrue(intro.isFinishing)
    }
}
