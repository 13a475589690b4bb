/*
 * Drives the feedback screen, opened with a feedbackType extra: copying the service contact, a
 * report the stub server records, and the input checks that block sending. Each outcome shows up
 * as the latest toast. AccountRoutes.feedbacks holds what reached the server.
 */
package com.zs.camera.women.account

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.ui.profile.FeedbackActivity
import com.zs.camera.women.R
import com.zs.camera.women.ScreenCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes

class FeedbackTest : ScreenCase() {

    private fun open(type: Int) =
        Robolectric.buildActivity(FeedbackActivity::class.java, Intent().putExtra("feedbackType", type)).setup().get()

    /**
     * Both fields are set before the commit click, so the validation that runs on the click sees
     * the pair as given.
     */
    private fun FeedbackActivity.fill(content: String, contact: String) {
        findViewById<EditText>(R.id.et_idea).setText(content)
        findViewById<EditText>(R.id.et_phone).setText(contact)
        findViewById<View>(R.id.tv_commit).performClick()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun reportReachesTheServerAndClosesWithItsMessage() {
        val a = open(11)
        assertEquals("投诉举报", a.findViewById<TextView>(R.id.tv_title).text.toString())
        a.findViewById<View>(R.id.tv_lxkf).performClick()
        // The contact view opens a dialog whose copy button puts the number on the system
        // clipboard, which is read back below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.copy).performClick()
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456789", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())

        a.findViewById<View>(R.id.rb_ts).performClick()
        // The content has spaces around it, and the sent content below has none, so it is trimmed
        // before sending.
        a.fill(" 拍照后闪退 ", "13812345678")
        waitFor("close") { a.isFinishing }
        assertEquals("提交成功，感谢您的反馈", toast())
        // feedbackType goes out as 2 after the rb_ts button was chosen, though the screen was
        // opened with 11.
        val sent = AccountRoutes.feedbacks.last()
        assertEquals(
            listOf("fdxj", "拍照后闪退", "13812345678", "2"),
            listOf("appSource", "content", "contactInformation", "feedbackType").map { sent[it].asString }
        )
    }

    @Test
    fun checksContactBeforeContentAndWarnsAt200Characters() {
        val a = open(0)
        assertEquals("意见反馈", a.findViewById<TextView>(R.id.tv_title).text.toString())
        // Counted before the invalid submissions, so the final check proves that none of them
        // reached the server.
        val sent = AccountRoutes.feedbacks.size
        // A ten-digit number is refused even though the content is empty, so the contact is
        // checked before the content.
        a.fill("", "1381234567")
        assertEquals("请输入正确的手机号码", toast())
        a.fill("  ", "13812345678")
        assertEquals("反馈内容或者联系人不能为空", toast())
        // Eleven digits starting with 12 are still refused, so the phone check looks at more than
        // length.
        a.fill("好用", "12812345678")
        assertEquals("请输入正确的手机号码", toast())
        // Reaching 200 characters warns as the text is set, with no commit click.
        a.findViewById<EditText>(R.id.et_idea).setText("字".repeat(200))
        assertEquals("已达到最大输入限制", toast())
        assertEquals(sent, AccountRoutes.feedbacks.size)
        assertFalse(a.isFinishing)
    }
}
