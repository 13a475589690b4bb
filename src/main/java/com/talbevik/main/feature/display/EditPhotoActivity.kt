/*
 * Extends PictureActivity, whose initV shows the picture and wires back and save. This screen then
 * adds three buttons that pass the same imageUri on to the crop and sticker screens.
 */
package com.talbevik.main.feature.display

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.app.main.crop.ImageCropActivity
import com.talbevik.main.sticker.StickerEditActivity
import com.zs.camera.women.R

/**
 * The picker's photo-editing screen (type 8): the chosen picture, saved on request, and the tools
 * that edit it: crop (crop_type 1), nine-grid crop (crop_type 9) and stickers (edit_type 2).
 */
class EditPhotoActivity : PictureActivity() {

    override fun screenTitle() = "编辑"

    /**
     * super.initV looks up rl_top, tv_title, iv_photo, iv_back and tv_save, so this layout must
     * contain those ids as well.
     */
    override fun setLayoutId(): Int = R.layout.activity_edit_photo

    override fun initV(savedInstanceState: Bundle?) {
        super.initV(savedInstanceState)
        findViewById<TextView>(R.id.tv_edit_crop).setOnClickListener { openCrop(1) }
        findViewById<TextView>(R.id.tv_edit_crop9).setOnClickListener { openCrop(9) }
        findViewById<TextView>(R.id.tv_edit_sticker).setOnClickListener {
            val intent = Intent(this, StickerEditActivity::class.java)
            intent.putExtra("edit_type", 2)
            intent.putExtra("imageUri", imageUri)
            startActivity(intent)
        }
    }

    /**
     * Opens the cropper with cropType, which is 1 or 9 from the buttons above.
     */
    private fun openCrop(cropType: Int) {
        val intent = Intent(this, ImageCropActivity::class.java)
        intent.putExtra("crop_type", cropType)
        intent.putExtra("imageUri", imageUri)
        startActivity(intent)
    }
}
