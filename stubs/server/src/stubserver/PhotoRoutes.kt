package stubserver

import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The photo features' one back-end call: the live-photo video request of
 * app.ui.screen.player.Timestamp (POST ntyyap/agmbrv/photo/liveVideo.json, JSON body with "image",
 * the picture as Base64). A plain stand-in: the "video" it answers is the content it was sent.
 */
object PhotoRoutes : Route {
    override fun handle(req: RecordedRequest): MockResponse? {
        if (req.route != "ntyyap/agmbrv/photo/liveVideo.json" || req.method != "POST") return null
        val body = runCatching { JsonParser.parseString(req.body.clone().readUtf8()).asJsonObject }.getOrNull()
        val image = body?.get("image")?.takeIf { it.isJsonPrimitive }?.asString
        if (image.isNullOrEmpty()) return json(mapOf("code" to 400, "message" to "no image", "data" to null))
        return json(mapOf("code" to 200, "message" to "ok", "data" to mapOf("video" to image)))
    }
}
