/*
 * Checks the profile screen against the stub server. It covers the masked phone and version,
 * logging out and back in through the login screen's result, the personal switch, the rows that
 * open other screens, the update check, and the two reset paths. loggedIn seeds the stored state
 * before the activity is built. Each tap first advances the looper one second, so consecutive
 * clicks are not dropped.
 */
package com.zs.camera.women.account

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.define.lambda.isLoggedIn
import com.app.ui.agreement.AgreementActivity
import com.talbevik.main.ui.ViewCacheActivity
import com.app.ui.profile.FeedbackActivity
import com.app.ui.profile.ProfileActivity
import com.talbevik.vnnnc.login.LoginActivity
import com.zs.camera.women.R
import com.zs.camera.women.ScreenCase
import common.util.AppUtils
import core.common.util.SpUtils
import core.dialog.ui.UpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes
import java.util.concurrent.TimeUnit

class ProfileTest : ScreenCase() {

    /**
     * A getter, so each use fetches the app_config preferences where the agreement flag lives.
     */
    private val config get() = SpUtils.getInstance("app_config").sp

    /**
     * The screen reads this state as it starts, so it is all stored before the build; commit()
     * writes the agreement flag synchronously.
     */
    private fun loggedIn(): ProfileActivity {
        AppUtils.put("is_login", true)
        AppUtils.put("login_token", "token")
        AppUtils.put("login_phone", "13812345678")
        AppUtils.put("person_p", true)
        config.edit().putBoolean("agreement_status", true).commit()
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    private fun ProfileActivity.tap(id: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        findViewById<View>(id).performClick()
    }

    /**
     * Pops the next started activity, so each call returns what the latest tap opened.
     */
    private fun ProfileActivity.opened(): Intent = shadowOf(this).nextStartedActivity

    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsLoginStateLogsOutAndOpensEachRow() {
        val a = loggedIn()
        // Only the first three and last four digits stay: 13812345678 shows as 138****5678.
        assertEquals("138****5678", a.text(R.id.tv_phone))
        assertEquals("V 1.0", a.text(R.id.tv_version))
        a.tap(R.id.tv_logout)
        assertFalse(isLoggedIn)
        // Logout clears token and phone to empty strings, so their concatenation is empty.
        assertEquals("", AppUtils.getString("login_token") + AppUtils.getString("login_phone"))
        assertEquals("点击头像登录", a.text(R.id.tv_phone))

        a.tap(R.id.iv_user_img)
        val login = shadowOf(a).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // The login state is stored before result 200 is delivered, and the screen rereads the
        // phone on the result: 13912345678 shows as 139****5678.
        AppUtils.put("is_login", true)
        AppUtils.put("login_phone", "13912345678")
        shadowOf(a).receiveResult(login.intent, 200, null)
        assertEquals("139****5678", a.text(R.id.tv_phone))

        a.findViewById<CheckBox>(R.id.cb_switch).performClick()
        assertFalse(AppUtils.getBoolean("person_p"))
        // Each agreement row opens AgreementActivity with its own key in the url extra.
        mapOf(
            R.id.rl_ys to "privacy_agreement", R.id.rl_xy to "user_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement"
        ).forEach { (row, key) ->
            a.tap(row)
            val agreement = a.opened()
            assertEquals(AgreementActivity::class.java.name, agreement.component!!.className)
            assertEquals(key, agreement.getStringExtra("url"))
        }
        a.tap(R.id.rl_fb)
        assertEquals(FeedbackActivity::class.java.name, a.opened().component!!.className)
        a.tap(R.id.rl_about)
        assertEquals(ViewCacheActivity::class.java.name, a.opened().component!!.className)

        // With no versionConfig set, the server offers V1.1.0, and the sure button opens the
        // download URL with an ACTION_VIEW intent.
        a.tap(R.id.rl_update)
        waitFor("update dialog") { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("发现新版本 V1.1.0"))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        val download = a.opened()
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("http://127.0.0.1:18080/ntyyap/agmbrv/download/latest.apk", download.dataString)
    }

    @Test
    fun updateCheckComparesVersionsSegmentBySegment() {
        val a = loggedIn()
        // versionConfig stays set on AccountRoutes beyond this test, so finally resets it even
        // when an assertion fails.
        try {
            // (status, server version, newer than the app's 1.0); a segment's suffix is left out
            listOf(Triple(1, "1.0", false), Triple(1, "0.9.9", false), Triple(1, "1.0-beta", false), Triple(0, "2.0", false),
                Triple(1, "1.0.1", true))
                .forEach { (status, version, newer) ->
                    AccountRoutes.versionConfig = """{"version_message_info":{"status":$status,"value":{"versionId":
                        "$version","versionBody":"-","downloadUrl":"http://127.0.0.1/a.apk","mustUpdate":false}}}"""
                    // Counting toasts before the tap lets the wait end on either outcome: a new
                    // toast or an update dialog.
                    val toasts = ShadowToast.shownToastCount()
                    a.tap(R.id.rl_update)
                    waitFor(version) { ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() is UpdateDialog }
                    // Only 1.0.1 is newer than 1.0. 1.0 and 1.0-beta tie, 0.9.9 is lower, and
                    // status 0 offers nothing even for 2.0.
                    assertEquals(version, newer, ShadowDialog.getLatestDialog() is UpdateDialog)
                    if (!newer) assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
                }
            // a config value that is no version object: no update is offered, and no crash
            AccountRoutes.versionConfig = """{"version_message_info":{"status":0,"value":"1.1.0"}}"""
            val toasts = ShadowToast.shownToastCount()
            a.tap(R.id.rl_update)
            waitFor("bad config") { ShadowToast.shownToastCount() > toasts }
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        } finally {
            AccountRoutes.versionConfig = null
        }
    }

    private fun assertReset(a: ProfileActivity) {
        // Read with a true default, so a missing key fails this as well as a stored true.
        assertFalse(config.getBoolean("agreement_status", true))
        assertFalse(AppUtils.getBoolean("person_p"))
        assertFalse(isLoggedIn)
        assertEquals("", AppUtils.getString("login_phone"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun accountCancelAsksTwiceThenResets() {
        val a = loggedIn()
        a.tap(R.id.rl_delete)
        // The first confirmation leads to a second dialog, and the account stays logged in until
        // that one is confirmed.
        val first = ShadowDialog.getLatestDialog()
        assertEquals("注销提示", first.findViewById<TextView>(R.id.tv_title).text.toString())
        first.findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper()
        val last = ShadowDialog.getLatestDialog()
        assertEquals("确认注销", last.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(isLoggedIn)
        last.findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper()
        assertReset(a)
    }

    @Test
    fun privacyWithdrawResets() {
        val a = loggedIn()
        a.tap(R.id.rl_delete_user)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper()
        assertReset(a)
    }
}
