/*
 * Drives the notebook tab of MainActivity and the AddNotebookActivity it starts, used both to add
 * notes and to edit them. Each test calls openTab first, because it sets the main and list fields
 * that every other helper reads. A tap only records the started intent; screen then builds the
 * activity from that intent with Robolectric. Saves and deletes are checked in the adapter's data
 * and in NotebookStore, along with how new ids follow the stored notebook_id counter.
 */
package com.zs.camera.women.tabs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talbevik.main.MainActivity
import com.talbevik.notebook.ui.AddNotebookActivity
import com.talbevik.notebook.ui.NotebookAdapter
import com.talbevik.notebook.ui.NotebookPictureDialog
import com.talbevik.notebook.ui.NotebookStore
import com.zs.camera.women.R
import common.util.AppUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The notebook tab and its add / edit screen, and the store's id counter. */
class NotebookTest : TabsCase() {

    /**
     * Both are set by openTab; a test that skips it fails on the first helper that touches them.
     */
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    private fun openTab() {
        main = launch()
        main.tab(R.id.ll_three)
        list = main.findViewById(R.id.recycler_notebook)
    }

    /**
     * next checks that the intent targets AddNotebookActivity, and the controller is returned so a
     * test can recreate the screen.
     */
    private fun screen(view: View): ActivityController<AddNotebookActivity> {
        tap(view)
        return Robolectric.buildActivity(AddNotebookActivity::class.java, next(main, AddNotebookActivity::class.java)).setup()
    }

    private fun opened(view: View) = screen(view).get()

    private fun add() = opened(main.findViewById(R.id.iv_notebook_add))

    /**
     * Opens the first row, so a note must already be bound at position 0.
     */
    private fun edit() = opened(item(list, 0))

    /**
     * True when any text in the main window starts with the empty-list message.
     */
    private fun emptyShown() = texts(main.window.decorView).any { it.startsWith("还没有云签") }

    private fun AddNotebookActivity.write(title: String, content: String) {
        findViewById<TextView>(R.id.et_add_notebook_title).text = title
        findViewById<TextView>(R.id.et_add_notebook_content).text = content
    }

    private fun AddNotebookActivity.save() {
        tap(findViewById(R.id.tv_add_notebook_save))
        // Every save is expected to close the screen, so a save with the button disabled fails
        // here.
        assertTrue(isFinishing)
    }

    /**
     * Reads the titles from the adapter's data, which do not depend on rows being bound.
     */
    private fun notes() = (list.adapter as NotebookAdapter).data.map { it.title }

