/*
 * Shows the stored notebooks in a two-column staggered grid and reloads them from NotebookStore on
 * data init, on every resume, after an "add" callback and after a delete. Tapping the add icon or
 * an item opens AddNotebookActivity once requestPermission grants access, passing this fragment as
 * the TextEditCallback. Until initFView creates the adapter, showAdapter's null-safe calls do
 * nothing.
 */
package com.talbevik.notebook.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.define.lambda.requestPermission
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil
import com.talbevik.main.vvfgn.BaseFragment
import com.zs.camera.women.R

class NotebookFragment : BaseFragment(), TextEditCallback {

    private var deleteNotebookDialog: NotebookDeleteDialog? = null
    private var notebookAdapter: NotebookAdapter? = null
    /**
     * Evaluated once when the fragment is created, so every new note started here gets that date.
     */
    private var cDate = NotebookStore.getCurrentDate()
    /**
     * Replaced on every showAdapter call; item clicks index into it by position, so it must stay
     * the same list the adapter shows.
     */
    private var realList = mutableListOf<Notebook>()

    /**
     * 适配器模型数据
     */
    private fun showAdapter() {
        // Takes a fresh mutable copy of the stored list each time.
        realList = NotebookStore.getNotebookList().toMutableList()
        if (realList.isNotEmpty()) {
            notebookAdapter?.setList(realList)
        } else {
            notebookAdapter?.setList(realList)
            // The empty view is set only when the list has no notebooks.
            notebookAdapter?.setEmptyView(R.layout.notebook_bl_li)
        }
    }


    /**
     * Only the "add" status reloads here; onResume also reloads when the fragment comes back.
     */
    override fun edit(status: String) {
        if (status == "add") {
            showAdapter()
        }
    }

    override  fun initFData() {
        showAdapter()
    }

    override fun initFView() {
        StatusBarUtil.setTopPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_notebook_top))
        StatusBarUtil.initStatusBar(requireActivity())

        ClickUtils.setOnEventClick(requireView().findViewById<ImageView>(R.id.iv_notebook_add), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().requestPermission {
                    AddNotebookActivity.actionStart(requireActivity(), Notebook(time = cDate), this@NotebookFragment)
                }

            }

        })
        val layoutManager: StaggeredGridLayoutManager =
            object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                // Turns off the grid's own vertical scrolling.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        requireView().findViewById<RecyclerView>(R.id.recycler_notebook).layoutManager = layoutManager
        notebookAdapter = NotebookAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_notebook).adapter = notebookAdapter
        // Registers the delete icon so its taps reach the child-click listener below rather than
        // the item click.
        notebookAdapter?.addChildClickViewIds(R.id.iv_notebook_delete)


        /**
         * item点击事件
         *
         */
        notebookAdapter?.setOnItemClickListener { adapter, view, position ->
            requireActivity().requestPermission {
                AddNotebookActivity.actionStart(requireActivity(), realList[position], this@NotebookFragment)
            }
        }
        notebookAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as Notebook
            when (view.id) {
                R.id.iv_notebook_delete -> {
                    requireActivity().requestPermission {
                        // One dialog is reused for every delete; its listener is replaced each
                        // time so it removes the notebook most recently tapped.
                        if (deleteNotebookDialog == null) {
                            deleteNotebookDialog = NotebookDeleteDialog(requireActivity())
                        }
                        deleteNotebookDialog!!.setOnDeleteListener(object :
                            NotebookDeleteDialog.OnDeleteListener {
                            override fun delete() {
                                NotebookStore.deleteNotebook(bean)
                                showAdapter()
                            }
                        })
                        deleteNotebookDialog!!.show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showAdapter()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setLayoutResId() = R.layout.fragment_notebook
}
