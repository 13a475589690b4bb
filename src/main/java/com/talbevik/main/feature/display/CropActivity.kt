/*
 * initV shows the picture from the "imageUri" extra, raises the progress dialog and starts
 * compress. On a worker thread, compress writes a smaller JPEG to the cache folder and hands it to
 * a VideoLoader through FileLoadListener. saveVideo needs videoFile to point at an existing file.
 * The companion's setLoading and onVideoCompletion let code that holds the activity close the
 * dialog and restart playback.
 */
package com.talbevik.main.feature.display

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.StorageUtil
import app.define.lambda.runWithStoragePermission
import app.progress.dialog.ProgressDialog
import app.ui.dialog.SuccessDialog
import app.ui.screen.player.video.VideoLoader
import app.util.file.FileLoadListener
import com.bumptech.glide.Glide
import com.talbevik.main.base.BaseActivity
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil
import com.zs.camera.women.R
import common.util.AppUtils.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The picker's live-photo screen (type 5 活照片, type 9 希区柯克): shows the chosen picture, sends
 * it (compressed) for a video through VideoLoader with the progress dialog up, and plays the answer
 * in a loop; save writes the video to the photo folder.
 */
class CropActivity : BaseActivity() {

    /**
     * Path of the chosen picture; compress decodes it directly as a file path.
     */
    var sourceUrl: String? = null
    /**
     * The video that saveVideo copies; while it is null or its file is gone, save only shows
     * "保存失败了".
     */
    var videoFile: File? = null
    private val progressDialog = ProgressDialog()

    override fun setLayoutId(): Int = R.layout.activity_live_photo

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.initStatusBar(this)
        sourceUrl = intent.getStringExtra("imageUri")
        // A missing "type" extra counts as 5, so the title falls back to 活照片.
        findViewById<TextView>(R.id.tv_title).text = if (intent.getIntExtra("type", 5) == 9) "希区柯克" else "活照片"
        Glide.with(this).load(sourceUrl).into(findViewById<ImageView>(R.id.iv_picture_hzp_picture))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        ClickUtils.setOnEventClick(findViewById<TextView>(R.id.tv_save)) {
            runWithStoragePermission { saveVideo() }
        }
        setLoading(this, true)
        compress(sourceUrl, VideoLoader(this))
    }

    override fun initD() {
    }

    /** Scales the picture down to at most 1280 px a side as a JPEG in the cache folder. */
    private fun compress(path: String?, listener: FileLoadListener) {
        Thread {
            try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, bounds)
                var sample = 1
                // Halves the decode size until the longer side fits. For a 4000 x 3000 picture,
                // 4000 and then 2000 are above 1280, and 1000 is not, so sample ends at 4 and the
                // decode is about 1000 x 750. An unreadable file leaves the bounds at or below
                // 1280, so sample stays 1 and the null decode below throws.
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
                val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
                    ?: throw IOException("no picture at $path")
                val file = File(cacheDir, "${System.currentTimeMillis()}.jpg")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                bitmap.recycle()
                // Both callbacks run on the worker thread, onFileReady first. Any exception thrown
                // in this block, the callbacks included, is passed to onError.
                listener.onFileReady(file)
                listener.onFinished()
            } catch (e: Exception) {
                listener.onError(e)
            }
        }.start()
    }

    private fun saveVideo() {
        val video = videoFile
        if (video == null || !video.exists()) {
            showToast("保存失败了")
            return
        }
        // The copy goes into a folder named after the app under StorageUtil's root; mkdirs does
        // nothing when the folder already exists.
        val dir = File(StorageUtil.getRootDir(), getString(R.string.app_name))
        dir.mkdirs()
        val saved = video.copyTo(File(dir, "${System.currentTimeMillis()}.mp4"), true)
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://${saved.absolutePath}")))
        SuccessDialog(this).show()
    }

    companion object {
        /**
         * Static, so code that only holds the activity can show or dismiss its single
         * progressDialog.
         */
        fun setLoading(activity: CropActivity, loading: Boolean) {
            if (loading) {
                activity.progressDialog.show(activity.supportFragmentManager, R.string.please_wait, false)
            } else {
                activity.progressDialog.dismiss()
            }
        }

        /** Plays the video again from the start, so it loops. */
        fun onVideoCompletion(mediaPlayer: MediaPlayer) {
            mediaPlayer.start()
        }
    }
}
