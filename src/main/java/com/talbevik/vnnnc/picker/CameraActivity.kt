/*
 * A CameraX camera screen. On start it scans the gallery, if read permission is already granted,
 * to show one image as a rounded thumbnail. Once the preview view is laid out, it records the
 * display id and binds preview, capture and analysis use cases to the activity lifecycle. A
 * shutter tap asks for storage permissions and, on grant, saves a shot through PhotoSaveCallback
 * on a single-thread executor; a refusal opens a tip dialog. The lens switch and flash toggle
 * change shared fields that each later bind reads, while a display listener keeps capture rotation
 * current.
 */
package com.talbevik.vnnnc.picker

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.camera.capture.PhotoSaveCallback
import app.common.util.RoundCornerCropTransformation
import core.common.util.SpUtils
import app.common.util.PermissionSettings
import app.common.util.StorageUtil
import com.bumptech.glide.Glide
import com.talbevik.main.util.ClickUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission
import app.ui.dialog2.PermissionTipDialog
import com.talbevik.main.base.BaseActivity
import com.google.common.util.concurrent.ListenableFuture
import com.zs.camera.women.R
import kotlinx.android.synthetic.main.activity_camera.*
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * Null until bindCameraProvider builds it and replaced on every rebind; the shutter, the flash
     * toggle and the rotation listener all act on whichever instance is current.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Created in initV before any bind; runs the frame analyzer and the save callback, and is shut
     * down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    private var dialog: PermissionTipDialog? = null
    var outputUri: Uri? = null
    /**
     * Carried across rebinds, because bindCameraProvider copies it into each new ImageCapture.
     */
    private var flashMode by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, new ->
    }
    private var preview: Preview? = null
    /**
     * Starts on the front camera; the switch button flips it and rebinds.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    var fromExternal = false
    /**
     * Stays -1 until onPreviewReady copies the preview's display id; displayListener compares
     * changed displays against it.
     */
    private var displayId: Int = -1
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val displayManager by lazy {
        getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * Gallery paths in the reverse of the cursor order; only the first entry is used, for the
     * thumbnail.
     */
    private val imagePaths = mutableListOf<String>()

    /**
     * A folder named after the app name string under the storage root; it is created on the first
     * shot if missing.
     */
    private  val photoDirectory by lazy {
        "${StorageUtil.getRootDir().path}/${resources.getString(R.string.app_name)}"
    }
    /**
     * Called by the shutter and by the type-1 tip dialog's retry; the capture itself happens in
     * handlePermissionResult.
     */
    private fun takePhoto(activity: CameraActivity) {
        // One result for both permissions (the first refused one, else a granted one), so one shot is taken.
        RxPermissions(activity).requestEach(*activity.permissions).reduce { a, b -> if (a.granted) b else a }.subscribe {
            activity.handlePermissionResult(it)
        }
    }
    /**
     * Granted leads to a capture; refused but still askable opens tip dialog type 1, whose button
     * asks again; refused for good opens type 2, whose button opens the settings screen.
     */
    private fun handlePermissionResult(result: Permission) {
        if (result.granted) {

                    // With no bind completed yet there is nothing to capture with, which is
                    // reported like a failed start.
                    val capture = imageCapture ?: run {
                        Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Mirroring comes from the "camera_mirror" preference, which defaults to true
                    // for the back camera and false for the front; a shot is flipped when the
                    // value is false, so a front shot with no saved preference is flipped.
                    val metadata = ImageCapture.Metadata().apply {
                        isReversedHorizontal = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                            //back camera
                            !SpUtils.getInstance("", 0).sp.getBoolean("camera_mirror", true)
                        } else {
                            // front camera
                            !SpUtils.getInstance("", 0).sp.getBoolean("camera_mirror", false)
                        }
                    }
                    // mkdirs also creates any missing parent folders.
                    if (!File(photoDirectory).exists()) {
                        File(photoDirectory).mkdirs()
                    }
                    // Each file is named by the current time in milliseconds.
                    val photoFile = File(photoDirectory, "${System.currentTimeMillis()}.png")
                    val outputOptions = ImageCapture.OutputFileOptions
                        .Builder(photoFile)
                        .setMetadata(metadata)
                        .build()
                    // Runs asynchronously: the result reaches PhotoSaveCallback on cameraExecutor,
                    // not on the main thread.
                    capture.takePicture(
                        outputOptions,
                        cameraExecutor,
                        PhotoSaveCallback(this, photoFile)
                    )
        } else if (result.shouldShowRequestPermissionRationale) {
            showTipDialog(1)
        } else {
            showTipDialog(2)
        }
    }
    /**
     * Toggles only between OFF and ON, applies the mode to the live capture at once and keeps it
     * in flashMode for later binds.
     */
    private fun toggleFlash(activity: CameraActivity, view: View) {
        flashMode = if (flashMode == ImageCapture.FLASH_MODE_OFF) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        imageCapture?.flashMode = flashMode
    }

    /**
     * Runs on the main executor after the provider future completes, so get() returns at once; on
     * failure it returns before unbindAll, leaving any earlier binding as it was.
     */
    private fun bindCameraProvider(
        activity: CameraActivity, cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    ) {
        cameraProvider = try {
            cameraProviderFuture.get()
        } catch (e: InterruptedException) {
            Toast.makeText(activity, "Error starting camera", Toast.LENGTH_SHORT).show()
            return
        } catch (e: ExecutionException) {
            Toast.makeText(activity, "Error starting camera", Toast.LENGTH_SHORT).show()
            return
        }

        // Real metrics of the preview's display; a 1080x2340 screen gives a ratio of 2340/1080 ≈
        // 2.17.
        val displayMetrics = DisplayMetrics().also { previewView.display.getRealMetrics(it) }
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val ratio = max(width, height) / min(width, height).toDouble()
        // Distance of the screen ratio to 4:3 and 16:9; the results are not used
        abs(ratio - 4.0 / 3.0)
        abs(ratio - 16.0 / 9.0)
        // One rotation is shared by all three use cases so their outputs agree on orientation.
        val rotation = previewView.display.rotation

        // This local shadows the field; it is non-null here because the failed get() paths have
        // already returned.
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        preview = Preview.Builder().apply {
            setTargetRotation(rotation)
            // A 1080x1920 portrait size is requested; CameraX picks a supported size close to it.
            setTargetResolution(Size(1080, 1920))
        }.build()
        imageCapture = ImageCapture.Builder().apply {
            setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            setFlashMode(flashMode)
            setTargetRotation(rotation)
            setTargetResolution(Size(1080, 1920))
        }.build()

        var imageAnalyzer = ImageAnalysis.Builder().apply {
            setTargetResolution(Size(1080, 1920))
            setTargetRotation(rotation)
        }.build()
        // Each frame is closed at once; ImageAnalysis stops delivering frames while an image stays
        // open.
        imageAnalyzer.setAnalyzer(cameraExecutor) { image -> image.close() }

        // Unbinding first lets a lens switch replace the old use cases instead of adding to them.
        cameraProvider.unbindAll()
        try {
            cameraProvider.bindToLifecycle(
                activity, cameraSelector, preview, imageCapture, imageAnalyzer
            )
            // The surface is attached only after a successful bind; a bind failure is only logged,
            // with no toast.
            preview?.setSurfaceProvider(previewView.surfaceProvider)
        } catch (e: Exception) {
            Log.e("ComicCameraActivity", "Failed to bind use cases", e)
        }
    }
    private fun onCloseClick(activity: CameraActivity, view: View) {
        activity.finish()
    }


    override fun initV(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Without read permission at start the scan is skipped, imagePaths stays empty and no
        // thumbnail loads.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
            // 只有已经获得读取权限才可以遍历手机图库，获取图片
            imagePaths.clear()
            val images = ArrayList<String>()
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                    // The text after the last dot, lowercased; a path without a dot yields the
                    // whole path, which then fails the check.
                    val extension = path.substring(path.lastIndexOf(".") + 1, path.length).toLowerCase()
                    if ((extension == "jpg" || extension == "png" || extension == "jpeg" || extension == "bmp") &&
                        File(path).exists()) {
                        images.add(path)
                    }
                }
                // Reversed into imagePaths, so imagePaths[0] is the last row the cursor returned.
                for (path in images.reversed()) {
                    imagePaths.add(path)
                }
            }
            cursor?.close()
        }
        // Read from the "QWMHUF" extra, defaulting to false, and kept in a public field.
        fromExternal = intent.getBooleanExtra("QWMHUF", false)
        val type: Int = intent.getIntExtra("type", 1)
        // A preference counter raised on each open until it reaches 10: a stored 9 becomes 10 and
        // then stays at 10.
        val shareCameraDialogCount = SpUtils.getInstance().sp.getInt("comera_dialog_count", 0)
        if (shareCameraDialogCount < 10) {
            SpUtils.getInstance().sp.edit().putInt("comera_dialog_count", shareCameraDialogCount + 1).commit()
        }

        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)
        flashMode = ImageCapture.FLASH_MODE_OFF

        // Posting defers the work until previewView is attached, so its display is available to
        // onPreviewReady.
        previewView.post(object : Runnable {
            override fun run() {
                onPreviewReady()
            }
        })

        if (imagePaths.isNotEmpty()) {
            // The radius is 10dp in pixels plus 0.5, so a density of 3 gives 30.5; clearing every
            // except flag rounds all four corners.
            val transformation = RoundCornerCropTransformation(this@CameraActivity, 10 * resources.displayMetrics.density + 0.5f)
            transformation.exceptLeftTop = false
            transformation.exceptRightTop = false
            transformation.exceptLeftBottom = false
            transformation.exceptRightBottom = false
            Glide
                .with(this@CameraActivity)
                .load(imagePaths[0])
                .transform(transformation)
                .into(iv_gallery)
        }

        initEvent()
    }
    private fun initEvent() {

        iv_light.setOnClickListener {
            toggleFlash(this,it)
        }

        iv_close.setOnClickListener {
            onCloseClick(this,it)
        }
        // Flips the lens and rebinds through startCamera; the flash mode carries over via
        // flashMode.
        ClickUtils.setOnEventClick(tv_switch_camera, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                } else {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }
                startCamera()
            }
        })

        ClickUtils.setOnEventClick(iv_take_picture, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                takePhoto(this@CameraActivity)
            }
        })
    }
    /**
     * Only display changes are handled, and they update the capture use case's rotation, not the
     * preview's.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // With no previewView the let yields null and the elvis turns the result into Unit.
        override fun onDisplayChanged(displayId: Int) = previewView?.let { view ->
            if (displayId == this@CameraActivity.displayId) {
                Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation =
                    view.display.rotation
            }
        }?: Unit
    }

    /**
     * Stops the executor, then drops the display listener and the EventBus registration made in
     * initV.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread; the string "111" closes the screen unless it is already
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(fromMsg: String) {
        if (fromMsg == "111" && !isFinishing) {
            finish()
        }
    }
    /**
     * Runs from the posted runnable and records displayId before the first bind.
     */
    private fun onPreviewReady() {
        previewView.display.displayId
        displayId = previewView.display.displayId
        startCamera()
    }

    /**
     * One dialog is created and reused; its listener is replaced on each call so the button
     * follows the latest type, while the dialog is always built with 2.
     */
    private fun showTipDialog(type: Int) {
        if (dialog == null) {
            dialog = PermissionTipDialog(this, 2)
        }
        dialog!!.settingListener = object : PermissionTipDialog.SettingListener {
            override fun onSetting() {
                if (type == 1) {
                    takePhoto(this@CameraActivity)
                } else {
                    PermissionSettings.open(this@CameraActivity)
                }
            }
        }
        dialog!!.show()
    }
    /**
     * Each call, at start and on every lens switch, fetches the provider and binds on the main
     * executor once it is ready.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            { bindCameraProvider(this, cameraProviderFuture) },
            ContextCompat.getMainExecutor(this)
        )
    }

    override fun initD() {}

}
