/*
 * Receives the result of a CameraX still capture written to a file, records where the image ended
 * up on the capturing activity, then on the UI thread swaps the preview for the captured picture
 * and finishes the activity with the image path as its result. onImageSaved sets
 * activity.outputUri before posting showSavedImage, which reads that field back, so that order is
 * required. Front-camera shots are decoded, mirrored left-right and rewritten as PNG over their
 * own path, with EXIF rotation applied first on one manufacturer branch. When launched from
 * outside, the path is also offered to the media store and scanner before returning.
 */
package app.camera.capture

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import com.talbevik.vnnnc.picker.CameraActivity
import com.bumptech.glide.Glide
import com.common.util.PathUtils
import com.zs.camera.women.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds the activity whose outputUri, views and result get updated, and the file the capture was
 * written to.
 */
class PhotoSaveCallback(
    val activity: CameraActivity,
    val outputFile: File
) : ImageCapture.OnImageSavedCallback {
    /**
     * CameraX calls this on the executor the capture was registered with, so the view work is
     * posted to the activity's UI thread.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        if (outputFileResults.savedUri == null) {
            activity.outputUri = Uri.fromFile(outputFile)
        } else {
            activity.outputUri = outputFileResults.savedUri
        }
        activity.runOnUiThread { showSavedImage(activity) }
    }

    /**
     * Failures are only logged; the activity stays open and no result is set.
     */
    override fun onError(exception: ImageCaptureException) {
        Log.e("ComicCameraActivity", "Photo capture failed: " + exception.message)
        exception.printStackTrace()
    }

    companion object {
        /**
         * It reads activity.outputUri, so that field must already be set, and it must run on the
         * UI thread because it touches views.
         */
        fun showSavedImage(activity: CameraActivity) {
            // Hides the live preview and the capture and settings controls and shows the still
            // ImageView in their place.
            activity.findViewById<PreviewView>(R.id.previewView).setVisibility(View.GONE)
            activity.findViewById<RelativeLayout>(R.id.rl_take_picture).setVisibility(View.GONE)
            activity.findViewById<ImageView>(R.id.iv_take_image_show)
                .setVisibility(View.VISIBLE)
            activity.findViewById<RelativeLayout>(R.id.rl_setting_take_camera)
                .setVisibility(View.GONE)
            Glide.with(activity)
                .load(activity.outputUri)
                .into(activity.findViewById<ImageView>(R.id.iv_take_image_show))
            // Converts outputUri into a filesystem path; every later decode, rewrite, media store
            // entry and result uses this path rather than the URI.
            val imagePath = PathUtils.pathOf(activity, activity.outputUri)
            // On the first two manufacturer checks at API 29+ nothing is changed; on the third at
            // API 29+ front-camera shots get EXIF rotation plus mirroring; on all other devices
            // front-camera shots are only mirrored. Back-camera images are never rewritten.
            if (Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            } else if (Build.MANUFACTURER.uppercase() == "VIVO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            } else if (Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var bitmap =
                    BitmapFactory.decodeFile(imagePath)
                if (activity.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                    var rotate = 0
                    try {
                        val exif = ExifInterface(imagePath)
                        val orientation: Int =
                            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        // Maps the EXIF orientation tag to degrees, e.g. ORIENTATION_ROTATE_90
                        // gives rotate = 90; any other value, including a missing tag read as
                        // NORMAL, leaves 0.
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // Rotates the pixels so the rewritten file is upright on its own, e.g. a
                    // 4000x3000 bitmap turned 90 degrees becomes 3000x4000.
                    if (rotate != 0 && bitmap != null) {
                        val w = bitmap.width
                        val h = bitmap.height
                        val mtx = Matrix()
                        mtx.postRotate(rotate.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, w, h, mtx,
                            true
                        )
                    }

                    //前置摄像头自动翻转头像（在手机本地翻转）
                    val matrix = Matrix()
                    // Scaling x by -1 mirrors left to right; createBitmap shifts the result back
                    // into positive coordinates, so width and height stay the same.
                    matrix.postScale(-1f, 1f)
                    bitmap = Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.width, bitmap.height, matrix, true
                    )
                    // The mirrored image overwrites the original capture at the same path.
                    val saveFile = File(imagePath)
                    if (!saveFile.exists()) {
                        saveFile.mkdirs()
                    }
                    try {
                        // use closes the stream even if compress throws; PNG is lossless, so the
                        // quality argument 90 has no effect.
                        FileOutputStream(saveFile).use { bos ->
                            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos)) {
                                bos.flush()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } else if (activity.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                // Front-camera shots on every other device and version are mirrored too, without
                // EXIF rotation.
                val bitmap =
                    BitmapFactory.decodeFile(imagePath)
                val matrix = Matrix()
                matrix.postScale(-1f, 1f)
                val mirrored = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height, matrix, true
                )
                val saveFile = File(imagePath)
                if (!saveFile.exists()) {
                    saveFile.mkdirs()
                }
                try {
                    FileOutputStream(saveFile).use { bos ->
                        if (mirrored.compress(Bitmap.CompressFormat.PNG, 90, bos)) {
                            bos.flush()
                        }
                    }
                } catch (e: Exception) {
                }
            }

            if (activity.fromExternal) {
                // On the first two manufacturer checks at API 29+ the media store insert is
                // skipped, but the scanner broadcast below is still sent.
                if (Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                } else if (Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                } else {
                    //添加进系统相册
                    // The gallery row points at the file path; an insert failure is ignored.
                    val values = ContentValues()
                    // The row carries only the DATA path and a PNG MIME type.
                    values.put(MediaStore.Images.Media.DATA, imagePath)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    try {
                        activity.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    } catch (ignored: Exception) {
                    }
                }
                val scanIntent =
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$imagePath"))
                activity.sendBroadcast(scanIntent)
                // The extra is named imageUri but holds the filesystem path from PathUtils, the
                // same as in the non-external branch.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        "imageUri",
                        imagePath
                    )
                )
            } else {
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        "imageUri",
                        imagePath
                    )
                )
            }
            // Every saved capture ends here, whichever branch ran, returning the result set above
            // to the caller.
            activity.finish()
        }
    }
}
