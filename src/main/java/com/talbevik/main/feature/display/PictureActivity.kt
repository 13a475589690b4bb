package com.talbevik.main.feature.display

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.define.lambda.runWithStoragePermission
import app.ui.dialog.SuccessDialog
import app.util.file.BitmapSaver
import com.bumptech.glide.Glide
import com.talbevik.main.base.BaseActivity
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil
import com.zs.camera.women.R
import common.util.AppUtils.showToast

/**
 * Base of the screens the image picker opens with "type" and "imageUri": shows the chosen picture;
 * back closes; save, after the storage check, runs saveAction().
 */
abstract class PictureActivity : BaseActivity() {

    var type = 0
    var imageUri: String? = null

    abstract fun screenTitle(): String

    override fun setLayoutId(): Int = R.layout.activity_picture

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.initStatusBar(this)
        type = intent.getIntExtra("type", 0)
        imageUri = intent.getStringExtra("imageUri")
        findViewById<TextView>(R.id.tv_title).text = screenTitle()
        Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.iv_photo))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        ClickUtils.setOnEventClick(findViewById<TextView>(R.id.tv_save)) {
            runWithStoragePermission(saveAction())
        }
    }

    override fun initD() {
    }

    open fun saveAction(): () -> Unit = { savePicture(imageUri) }
}

/**
 * Writes the picture at path into the photo folder, asks the media scanner to index it and shows
 * SuccessDialog, whose confirm closes the screen; "保存失败了" when there is no picture to save.
 */
fun Activity.savePicture(path: String?) {
    val bitmap = BitmapFactory.decodeFile(path)
    if (bitmap == null) {
        showToast("保存失败了")
        return
    }
    val saved = BitmapSaver.saveBitmap(bitmap, this)
    bitmap.recycle()
    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$saved")))
    SuccessDialog(this).show()
}
