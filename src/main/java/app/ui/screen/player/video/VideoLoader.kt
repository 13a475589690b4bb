/*
 * Takes the loaded file, encodes it and sends it with the crop screen's source URL to the live
 * video client, whose VideoLoaderListener handles the reply.
 */
package app.ui.screen.player.video

import app.ui.screen.player.LiveVideoClient
import app.util.file.FileCodec
import app.util.file.FileLoadListener
import app.util.file.FileUtil
import com.talbevik.main.feature.display.CropActivity
import java.io.File

class VideoLoader(private val activity: CropActivity) : FileLoadListener {

    override fun onFileReady(file: File?) {
        val encoded = FileCodec.encode(FileUtil.getFileByPath(file?.absolutePath))
        LiveVideoClient().load(activity.sourceUrl, encoded, "", "", -1, "", VideoLoaderListener(activity))
    }

    override fun onFinished() {}

    override fun onError(e: Throwable?) {
        // Posted with runOnUiThread so the loading state changes on the UI thread, whichever
        // thread reports the error.
        activity.runOnUiThread { hideLoading(activity) }
    }

    companion object {
        fun hideLoading(activity: CropActivity) {
            CropActivity.setLoading(activity, false)
        }
    }
}
