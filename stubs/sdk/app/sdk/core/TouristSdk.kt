// Stand-in for the vendor's key SDK (not served by any registry): asks the own back end for the app's keys.
package app.sdk.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.config.base.ConfigBase
import com.cnnvnn.eess.QWMHSJ
import com.google.gson.Gson
import com.zs.camera.women.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * POSTs ntyyap/agmbrv/sdk/keyInfo.json?appSource=..&account=.. on OkHttp's background thread and
 * hands the keys of a code-200 reply to the callback on the main thread. A failed call delivers
 * nothing (logged when debug is on).
 */
object TouristSdk {

    private const val TAG = "TouristSdk"
    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Fetches all keys: appkey, then the baidu, call-show and zijie keys. */
    fun init(appSource: String, debug: Boolean, account: String, cb: ConfigBase) {
        fetch(appSource, debug, account) { keys ->
            cb.jishuInfro(keys.jishu)
            cb.baiduInfro(keys.baiduAk, keys.baiduSk)
            cb.callshowInfro(keys.callshow)
            cb.zijieInfro(keys.zijieAk, keys.zijieSk)
        }
    }

    /** Fetches the appkey of the data API only. */
    fun getJiShuInfo(appSource: String, debug: Boolean, account: String, cb: ConfigBase) {
        fetch(appSource, debug, account) { keys -> cb.jishuInfro(keys.jishu) }
    }

    private fun fetch(appSource: String, debug: Boolean, account: String, deliver: (KeyInfo) -> Unit) {
        val url = QWMHSJ.instance.getString(R.string.base_url_own).toHttpUrl().newBuilder()
            .addPathSegments("ntyyap/agmbrv/sdk/keyInfo.json")
            .addQueryParameter("appSource", appSource)
            .addQueryParameter("account", account)
            .build()
        val request = Request.Builder().url(url).post(ByteArray(0).toRequestBody(null)).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (debug) Log.e(TAG, "key request failed", e)
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() }
                if (debug) Log.d(TAG, "key reply: $text")
                val reply = try {
                    gson.fromJson(text, KeyReply::class.java)
                } catch (e: RuntimeException) {
                    if (debug) Log.e(TAG, "bad key reply", e)
                    null
                }
                val keys = reply?.data
                if (reply?.code == 200 && keys != null) {
                    mainHandler.post { deliver(keys) }
                }
            }
        })
    }

    private class KeyReply(val code: Int, val message: String?, val data: KeyInfo?)

    private class KeyInfo(
        val jishu: String?,
        val baiduAk: String?,
        val baiduSk: String?,
        val callshow: String?,
        val zijieAk: String?,
        val zijieSk: String?
    )
}
