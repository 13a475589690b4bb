/*
 * initV sets up the status bar, puts the title extra in place and makes back finish the screen.
 * initD then fetches the config list on the main dispatcher and shows the value of the entry whose
 * key equals the "url" extra. Any failure is swallowed, so the content view keeps its layout text.
 */
package com.app.ui.agreement

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.service.ApiClient
import com.talbevik.main.base.BaseActivity
import com.talbevik.main.util.StatusBarUtil
import com.zs.camera.women.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows one agreement: the "title" extra as title and the text the back end keeps for the "url"
 * extra's key (protocol/config/getConfig).
 */
class AgreementActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.initStatusBar(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initD() {
        val key = intent.getStringExtra("url")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Type 2 selects base_url_own.
                val response = ApiClient(2).createService().getProtocolConfig()
                // The first entry with a matching key wins. Null data or no match leaves the text
                // unchanged. A null extra matches only an entry whose configKey is null.
                val item = response.data?.firstOrNull { it.configKey == key }
                if (item != null) {
                    findViewById<TextView>(R.id.tv_content).text = item.configValue
                }
            } catch (e: Exception) {
            }
        }
    }
}
