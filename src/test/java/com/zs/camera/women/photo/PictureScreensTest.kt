/*
 * Drives the photo-feature screens under Robolectric and checks what they save, show and
 * broadcast. Each screen is opened either by screen, with a picker type and a picture in its
 * extras, or by crop, with the intent that a tool tap on the edit screen started. The filter and
 * live-photo tests check the saved file and then the success dialog or the failure toast. The crop
 * tests check the sizes of the saved pieces, and the sticker test checks the limit of ten stickers
 * and where they are placed. Counts from saved() build up over a whole test, so later asserts
 * count on the earlier saves.
 */
package com.zs.camera.women.photo

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.progress.dialog.ProgressDialog
import app.ui.dialog.SuccessDialog
import com.app.main.crop.ImageCropActivity
import com.talbevik.main.feature.display.CropActivity
import com.talbevik.main.feature.display.EditPhotoActivity
import com.talbevik.main.feature.display.FilterActivity
import com.talbevik.main.sticker.StickerEditActivity
import com.talbevik.main.sticker.StickerView
import com.zs.camera.women.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

class PictureScreensTest : PhotoCase() {

    /**
     * The "type" extra selects the mode of the screen, as the title checks for 5 and 9 below show,
     * and "imageUri" carries the picture.
     */
    private fun <T : Activity> screen(type: Int, c: Class<T>) =
        open(c, Intent().putExtra("type", type).putExtra("imageUri", picture()))

    /**
     * A ProgressDialog fragment that is still attached means the video request has not finished;
     * the waits below join this to the state of the views.
     */
    private fun CropActivity.loading() = supportFragmentManager.fragments.any { it is ProgressDialog }

    @Test
    fun filterSavesThePictureAndTheSuccessDialogCloses() {
        grantStorage()
        val filter = screen(2, FilterActivity::class.java)
        // The labels are listed in the order texts returns them, so adding, removing or reordering
        // a label breaks this check.
        assertEquals(listOf("返回", "效果预览", "保存"), texts(filter.window.decorView))
        filter.tap(R.id.tv_save)
        // single() fails unless exactly one file has been saved by this point.
        val file = saved().single()
        // The saved picture keeps the 300-pixel width of the test picture, which is 300x200 as the
        // crop test also assumes.
        assertEquals(300, BitmapFactory.decodeFile(file.path).width)
        assertEquals("file://${file.path}", shadowOf(ctx).broadcastIntents.last().dataString)
        val done = dialog()
        assertTrue(done is SuccessDialog)
        assertEquals(listOf("保存成功", "确定"), done.shows())
        // Confirming the dialog must both finish the filter screen and dismiss the dialog.
        done.findViewById<View>(R.id.tv_successfully_saved_sure).performClick()
        assertTrue(filter.isFinishing)
        assertFalse(done.isShowing)

        // 图片评分 has nothing to save: save closes
        val rating = screen(25, FilterActivity::class.java)
        rating.tap(R.id.tv_save)
        assertTrue(rating.isFinishing)
        // The count stays at the one file from the first save, because saved() counts across the
        // whole test.
        assertEquals(1, saved().size)
    }

    @Test
    fun livePhotoPlaysTheVideoTheServerMadeAndSavesIt() {
        grantStorage()
        val live = screen(5, CropActivity::class.java)
        assertEquals("活照片", live.title())
        val video = live.findViewById<View>(R.id.sv_picture_hzp_video)
        // Both conditions are needed: the video view can become visible while the progress dialog
        // is still attached.
        waitFor("the video") { video.visibility == View.VISIBLE && !live.loading() }
        assertEquals(View.GONE, live.findViewById<View>(R.id.iv_picture_hzp_picture).visibility)
        // the stand-in answers with an MP4 made from the picture
        val bytes = live.videoFile!!.readBytes()
        // An MP4 file has the box type "ftyp" at bytes 4 to 7, after its four-byte box size.
        assertEquals("ftyp", String(bytes, 4, 4))

        live.tap(R.id.tv_save)
        val file = saved().single()
        assertTrue(file.name.endsWith(".mp4"))
        // The saved .mp4 must match the loaded video byte for byte.
        assertTrue(bytes.contentEquals(file.readBytes()))
        assertTrue(dialog() is SuccessDialog && dialog().isShowing)
    }

