/*
 * Shows a picked image in a StickerView, lets the user place stickers on it from a horizontal
 * picker, and saves the composed result. The extras edit_type and imageUri are read in initV, and
 * only edit type 2 configures anything. Tapping a picker item goes through onStickerItemClick to
 * addSticker, which appends a centred StickerItem to the view's stickers list, up to ten. The save
 * button crops the view's bitmap, writes it with BitmapSaver, asks the media scanner to index the
 * file, recycles the view's bitmaps and finishes.
 */
package com.talbevik.main.sticker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil
import app.util.file.BitmapSaver
import app.define.lambda.runWithStoragePermission
import app.sticker.ui.adapter.StickerItem
import app.sticker.ui.adapter.StickerAdapter
import com.talbevik.main.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zs.camera.women.R
import common.util.AppUtils

class StickerEditActivity : BaseActivity() {
    /**
     * Picker contents in display order; onStickerItemClick reads these back from the adapter as
     * Int resource ids.
     */
    private var stickerIds = arrayListOf(
        R.mipmap.sticker_26,
        R.mipmap.sticker_27,
        R.mipmap.sticker_28,
        R.mipmap.sticker_29,
        R.mipmap.sticker_3,
        R.mipmap.sticker_21,
        R.mipmap.sticker_22,
        R.mipmap.sticker_23,
        R.mipmap.sticker_24,
        R.mipmap.sticker_25,
        R.mipmap.sticker_15,
        R.mipmap.sticker_16,
        R.mipmap.sticker_17,
        R.mipmap.sticker_18,
        R.mipmap.sticker_19,
        R.mipmap.sticker_32,
        R.mipmap.sticker_1,
        R.mipmap.sticker_20,
        R.mipmap.sticker_31,
        R.mipmap.sticker_34,
        R.mipmap.sticker_5,
        R.mipmap.sticker_6,
        R.mipmap.sticker_7,
        R.mipmap.sticker_8,
        R.mipmap.sticker_9,
        R.mipmap.sticker_10,
        R.mipmap.sticker_11,
        R.mipmap.sticker_12,
        R.mipmap.sticker_13,
        R.mipmap.sticker_14,
    )

    /**
     * Defaults to 2 here and in getIntExtra, and 2 is the only value either when block handles, so
     * any other value leaves the screen unconfigured and makes save do nothing.
     */
    private var editType = 2
    private var imageUri = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_sticker_edit
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.initStatusBar(this)

