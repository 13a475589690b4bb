/*
 * Lets the user crop an image passed in by Intent and saves the result to storage. initV reads the
 * crop mode and image string from the launching Intent, titles the screen for mode 1 or 9, and
 * hands both values to the CropView once its queued post runs. The save button then takes either
 * one bitmap or a list of bitmaps from the CropView and writes each through saveBitmap, which also
 * asks the media scanner to index the file. It then recycles them and closes the screen.
 */
package com.app.main.crop

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talbevik.main.base.BaseActivity
import com.zs.camera.women.R

import common.util.AppUtils.showToast

import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil.setTopPadding
import com.talbevik.main.util.StatusBarUtil.initStatusBar
import app.util.file.BitmapSaver

class ImageCropActivity : BaseActivity() {

    /**
     * Defaults to 1 when the Intent has no crop_type. Any value other than 1 or 9 keeps the
     * layout's title and makes the save button do nothing.
     */
    private var cropType = 1// 1 仅裁剪 9 九宫格裁剪
    private var imageUri = ""

    override fun setLayoutId() = R.layout.activity_image_crop

    override fun initV(savedInstanceState: Bundle?) {
        // 状态栏间距处理
        val rlTop: RelativeLayout = findViewById(R.id.rl_top)
        setTopPadding(this, rlTop)
        initStatusBar(this)

        cropType = intent.getIntExtra("crop_type", 1)
        imageUri = intent.getStringExtra("imageUri").toString()

        when (cropType) {
            1 -> findViewById<TextView>(R.id.tv_title).text = "裁剪"
            9 -> findViewById<TextView>(R.id.tv_title).text = "九宫格裁剪"
        }

        // Posting defers the settings until the view is attached and the current main-thread work
        // ends, so CropView gets its type and image after setup.
        findViewById<CropView>(R.id.crop_view).post { applyCropSettings() }

        ClickUtils.setOnEventClick(findViewById<ImageView>(R.id.iv_button_save), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                when (cropType) {
                    1 -> {
                        val imgData = findViewById<CropView>(R.id.crop_view).cropBitmap
                        if (null != imgData) {
                            saveBitmap(imgData)
                            // The bitmap is recycled only after saveBitmap has written it, because
                            // a recycled bitmap can no longer be drawn or compressed.
                            imgData.recycle()
                            findViewById<CropView>(R.id.crop_view).recycleBitmap()
                            showToast("裁剪完成")
                            finish()
                        } else {
                            showToast("裁剪失败了")
                        }
                    }
                    9 -> {
                        val imgData = findViewById<CropView>(R.id.crop_view).crop9Bitmap
                        // An empty list counts as failure and keeps the screen open.
                        if (imgData.size > 0) {
                            for (index in imgData.indices) {
                                val bmp = imgData[index]
                                saveBitmap(bmp)
                                imgData[index].recycle()
                            }
                            findViewById<CropView>(R.id.crop_view).recycleBitmap()
                            showToast("裁剪完成")
                            finish()
                        } else {
                            showToast("裁剪失败了")
                        }
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClicked)
    }

    override fun initD() {
    }

    private fun applyCropSettings() {
        findViewById<CropView>(R.id.crop_view).cropType = cropType
        findViewById<CropView>(R.id.crop_view).imgUris = imageUri
    }

    fun onBackClicked(view: View?) {
        finish()
    }

    fun saveBitmap(bitmap: Bitmap) {
        val file = BitmapSaver.saveBitmap(bitmap, this)
        try {
            // The file URI broadcast asks the media scanner to index the saved image. Any
            // exception is only printed, so the caller still reports success.
            this@ImageCropActivity.sendBroadcast(Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$file")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
