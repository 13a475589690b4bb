/*
 * Opens the about screen and checks its texts. It then shows the permission-denied dialog for type
 * 2, whose wording is about storage, and checks that its settings button opens this app's details
 * settings and dismisses the dialog.
 */
package com.zs.camera.women.photo

import android.provider.Settings
import android.view.View
import app.widget.dialog.PermissionDeniedDialog
import com.talbevik.main.ui.ViewCacheActivity
import com.zs.camera.women.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class DialogsTest : PhotoCase() {

    @Test
    fun aboutScreenAndTheDeniedDialogOpensTheSettings() {
        val about = open(ViewCacheActivity::class.java)
        assertEquals(listOf("关于我们", "趣味相机"), texts(about.window.decorView))

        val denied = PermissionDeniedDialog(about, 2).apply { show() }
        assertEquals(listOf("权限未开启", "您已拒绝“存储权限”，无法读取和保存相册图片，请前往设置开启权限", "取消", "去设置"), denied.shows())
        denied.findViewById<View>(R.id.tv_denied_setting).performClick()
        val settings = about.next()!!
        // The action and the package: data of this app are compared as one pair.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${ctx.packageName}", settings.action to settings.dataString)
        assertFalse(denied.isShowing)
    }
}