        editType = intent.getIntExtra("edit_type", 2)
        // When the extra is absent, toString on the null String? gives the text "null" instead of
        // throwing.
        imageUri = intent.getStringExtra("imageUri").toString()
        ClickUtils.setOnEventClick(findViewById<TextView>(R.id.tv_save), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithStoragePermission {
                    // 调用保存方法
                    when (editType) {
                        2 -> {
                            // A null crop skips saving entirely and only shows the failure toast.
                            val saveBitmap = findViewById<StickerView>(R.id.sticker_view).getCropBitmap()
                            if (saveBitmap != null) {
                                val path = BitmapSaver.saveBitmap(saveBitmap, this@StickerEditActivity)
                                // The scan broadcast sits in its own try so a failure there still
                                // lets the bitmaps be released and the activity close.
                                try {
                                    // 发送广播，通知刷新图库的显示
                                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Each of the view's bitmaps is recycled and its field set to
                                // null, so the view no longer holds a recycled bitmap.
                                saveBitmap.recycle()
                                val stickerView = findViewById<StickerView>(R.id.sticker_view)
                                val decodedBitmap = stickerView.mSavedBitmap
                                if(decodedBitmap!=null){
                                    decodedBitmap.recycle()
                                    stickerView.mSavedBitmap = null
                                }
                                val tempBitmap = stickerView.mTempBitmap
                                if(tempBitmap!=null){
                                    tempBitmap.recycle()
                                    stickerView.mTempBitmap = null
                                }
                                val previewBitmap = stickerView.mPreViewBitmap
                                if(previewBitmap!=null){
                                    previewBitmap.recycle()
                                    stickerView.mPreViewBitmap = null
                                }
                                AppUtils.showToast("保存成功")

                                finish()
                            } else {
                                AppUtils.showToast("保存失败了")
                            }
                        }
                    }

                }
            }
        })


        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }

        when (editType) {
            2 -> {
                findViewById<StickerView>(R.id.sticker_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_bottom_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = "贴纸"
                // post queues the load on the view's message queue, so it runs after initV returns
                // instead of during setup.
                findViewById<StickerView>(R.id.sticker_view).post {
                    loadImageUri()
                }
                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL // 设置水平布局
                findViewById<RecyclerView>(R.id.recycler_view2).layoutManager = layoutManager
                val adapter = StickerAdapter()
                findViewById<RecyclerView>(R.id.recycler_view2).adapter = adapter
                // The lambda parameter named adapter shadows the local StickerAdapter.
                adapter.setOnItemClickListener { adapter, view, position ->
                    onStickerItemClick(adapter, view, position)
                }
                adapter.setNewInstance(stickerIds)
            }
        }
    }

    /**
     * Left empty; all setup happens in initV.
     */
    override fun initD() {

    }

    private fun loadImageUri() {
        findViewById<StickerView>(R.id.sticker_view).setImgUris(imageUri)


    }
    /**
     * Also used by the back arrow's click listener.
     */
    fun onBackClick(view: View) {
        finish()
    }

    private fun onStickerItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's data list, which holds the Int resource ids from
        // stickerIds.
        val sticker_id = (adapter.data[position] as Int)
        // Only these four stickers reset and then set a flag keyed by their own name; every other
        // id goes straight to adding.
        when (sticker_id) {
            R.mipmap.sticker_10 -> {
                AppUtils.clearFlag("sticker_10")
                AppUtils.put("sticker_10", true)
            }

            R.mipmap.sticker_7 -> {
                AppUtils.clearFlag("sticker_7")
                AppUtils.put("sticker_7", true)
            }

            R.mipmap.sticker_8 -> {
                AppUtils.clearFlag("sticker_8")
                AppUtils.put("sticker_8", true)
            }

            R.mipmap.sticker_9 -> {
                AppUtils.clearFlag("sticker_9")
                AppUtils.put("sticker_9", true)
            }

        }
        runWithStoragePermission {
            addSticker(sticker_id)
        }

    }

    private fun addSticker(resId: Int) {
        val stickerView = findViewById<StickerView>(R.id.sticker_view)
        var addSucc=false
        // The cap counts stickers already in the view: with ten present the block is skipped,
        // addSucc stays false and the limit toast appears.
        if (stickerView.stickers.size < 10) {
            // Clearing every selection first leaves the new sticker as the only selected one.
            for (s in stickerView.stickers) {
                s.selected = false
            }

            val options = StickerItem()
            options.resId = resId
            // The copy gives a mutable ARGB_8888 bitmap separate from the decoded resource.
            options.bitmap = BitmapFactory.decodeResource(stickerView.context.resources, resId).copy(Bitmap.Config.ARGB_8888, true)
            options.centerX = stickerView.viewWidth / 2
            options.centerY = stickerView.viewHeight / 2
            options.rotation = 0
            // Integer halving centres the bitmap but can shrink odd sizes. For example, a view
            // 1080 wide and a bitmap 301 wide give left 540 - 150 = 390 and right 690, a box 300
            // wide.
            options.rectF = android.graphics.RectF(
                (stickerView.viewWidth / 2 - options.bitmap!!.width / 2).toFloat(),
                (stickerView.viewHeight / 2 - options.bitmap!!.height / 2).toFloat(),
                (stickerView.viewWidth / 2 + options.bitmap!!.width / 2).toFloat(),
                (stickerView.viewHeight / 2 + options.bitmap!!.height / 2).toFloat()
            )
            // A square of side 2 × PADDING centred on the bottom-right corner of rectF. With the
            // corner at x 690 and a PADDING of 20, it spans 670 to 710.
            options.rect = Rect(
                stickerView.viewWidth / 2 + options.bitmap!!.width / 2 - stickerView.PADDING,
                stickerView.viewHeight / 2 + options.bitmap!!.height / 2 - stickerView.PADDING,
                stickerView.viewWidth / 2 + options.bitmap!!.width / 2 + stickerView.PADDING,
                stickerView.viewHeight / 2 + options.bitmap!!.height / 2 + stickerView.PADDING
            )
            options.selected = true

            stickerView.stickers.add(options)
            stickerView.invalidate()
            addSucc=true
        }
        if(!addSucc){
            AppUtils.showToast("最多添加10张贴图")

        }
    }

}
