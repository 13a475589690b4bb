/*
 * Shows the eight notebook pictures in a two-column grid inside a full-width dialog and lets the
 * user mark at most one. When save is tapped, it passes the marked icon id to OnChooseListener.
 * The choice is kept as a position in choosePicture and as an icon id in chosenIconIds, and is
 * mirrored into the adapter's own map for drawing. Each onResume rebuilds the adapter from
 * choosePicture and, when the dialog is not hidden, wires the item clicks; it also wires the save
 * button. Cancel and destroy both clear the choice.
 */
package com.talbevik.notebook.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevik.main.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zs.camera.women.R
import common.util.AppUtils.showToast

/**
 * Picker dialog for one of eight fixed notebook pictures. The chosen icon id goes to listener when
 * save is tapped. The no-argument form is the one the fragment manager recreates.
 */
class NotebookPictureDialog(private val mContext: Context? = null) : DialogFragment() {
    /**
     * initView works on whatever instance this holds, so it runs only after onResume has set it;
     * before that, its ?. calls are skipped.
     */
    private var notebookPictureAdapter: NotebookPictureAdapter? = null
    /**
     * While this is null, a save tap still runs but nothing receives the picture.
     */
    var listener: OnChooseListener? = null

    //被选中的图片
    private val choosePicture: MutableMap<Int, Boolean> = mutableMapOf()//key=position,value=isClick

    /**
     * Holds zero or one id, because each tap clears it before adding; save reads only index 0.
     */
    private val chosenIconIds: MutableList<Int> = mutableListOf()

    /**
     * List order fixes the grid positions, so position 2 is ic_item_notebook_three.
     */
    private val pictureList = arrayListOf(
        NotebookPicture(R.mipmap.ic_item_notebook_one),
        NotebookPicture(R.mipmap.ic_item_notebook_two),
        NotebookPicture(R.mipmap.ic_item_notebook_three),
        NotebookPicture(R.mipmap.ic_item_notebook_four),
        NotebookPicture(R.mipmap.ic_item_notebook_five),
        NotebookPicture(R.mipmap.ic_item_notebook_six),
        NotebookPicture(R.mipmap.ic_item_notebook_seven),
        NotebookPicture(R.mipmap.ic_item_notebook_eight)
    )

    //初始化 View
    private fun initView() {
        notebookPictureAdapter?.setNewInstance(pictureList)
        notebookPictureAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast holds because the adapter's data is pictureList.
                val chooseNotebookPicture = adapter.data[position] as NotebookPicture
                if (view.id == R.id.iv_item_notebook_list_picture) {
                    // Tapping the marked picture again unmarks it: with position 2 marked, a
                    // second tap on 2 empties all three stores and leaves save disabled.
                    if (choosePicture.containsKey(position)) {
                        choosePicture.clear()
                        notebookPictureAdapter!!.deleteAllChoosePicture()
                        //删除 chosenIconIds 的所有 id
                        chosenIconIds.clear()
                        // Redrawing only this cell is enough, because no other cell carries a
                        // mark.
                        adapter.notifyItemChanged(position)
                    } else {
                        choosePicture.clear()
                        notebookPictureAdapter!!.deleteAllChoosePicture()
                        //删除 chosenIconIds 的所有 id
                        chosenIconIds.clear()

                        choosePicture[position] = true
                        chosenIconIds.add(chooseNotebookPicture.iconId)

                        notebookPictureAdapter!!.setChooseOnePicture(position, true)
                        // A full redraw is needed here so the previously marked cell, whose
                        // position is not tracked, loses its check.
                        adapter.notifyDataSetChanged()
                    }
                    // Save is enabled exactly while one picture is marked.
                    requireView().findViewById<TextView>(R.id.tv_notebook_picture_save).isEnabled =
                        chosenIconIds.size > 0
                }
            }
        })
    }

    /**
     * Because the choice is cleared here, reopening this instance starts with nothing marked.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        choosePicture.clear()
        chosenIconIds.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.transparent_dialog_fragment)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_notebook_picture, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        choosePicture.clear()
        chosenIconIds.clear()
    }

    override fun onResume() {
        super.onResume()
        // 设置Dialog宽度
        val window = dialog?.window
        val displayMetrics = activity!!.resources.displayMetrics
        val params = window!!.attributes
        // The multiplier of 1 makes the dialog the full screen width, and its height follows the
        // content.
        params.width = displayMetrics.widthPixels * 1
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params

        // A new adapter on every resume, its check mark set from the kept choice.
        notebookPictureAdapter = NotebookPictureAdapter().apply {
            //设置监听子 item的id
            addChildClickViewIds(R.id.iv_item_notebook_list_picture)
            // Seeding from choosePicture keeps the check mark across pause and resume, since
            // chosenIconIds is not cleared there either.
            choosePicture.keys.forEach { setChooseOnePicture(it, true) }
        }

        //适配器
        requireView().findViewById<RecyclerView>(R.id.recycler_notebook_picture).apply {
            adapter = notebookPictureAdapter
            // Falls back to the host context when the dialog was built without one, as with the
            // no-argument form.
            layoutManager = GridLayoutManager(mContext ?: requireContext(), 2,GridLayoutManager.VERTICAL,false)
        }
        // When the dialog is hidden, the new adapter gets neither data nor a click handler on this
        // resume.
        if (!isHidden) {
            initView()
        }

        //保存按钮
        val tvSave = requireView().findViewById<TextView>(R.id.tv_notebook_picture_save)
        ClickUtils.setOnEventClick(tvSave, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The listener gets a new NotebookPicture carrying the single kept id, and this
                // handler does not dismiss the dialog.
                if (chosenIconIds.size>0){
                    listener?.checkImage(NotebookPicture(chosenIconIds[0]))
                }else{
                    showToast("请选择图片")
                }


            }
        })
    }

    fun setOnChooseListener(listener: OnChooseListener?) {
        this.listener = listener
    }

    /**
     * Shows the dialog like show(), but commits with commitAllowingStateLoss, so a commit after
     * the host has saved its state does not throw. It first uses reflection to set
     * DialogFragment's private mDismissed and mShownByMe flags to the values show() would set. If
     * a field is missing, the stack trace is printed and the commit still goes ahead.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        val old = manager.findFragmentByTag(tag)
        // An existing fragment under the same tag is reattached instead of this instance being
        // added.
        if (old != null) {
            ft.attach(old)
        } else {
            ft.add(this, tag)
        }
        ft.commitAllowingStateLoss()
    }

    interface OnChooseListener {
        fun checkImage(picture:NotebookPicture)
    }

    companion object {
        fun newInstance(mContext: Context): NotebookPictureDialog {
            return NotebookPictureDialog(mContext).apply {
                // The arguments bundle is empty, so the only input is mContext.
                arguments = Bundle().apply {}
            }
        }
    }
}
