package com.zs.camera.women.photo

import android.provider.Settings
import android.view.View
import app.ui.dialog2.PermissionTipDialog
import app.widget.dialog.PermissionDeniedDialog
import com.talbevik.main.ui.ViewCacheActivity
import com.zs.camera.women.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DialogsTest : PhotoCase() {

    @Test
    fun aboutScreenAndThePermissionDialogs() {
        val about = open(ViewCacheActivity::class.java)
        assertEquals(listOf("关于我们", "趣味相机"), texts(about.window.decorView))

        // type to title, what the message asks for, confirm button
        val tips = mapOf(1 to listOf("相机权限", "“相机权限”，才能拍摄", "去申请"),
            2 to listOf("温馨提示", "“存储权限”，用于读取", "去开启"), 3 to listOf("温馨提示", "“定位权限”，基于", "去开启"))
        for ((type, expected) in tips) {
            var asked = 0
            val tip = PermissionTipDialog(about, type)
            tip.settingListener = object : PermissionTipDialog.SettingListener {
                override fun onSetting() { asked++ }
            }
            tip.show()
            val (title, message, cancel, confirm) = tip.shows()
            assertEquals(listOf(expected[0], true, "取消", expected[2]), listOf(title, expected[1] in message, cancel, confirm))
            tip.findViewById<View>(R.id.bt_cancle).performClick()
            assertEquals(0 to false, asked to tip.isShowing)
            tip.show()
            tip.findViewById<View>(R.id.bt_setting).performClick()
            assertEquals(1 to false, asked to tip.isShowing)
        }

        val camera = PermissionDeniedDialog(about, 1).apply { show() }
        assertTrue(camera.shows()[1].startsWith("您已拒绝“相机权限”"))
        camera.findViewById<View>(R.id.tv_denied_cancel).performClick()
        assertFalse(camera.isShowing)
        val denied = PermissionDeniedDialog(about, 2).apply { show() }
        assertEquals(listOf("权限未开启", "您已拒绝“存储权限”，无法读取和保存相册图片，请前往设置开启权限", "取消", "去设置"), denied.shows())
        denied.findViewById<View>(R.id.tv_denied_setting).performClick()
        val settings = about.next()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${ctx.packageName}", settings.action to settings.dataString)
        assertFalse(denied.isShowing)
    }
}