    /**
     * Clicks the confirm button of the most recently shown dialog, so it must follow the tap that
     * opened the delete dialog.
     */
    private fun confirmDelete() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.notebook_delete_sure).performClick()

    @Test
    fun notebookListAddsEditsAndDeletesNotes() {
        openTab()
        assertTrue(emptyShown())
        val add = add()
        // The delete icon is hidden on a new note and shown when a note is edited.
        assertEquals(View.GONE, add.findViewById<View>(R.id.iv_add_notebook_delete).visibility)
        add.write("周末", "去公园")
        add.save()
        waitFor("note listed") { list.findViewHolderForAdapterPosition(0) != null }
        val today = Calendar.getInstance()
        // The date is shown as month/day; Calendar months start at 0, so one is added.
        assertTrue(texts(list).containsAll(listOf("周末", "去公园", "${today[Calendar.MONTH] + 1}/${today[Calendar.DAY_OF_MONTH]}")))

        val edit = edit()
        assertEquals("周末", edit.findViewById<TextView>(R.id.et_add_notebook_title).text.toString())
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.iv_add_notebook_delete).visibility)
        edit.write("周日", "去公园")
        edit.save()
        // The edit replaces the note instead of adding one, so only the new title is left.
        waitFor("note edited") { notes() == listOf("周日") }

        tap(item(list, 0).findViewById(R.id.iv_notebook_delete))
        confirmDelete()
        waitFor("note deleted") { notes().isEmpty() }
        assertTrue(emptyShown())
    }

    @Test
    fun addNoteChecksFieldsAndPictureAndDeletes() {
        openTab()
        val add = add()
        val save = add.findViewById<TextView>(R.id.tv_add_notebook_save)
        assertFalse(save.isEnabled)
        add.write("标题", "")
        assertFalse(save.isEnabled)
        add.write("", "内容")
        assertFalse(save.isEnabled)
        add.write("标题", "内容")
        // Save is enabled only when both the title and the content are non-empty.
        assertTrue(save.isEnabled)

        val shown = add.findViewById<ImageView>(R.id.iv_notebook_picture_show)
        val plus = add.findViewById<View>(R.id.iv_notebook_picture_add)
        fun dialog(): View {
            tap(plus)
            // Each call taps the add button again and finds the picker by its fragment tag.
            return (add.supportFragmentManager.findFragmentByTag("notebookPictureDialog") as NotebookPictureDialog).requireView()
        }
        fun View.pick(position: Int) {
            val pictures = findViewById<RecyclerView>(R.id.recycler_notebook_picture)
            item(pictures, position).findViewById<View>(R.id.iv_item_notebook_list_picture).performClick()
            tap(findViewById(R.id.tv_notebook_picture_save))
        }
        val picker = dialog()
        tap(picker.findViewById(R.id.tv_notebook_picture_save))
        // Saving with no picture picked shows the prompt toast and picks nothing.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        picker.pick(2)
        // After a pick, the chosen picture shows and the add button hides; deleting the picture
        // swaps them back.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(shown.visibility, plus.visibility))
        // Position 2 gives ic_item_notebook_three, and position 4 below gives
        // ic_item_notebook_five.
        assertEquals(R.mipmap.ic_item_notebook_three, shadowOf(shown.drawable).createdFromResId)
        tap(add.findViewById(R.id.iv_notebook_picture_delete))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(shown.visibility, plus.visibility))
        dialog().pick(4)
        add.save()
        // The stored note keeps the icon of the second pick, not of the deleted first one.
        assertEquals(R.mipmap.ic_item_notebook_five, NotebookStore.getNotebookList().single().pictureBean!!.iconId)

        waitFor("note listed") { list.findViewHolderForAdapterPosition(0) != null }
        val edit = edit()
        tap(edit.findViewById(R.id.iv_add_notebook_delete))
        confirmDelete()
        assertTrue(edit.isFinishing)
        // Deleting from the edit screen closes it and leaves the store empty.
        assertTrue(NotebookStore.getNotebookList().isEmpty())

        // the picture dialog comes back when the screen is recreated
        val again = screen(main.findViewById(R.id.iv_notebook_add))
        tap(again.get().findViewById(R.id.iv_notebook_picture_add))
        // recreate() rebuilds the activity, and the fragment manager must bring back the picker
        // under the same tag.
        assertNotNull(again.recreate().get().supportFragmentManager.findFragmentByTag("notebookPictureDialog"))
    }

    @Test
    fun newIdIsStoredCounterPlusOneAndNotesStayApart() {
        openTab()
        add().apply { write("一", "甲") }.save()
        // With the counter set to 7, the next new note gets id 8, the stored value plus one.
        AppUtils.put("notebook_id", 7)
        add().apply { write("二", "乙") }.save()
        assertEquals(listOf(1 to "一", 8 to "二"), NotebookStore.getNotebookList().map { it.id to it.title })
        waitFor("both listed") { notes() == listOf("一", "二") }
        // saving an edit of the older note leaves the counter where it was
        edit().save()
        add().apply { write("三", "丙") }.save()
        // The edited note 1 moves behind note 8, and the new note gets 9, so the edit did not move
        // the counter.
        assertEquals(listOf(8, 1, 9), NotebookStore.getNotebookList().map { it.id })
    }
}
