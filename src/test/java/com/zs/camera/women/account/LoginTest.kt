/*
 * Logs in on the login screen against the stub server: request an SMS code, type it, agree to the
 * terms and log in. It also covers the refusals for a bad phone, a short code, a wrong code and a
 * stopped server. AccountRoutes.smsCodeOf gives the code the server issued, and AppUtils holds the
 * stored login state.
 */
package com.zs.camera.women.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talbevik.vnnnc.login.LoginActivity
import com.zs.camera.women.R
import com.zs.camera.women.ScreenCase
import common.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes
import stubserver.StubServer
import java.util.concurrent.TimeUnit

class LoginTest : ScreenCase() {

    private val phone = "13812345678"

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun logsInBySmsCodeRenewingAnExpiredToken() {
        // An old token is stored first, so a successful login can be seen replacing it.
        AppUtils.put("login_token", "expired")
        val a = open()
        val login = a.findViewById<View>(R.id.tv_btn)
        a.type(R.id.et_phone, phone)
        a.tap(R.id.tv_get_sms)
        waitFor("SMS sent") { toast() == "短信发送成功" }
        // Right after sending, the button shows the countdown at 59s, and login stays disabled
        // until a code is typed.
        assertEquals("重新获取（59s）", a.findViewById<TextView>(R.id.tv_get_sms).text.toString())
        assertFalse(login.isEnabled)
        a.type(R.id.et_sms, AccountRoutes.smsCodeOf(phone)!!)
        assertTrue(login.isEnabled)

        login.performClick()
        // Without the agreement ticked, the click only toasts and the screen stays open.
        assertEquals("登录需要同意用户协议", toast())
        assertFalse(a.isFinishing)
        a.tap(R.id.iv_select_agree)
        // A second passes so the next click on the same button is not dropped by the click
        // debounce.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        login.performClick()

        waitFor("login") { a.isFinishing }
        assertEquals(200, shadowOf(a).resultCode)
        assertTrue(AppUtils.getBoolean("is_login"))
        assertEquals(phone, AppUtils.getString("login_phone"))
        assertNotEquals("expired", AppUtils.getString("login_token"))
    }

    @Test
    fun refusesBadPhoneShortCodeAndWrongCode() {
        val a = open()
        val login = a.findViewById<View>(R.id.tv_btn)
        a.type(R.id.et_phone, "12812345678")
        a.tap(R.id.tv_get_sms)
        // The phone is checked before any request goes out, so no code is issued for it.
        assertEquals("请输入正确的手机号码", toast())

        a.type(R.id.et_phone, phone)
        // A three-digit code keeps login disabled even with a valid phone.
        a.type(R.id.et_sms, "123")
        assertFalse(login.isEnabled)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        a.tap(R.id.tv_get_sms)
        waitFor("SMS code") { AccountRoutes.smsCodeOf(phone) != null }
        // Types whichever of two codes differs from the issued one, so the code is wrong whatever
        // the server generated.
        a.type(R.id.et_sms, if (AccountRoutes.smsCodeOf(phone) == "1111") "2222" else "1111")
        a.tap(R.id.iv_select_agree)
        login.performClick()
        waitFor("server message") { toast() == "验证码错误" }
        assertFalse(a.isFinishing)
        assertFalse(AppUtils.getBoolean("is_login"))
    }

    @Test
    fun smsRequestWithServerDownShowsTheFailure() {
        // With the server stopped before the screen opens, the text of the connection failure
        // reaches the toast.
        StubServer.stop()
        val a = open()
        a.type(R.id.et_phone, phone)
        a.tap(R.id.tv_get_sms)
        waitFor("failure message") { toast() != null }
        assertTrue(toast()!!, toast()!!.contains("Failed to connect"))
        assertFalse(a.isFinishing)
    }
}
