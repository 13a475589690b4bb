// Stand-in for the cloud image service's live-photo video request (not rebuilt): answers with a short MP4 made from
// the picture it was sent.
package stubserver

import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.jcodec.api.awt.AWTSequenceEncoder
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

/**
 * The photo features' one back-end call: the live-photo video request of
 * app.ui.screen.player.LiveVideoClient (POST ntyyap/agmbrv/photo/liveVideo.json, JSON body with "image",
 * the picture as Base64). A plain stand-in: the "video" it answers is a second of the sent picture as H.264 MP4
 * frames (no effect), as Base64; a body without a picture is refused.
 */
object PhotoRoutes : Route {

    private const val FPS = 10

    override fun handle(req: RecordedRequest): MockResponse? {
        if (req.route != "ntyyap/agmbrv/photo/liveVideo.json" || req.method != "POST") return null
        val body = runCatching { JsonParser.parseString(req.body.clone().readUtf8()).asJsonObject }.getOrNull()
        val image = body?.get("image")?.takeIf { it.isJsonPrimitive }?.asString
        val picture = runCatching { ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(image))) }.getOrNull()
            ?: return json(mapOf("code" to 400, "message" to "no image", "data" to null))
        // H.264's 4:2:0 frames need even sides: an odd last row or column is left out
        val frame = picture.getSubimage(0, 0, picture.width and 1.inv(), picture.height and 1.inv())
        val video = File.createTempFile("live", ".mp4")
        try {
            AWTSequenceEncoder.createSequenceEncoder(video, FPS).apply {
                repeat(FPS) { encodeImage(frame) }
                finish()
            }
            val mp4 = Base64.getEncoder().encodeToString(video.readBytes())
            return json(mapOf("code" to 200, "message" to "ok", "data" to mapOf("video" to mp4)))
        } finally {
            video.delete()
        }
    }
}
