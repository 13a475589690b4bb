/*
 * Opens the agreement screen with a key in the url extra and a title in the title extra. It checks
 * that the title view shows the title, and that the content, which is filled in only after setup,
 * begins with the text kept for that key.
 */
package com.zs.camera.women.account

import android.content.Intent
import android.widget.TextView
import com.app.ui.agreement.AgreementActivity
import com.zs.camera.women.R
import com.zs.camera.women.ScreenCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AgreementTest : ScreenCase() {

    @Test
    fun showsTheTextKeptForItsKey() {
        val a = Robolectric.buildActivity(
            AgreementActivity::class.java,
            Intent().putExtra("url", "sdk_list_agreement").putExtra("title", "第三方SDK列表")
        ).setup().get()
        val content = a.findViewById<TextView>(R.id.tv_content)
        // The content arrives after the activity is built, so the main looper runs until the
        // content is non-empty before anything is compared.
        waitFor("agreement text") { content.text.isNotEmpty() }
        assertEquals("第三方SDK列表", a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(content.text.toString(), content.text.startsWith("第三方SDK列表\n\n1. 统计分析SDK"))
    }
}