    @Test
    fun livePhotoWithTheServerDownKeepsThePictureAndCannotSave() {
        // The server is stopped before the screen opens, so the video request fails from the
        // start.
        StubServer.stop()
        grantStorage()
        val live = screen(9, CropActivity::class.java)
        assertEquals("希区柯克", live.title())
        waitFor("loading to end") { !live.loading() }
        // With no video, the picture view stays visible in place of the video.
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.iv_picture_hzp_picture).visibility)
        live.tap(R.id.tv_save)
        assertEquals("保存失败了", toast())
        // The failed save writes nothing at all.
        assertTrue(saved().isEmpty())
    }

    /** Opens the edit screen (picker type 8) on a picture and taps one of its tools. */
    private fun fromEdit(tool: Int): Intent {
        val edit = screen(8, EditPhotoActivity::class.java)
        edit.tap(tool)
        // The tool tap only records the intent; the !! fails the test if the tap started nothing.
        return edit.next()!!
    }

    /**
     * idle() lets the pending work of the newly opened crop screen run before the test uses it.
     */
    private fun crop(intent: Intent) = open(ImageCropActivity::class.java, intent).also { idle() }

    /** Opens the crop screen from the edit screen's [tool], checks its [title], saves and checks the done toast. */
    private fun cropSaved(tool: Int, title: String) = crop(fromEdit(tool)).also {
        assertEquals(title, it.title())
        it.tap(R.id.iv_button_save)
        assertEquals("裁剪完成", toast())
    }

    @Test
    fun cropFromTheEditScreenSavesOnePicture() {
        val crop = cropSaved(R.id.tv_edit_crop, "裁剪")
        assertTrue(crop.isFinishing)
        // the default frame: the 300x200 picture less 10 % each side
        val piece = BitmapFactory.decodeFile(saved().single().path)
        // 10 % off each side: 300 - 2 * 30 = 240 and 200 - 2 * 20 = 160.
        assertEquals(240 to 160, piece.width to piece.height)
    }

    @Test
    fun nineGridSavesNinePiecesAndNothingToCropFails() {
        cropSaved(R.id.tv_edit_crop9, "九宫格裁剪")
        val pieces = saved().map { BitmapFactory.decodeFile(it.path) }
        // a third of the default square frame, 80 % of the picture's short side (200)
        val side = 200 * 8 / 10 / 3
        assertEquals(List(9) { side to side }, pieces.map { it.width to it.height })

        // This test never writes none.png, so the nine-grid crop has no picture to cut.
        val none = crop(Intent().putExtra("crop_type", 9).putExtra("imageUri", File(ctx.cacheDir, "none.png").path))
        none.tap(R.id.iv_button_save)
        assertEquals("裁剪失败了", toast())
        assertFalse(none.isFinishing)
        // The screen stays open, and the nine earlier pieces are still the only saved files.
        assertEquals(9, saved().size)
    }

    @Test
    fun stickersAddUpToTenCentredAndSaveWritesThePicture() {
        grantStorage()
        val intent = fromEdit(R.id.tv_edit_sticker)
        // The 0 default makes a missing edit_type extra fail the check.
        assertEquals(2, intent.getIntExtra("edit_type", 0))
        val editor = open(StickerEditActivity::class.java, intent)
        idle()
        assertEquals("贴纸", editor.title())
        val row = editor.findViewById<RecyclerView>(R.id.recycler_view2)
        assertEquals(30, row.adapter!!.itemCount)
        val view = editor.findViewById<StickerView>(R.id.sticker_view)
        // Ten taps cycle through cells 0, 1, 2, 0 and so on, so the same sticker is added more
        // than once, and every copy counts toward the limit.
        repeat(10) { row.cell(it % 3).performClick() }
        assertEquals(10, view.stickers.size)
        // distinct() leaves a single pair, so every sticker sits at the middle of the view.
        assertEquals(listOf(view.viewWidth / 2 to view.viewHeight / 2), view.stickers.map { it.centerX to it.centerY }.distinct())
        // Only the sticker added last is selected: nine false, then one true.
        assertEquals(List(9) { false } + true, view.stickers.map { it.selected })

        // An eleventh sticker, even from a new cell, is refused with the limit toast.
        row.cell(3).performClick()
        assertEquals("最多添加10张贴图", toast())
        assertEquals(10, view.stickers.size)

        editor.tap(R.id.tv_save)
        assertEquals("保存成功", toast())
        assertTrue(editor.isFinishing)
        // the stickers sit at the centre, just left of which the picture is red
        val result = BitmapFactory.decodeFile(saved().single().path)
        // This holds only if the stickers are drawn into the written file and not just shown on
        // the screen.
        assertNotEquals(Color.RED, result.getPixel(result.width / 2 - 4, result.height / 2))
    }
}
