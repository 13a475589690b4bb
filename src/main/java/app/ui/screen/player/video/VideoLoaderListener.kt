/*
 * Handles the live video client's reply for the crop screen. The returned string is decoded into a
 * file, and the screen swaps its still image for a video view that plays that file. Both callbacks
 * move to the UI thread before touching views.
 */
package app.ui.screen.player.video

import android.view.View
import android.widget.ImageView
import app.ui.screen.player.LiveVideoCallback
import app.util.file.FileCodec
import app.util.file.FileUtil
import com.talbevik.main.feature.display.CropActivity
import com.talbevik.vnnnc.djejs.vmmbnn.PreviewVideoView
import com.zs.camera.women.R

class VideoLoaderListener(private val activity: CropActivity) : LiveVideoCallback {
    override fun onSuccess(video: String?) {
        activity.runOnUiThread { showVideo(activity, video) }
    }

    override fun onFinished() {
        activity.runOnUiThread { hideLoadingOnMain(activity) }
    }

    companion object {
        fun showVideo(activity: CropActivity, video: String?) {
            CropActivity.setLoading(activity, true)
            // Stored on the activity first because setVideoPath below reads its path from this
            // field.
            activity.videoFile = FileUtil.getFileByPath(FileCodec.decode(video))
            activity.findViewById<ImageView>(R.id.iv_picture_hzp_picture).visibility = View.GONE
            activity.findViewById<PreviewVideoView>(R.id.sv_picture_hzp_video).visibility = View.VISIBLE
            activity.findViewById<PreviewVideoView>(R.id.sv_picture_hzp_video).setVideoPath(
                activity.videoFile?.absolutePath
            )
            activity.findViewById<PreviewVideoView>(R.id.sv_picture_hzp_video).start()
            // When playback completes, the media player is handed to
            // CropActivity.onVideoCompletion.
            activity.findViewById<PreviewVideoView>(R.id.sv_picture_hzp_video).setOnCompletionListener(
                { mediaPlayer -> CropActivity.onVideoCompletion(mediaPlayer) }
            )
        }

        fun hideLoadingOnMain(activity: CropActivity) {
            CropActivity.setLoading(activity, false)
        }
    }
}
