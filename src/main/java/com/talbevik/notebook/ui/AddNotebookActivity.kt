/*
 * Creates or edits one notebook entry passed in through the companion object, then saves it to or
 * deletes it from NotebookStore. actionStart puts the entry and an optional callback in static
 * fields before launching, and initD reads them, so the entry must be set before the activity
 * starts. initD fills the form and picks an id. Text watchers enable saving only while both fields
 * hold text, and the picture dialog and delete button change pictureBean or remove the entry.
 * Saving copies the form onto the shared entry, inserts it, reports "add" to the callback and
 * finishes.
 */
package com.talbevik.notebook.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.define.lambda.requestPermission
import com.talbevik.main.util.StatusBarUtil
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.base.BaseActivity
import com.tencent.mmkv.MMKV
import com.zs.camera.women.R
import common.util.AppUtils
import kotlinx.android.synthetic.main.activity_add_notebook.*

class AddNotebookActivity : BaseActivity() {

    // Id written onto the entry at save time. A new entry gets one past the stored counter, or 1
    // when the store is empty.
    var diaryId: Int = 0

    // Taken from the entry unchanged and written back on save; this screen never edits it.
    var time: IntArray? = null

    var title: String? = ""
    var content: String? = ""

    // Both dialogs are created on first use and reused on later clicks.
    var notebookPictureDialog: NotebookPictureDialog? = null

    var deleteNotebookDialog: NotebookDeleteDialog? = null
    // The chosen picture. Null means no picture, and toPictureState then shows the add button
    // instead.
    var pictureBean: NotebookPicture? = null

