/*
 * Covers the image picker over a MediaStore filled through the content resolver. It checks which
 * gallery rows are listed, single selection, the screen each type opens, the storage permission
 * paths, and the camera cell through to a shot that comes back selected. Rows are inserted before
 * the picker opens, since the list is built as it starts. Adapter item 0 is the capture cell, so
 * images start at position 1. No camera exists on the host, so the save callback is called by hand
 * with a file already in the photo folder.
 */
package com.zs.camera.women.photo

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore.Images.Media
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.recyclerview.widget.RecyclerView
import app.camera.capture.PhotoSaveCallback
import app.ui.dialog.WheelAgeDialog
import com.talbevik.main.feature.display.CropActivity
import com.talbevik.main.feature.display.EditPhotoActivity
import com.talbevik.main.feature.display.FilterActivity
import com.talbevik.main.feature.display.PreviewActivity
import com.talbevik.main.feature.display.SaveActivity
import com.talbevik.vnnnc.picker.CameraActivity
import com.talbevik.vnnnc.picker.ImagePickerActivity
import com.zs.camera.women.R
import lib.ui.module.picker.adapter.ImageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class ImagePickerTest : PhotoCase() {

    /** A gallery row named [name], its file written unless [missing]; returns its path. */
    private fun inGallery(name: String, mime: String = "image/png", missing: Boolean = false): String {
        // Inserts the row, writes the test PNG through its uri unless missing, then reads back the
        // DATA column, the path the picker lists.
        val row = ContentValues().apply { put(Media.DISPLAY_NAME, name); put(Media.MIME_TYPE, mime) }
        val uri = ctx.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, row)!!
        if (!missing) ctx.contentResolver.openOutputStream(uri)!!.use { File(picture()).inputStream().copyTo(it) }
        return ctx.contentResolver.query(uri, arrayOf(Media.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
    }

    private fun picker(type: Int) = open(ImagePickerActivity::class.java, Intent().putExtra("type", type))

    private val ImagePickerActivity.grid get() = findViewById<RecyclerView>(R.id.rv)

    /**
     * Drops item 0, the capture cell, and maps the rest to their urls.
     */
    private fun ImagePickerActivity.listed() = (grid.adapter as ImageAdapter).data.drop(1).map { it.url }

    /** Taps the image at [position]; returns whether it is then checked. */
    private fun ImagePickerActivity.pick(position: Int): Boolean {
        // cell() lays the grid out first, so the holder at that position exists for the click and
        // for the check read after it.
        grid.cell(position).findViewById<View>(R.id.root).performClick()
        return grid.cell(position).findViewById<View>(R.id.iv_picker_check).visibility == View.VISIBLE
    }

    @Test
    fun listsTheGallerySelectsOneAndOpensTheScreenForItsType() {
        grantStorage()
        // Of the three rows, only this JPEG with an upper-case extension is listed; the GIF and
        // the row whose file was never written are left out.
        val photo = inGallery("photo.JPG", "image/jpeg")
        inGallery("clip.gif", "image/gif")
        inGallery("gone.png", missing = true)
        val picker = picker(2)
        assertEquals(listOf(photo), picker.listed())

        // Confirming with nothing selected only toasts and opens nothing.
        picker.tap(R.id.tv_sure)
        assertEquals("未选择照片", toast())
        assertNull(picker.next())

        // Tapping the same image three times checks it, unchecks it, then checks it again.
        assertEquals(listOf(true, false, true), List(3) { picker.pick(1) })
        picker.tap(R.id.tv_sure)
        assertOpened(FilterActivity::class.java, picker.next(), 2, photo)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun eachTypeOpensItsScreenWithTheTypeAndPicture() {
        grantStorage()
        val pic = picture()
        // one type of each branch
        val screens = mapOf(1 to PreviewActivity::class.java, 2 to FilterActivity::class.java, 4 to FilterActivity::class.java,
            5 to CropActivity::class.java, 8 to EditPhotoActivity::class.java, 22 to SaveActivity::class.java)
        // Type 7 is added with no screen, to reach the branch that asks for a second photo.
        for ((type, screen) in screens + (7 to null)) {
            val picker = picker(type)
            // A result carrying imageUri for request code 1 selects the picture without any
            // gallery row.
            shadowOf(picker).callOnActivityResult(1, Activity.RESULT_OK, Intent().putExtra("imageUri", pic))
            picker.tap(R.id.tv_sure)
            // Type 4 first shows the age wheel dialog and opens nothing until its confirm button
            // is clicked.
            if (type == 4) {
                val ages = dialog()
                assertTrue(ages is WheelAgeDialog && ages.isShowing && picker.next() == null)
                ages.findViewById<View>(R.id.tv_age_select_sure).performClick()
            }
            if (screen != null) assertOpened(screen, picker.next(), type, pic)
            else {
                // 7 keeps the photo as the first of two
                assertEquals("下一步1/2", picker.findViewById<TextView>(R.id.tv_sure).text.toString())
                assertNull(picker.next())
            }
        }
    }

    @Test
    fun withoutStorageItAsksThenListsOrSendsToTheSettings() {
        inGallery("photo.png")
        // Storage is not granted here, so opening the picker shows the permission tip at once.
        val refused = picker(2)
        val tip = dialog()
        assertEquals("去开启", tip.findViewById<TextView>(R.id.bt_setting).text.toString())
        tip.findViewById<View>(R.id.bt_setting).performClick()
        refused.answerPermissions(grant = false)
        // After the refusal, a different dialog is shown, and its button opens this app's details
        // settings.
        assertNotSame(tip, dialog())
        dialog().findViewById<View>(R.id.bt_setting).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, refused.next()!!.action)

        // refused while the rationale may still be shown: the select dialog asks again
        storage.forEach { shadowOf(ctx.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val picker = picker(2)
        dialog().findViewById<View>(R.id.bt_setting).performClick()
        picker.answerPermissions(grant = false)
        dialog().findViewById<View>(R.id.bt_setting).performClick()
        assertTrue(dialog().isShowing)
        dialog().findViewById<View>(R.id.bt_setting).performClick()
        // Granting the storage pair on this request lists the one row inserted at the start.
        assertEquals(storage, picker.answerPermissions(grant = true))
        assertEquals(1, picker.listed().size)
    }

    @Test
    fun captureCellOpensTheCameraWhoseShotComesBackSelected() {
        grantStorage()
        val picker = picker(2)
        // Position 0 is the capture cell; the camera permission tip appears before the camera
        // opens.
        picker.grid.cell(0).findViewById<View>(R.id.capture_iv).performClick()
        val tip = dialog()
        assertEquals("相机权限", texts(tip.window!!.decorView).first())
        tip.findViewById<View>(R.id.bt_setting).performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), picker.answerPermissions(grant = true))
        val started = shadowOf(picker).nextStartedActivityForResult
        assertOpened(CameraActivity::class.java, started.intent)

        // a shutter tap before any bind is reported, not thrown
        val unbound = Robolectric.buildActivity(CameraActivity::class.java, started.intent).create().start().resume().get()
        unbound.tap(R.id.iv_take_picture)
        assertEquals("Error starting camera", toast())

        val camera = open(CameraActivity::class.java, started.intent)
        // The provider future is awaited, so the switch and shutter run after camera setup has had
        // its chance.
        waitFor("camera provider") { ProcessCameraProvider.getInstance(camera).isDone }
        camera.tap(R.id.tv_switch_camera)
        camera.tap(R.id.iv_take_picture)
        // the shutter got as far as the capture (the photo folder is made just before it); the host has no camera,
        // so CameraX reports the failure and the screen stays
        assertTrue(photoDir.isDirectory)
        assertFalse(camera.isFinishing)

        // what CameraX does on a device: the shot lands in the photo folder and the save callback gets it
        val shot = File(photoDir, "${System.currentTimeMillis()}.png")
        picture(shot)
        // Calling onImageSaved directly runs the screen's save handling: the taken image shows,
        // the result carries the file path, and the activity finishes with RESULT_OK.
        PhotoSaveCallback(camera, shot).onImageSaved(ImageCapture.OutputFileResults(null))
        idle()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.iv_take_image_show).visibility)
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val result = shadowOf(camera).resultIntent
        assertEquals(shot.path, result.getStringExtra("imageUri"))
        // a back-camera shot is kept as taken; a front-camera one is mirrored, its blue right half now on the left
        assertEquals(Color.RED, BitmapFactory.decodeFile(shot.path).getPixel(0, 0))
        // With the front camera selected, the callback mirrors the saved file, so pixel (0, 0)
        // turns from red to blue.
        camera.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        val selfie = File(picture(File(photoDir, "selfie.png")))
        PhotoSaveCallback(camera, selfie).onImageSaved(ImageCapture.OutputFileResults(null))
        idle()
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(selfie.path).getPixel(0, 0))

        // The camera's result goes back to the picker, and the looper runs 1100 ms before the
        // confirm tap.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, result)
        idle(1100)
        picker.tap(R.id.tv_sure)
        // The shot comes back selected, so confirming opens the filter screen with its path.
        assertOpened(FilterActivity::class.java, picker.next(), 2, shot.path)
    }
}
