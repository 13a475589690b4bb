/*
 * load sends one asynchronous POST through an OkHttpClient that every instance shares. Both
 * callbacks run on OkHttp's worker thread, not the main thread. onFinished is the only signal that
 * the request is over, and no error is passed on.
 */
package app.ui.screen.player

import com.cnnvnn.eess.QWMHSJ
import com.zs.camera.women.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Client of the live-photo video request on the own back end (R.string.base_url_own).
 * POST ntyyap/agmbrv/photo/liveVideo.json with a JSON body
 * {"url", "image" (Base64 picture), "param1", "param2", "param3", "param4"};
 * the answer is {"code":200,"message":"ok","data":{"video":"<Base64 video>"}}.
 * Runs asynchronously: onSuccess(video) for code 200, then onFinished() in every case.
 */
class LiveVideoClient {

    fun load(
        url: String?, image: String?, param1: String, param2: String, param3: Int, param4: String,
        callback: LiveVideoCallback
    ) {
        // A null url or image is sent as an empty string, and param3 stays a JSON number.
        val body = JSONObject()
            .put("url", url ?: "")
            .put("image", image ?: "")
            .put("param1", param1)
            .put("param2", param2)
            .put("param3", param3)
            .put("param4", param4)
            .toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(QWMHSJ.instance.getString(R.string.base_url_own) + PATH)
            .post(body)
            .build()
        client.newCall(request).enqueue(object : Callback {
            // On a network failure only onFinished runs, and the IOException is dropped.
            override fun onFailure(call: Call, e: IOException) {
                callback.onFinished()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // An empty or non-JSON body throws here and is only printed. A code other than
                    // 200 skips onSuccess. A missing "data" object passes null.
                    val json = JSONObject(response.body?.string() ?: "")
                    if (json.optInt("code") == 200) {
                        callback.onSuccess(json.optJSONObject("data")?.optString("video"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // In finally, the response is closed and onFinished follows onSuccess, even
                    // when onSuccess itself throws.
                    response.close()
                    callback.onFinished()
                }
            }
        })
    }

    companion object {
        const val PATH = "ntyyap/agmbrv/photo/liveVideo.json"
        private val client = OkHttpClient()
    }
}