    companion object {
        /**
         * Static, so it is shared by every instance; a second actionStart replaces the entry and
         * callback any open screen will save to.
         */
        var notebookBean: Notebook? = null
        var editDiaryInterface: TextEditCallback? = null

        fun actionStart(activity: Activity, notebookBean: Notebook, editDiaryInterface: TextEditCallback? = null) {
            this.notebookBean = notebookBean
            this.editDiaryInterface = editDiaryInterface
            activity.startActivity(Intent(activity, AddNotebookActivity::class.java))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_notebook
    }

    override fun initD() {
        // An id of 0 means the notebook has not been stored yet
        val isNew = notebookBean?.id == 0

        if (isNew) {
            iv_add_notebook_delete.visibility = View.GONE
            // Example: with stored entries and a counter of 4 the id is 5. MMKV's decodeInt
            // returns 0 for a missing key, which also gives 1.
            diaryId = if (NotebookStore.getNotebookList().size == 0) {
                1
            } else {
                MMKV.defaultMMKV().decodeInt("notebook_id") + 1
            }
            time = notebookBean?.time
        } else {
            diaryId = notebookBean?.id ?: 0
            time = notebookBean?.time
            title = notebookBean?.title
            content = notebookBean?.content
            iv_add_notebook_delete.visibility = View.VISIBLE

            // An existing entry without a picture is shown with a default picture. A new entry
            // keeps pictureBean null.
            pictureBean = if (notebookBean?.pictureBean == null) {
                NotebookPicture(R.drawable.icon_add_notebook_picture1)
            } else {
                notebookBean?.pictureBean
            }
            et_add_notebook_title.setText(title)
            et_add_notebook_content.setText(content)

            // Focus is cleared after filling the fields.
            et_add_notebook_title.clearFocus()
            et_add_notebook_content.clearFocus()
        }
        toPictureState()
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, rl_add_notebook_top)
        ClickUtils.setOnEventClick(iv_add_notebook_back) { finish() }
        // The dialog is built and shown only inside requestPermission's callback. Its listener is
        // set again on every click.
        ClickUtils.setOnEventClick(iv_add_notebook_delete) {
            (requestPermission(this){
                if (deleteNotebookDialog == null) {
                    deleteNotebookDialog = NotebookDeleteDialog(this)
                }
                deleteNotebookDialog!!.setOnDeleteListener(object : NotebookDeleteDialog.OnDeleteListener {
                    override fun delete() {
                        NotebookStore.deleteNotebook(notebookBean!!)
                        finish()
                    }
                })
                deleteNotebookDialog!!.show()
            })
        }

        ClickUtils.setOnEventClick(iv_notebook_picture_add) {
            (requestPermission(this){
                toDialog()
            })
        }

        et_add_notebook_title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Checked again after every change to either field, so the button follows both
                // fields.
                tv_add_notebook_save.isEnabled = isCanAddNotebook()
            }
        })

        et_add_notebook_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                tv_add_notebook_save.isEnabled = isCanAddNotebook()
            }
        })

        ClickUtils.setOnEventClick(tv_add_notebook_save) {
            // The title is checked before the content, so the toast names whichever field is empty
            // first.
            if (TextUtils.isEmpty(et_add_notebook_title.text.toString())) {
                AppUtils.showToast("请编辑云签标题")
                return@setOnEventClick
            }

            if (TextUtils.isEmpty(et_add_notebook_content.text.toString())) {
                AppUtils.showToast("请编辑云签内容")
                return@setOnEventClick
            }
            (requestPermission(this){
                toAddNotebook()
            })
        }

        ClickUtils.setOnEventClick(iv_notebook_picture_delete) {
            // Clearing the picture is only kept if the user saves; the entry is written with no
            // picture.
            pictureBean = null
            toPictureState()
        }
    }

    private fun toDialog() {
        if (notebookPictureDialog == null) {
            notebookPictureDialog = NotebookPictureDialog.newInstance(this)
        }

        // The listener is replaced on each open, so only the latest closure runs. A pick closes
        // the dialog before the picture is applied.
        notebookPictureDialog!!.setOnChooseListener(object : NotebookPictureDialog.OnChooseListener {
            override fun checkImage(picture: NotebookPicture) {
                notebookPictureDialog!!.dismiss()
               (requestPermission(this@AddNotebookActivity){
                    pictureBean = picture
                    toPictureState()
                })
            }
        })

        // Skips showing the dialog once the activity is finishing; showAllowingStateLoss also lets
        // it show after state has been saved.
        if (!isFinishing) {
            notebookPictureDialog!!.showAllowingStateLoss(supportFragmentManager, "notebookPictureDialog")
        }
    }

    private fun isCanAddNotebook(): Boolean {
        // isNotEmpty counts spaces as text, so a field holding only spaces still enables saving.
        return et_add_notebook_title.text.isNotEmpty() && et_add_notebook_content.text.isNotEmpty()
    }

    private fun toPictureState() {
        if (pictureBean == null) {
            iv_notebook_picture_show.visibility = View.GONE
            iv_notebook_picture_delete.visibility = View.GONE
            iv_notebook_picture_add.visibility = View.VISIBLE
            iv_notebook_picture_show.setImageDrawable(null)
        } else {
            iv_notebook_picture_show.visibility = View.VISIBLE
            iv_notebook_picture_delete.visibility = View.VISIBLE
            iv_notebook_picture_add.visibility = View.GONE
            iv_notebook_picture_show.setImageResource(pictureBean!!.iconId)
        }
    }

    private fun toAddNotebook() {
        // A new entry's id (its id is still 0 here) is written back under "notebook_id" before
        // saving, so the next new entry counts up from it; an edit leaves the counter alone.
        if (notebookBean?.id == 0) AppUtils.put("notebook_id", diaryId)
        // The shared entry object is changed in place, so any other holder of the same reference
        // sees the new values.
        notebookBean?.id = diaryId
        notebookBean?.time = time
        notebookBean?.title = et_add_notebook_title.text.toString()
        notebookBean?.content = et_add_notebook_content.text.toString()
        notebookBean?.pictureBean = pictureBean
        if (notebookBean != null) {
            NotebookStore.insertNotebook(notebookBean!!)
        }
        // The callback gets "add" both for new entries and for edits.
        editDiaryInterface?.edit("add")
        finish()
    }
}
