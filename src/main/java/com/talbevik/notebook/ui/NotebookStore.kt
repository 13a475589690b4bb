/*
 * Keeps all notes as one Gson JSON array under the "notebook" key in AppUtils storage. Each write
 * method reads the whole list, edits it in memory and writes it all back, matching notes by id
 * alone. An empty list is stored as an empty string, which getNotebookList turns back into an
 * empty list.
 */
package com.talbevik.notebook.ui

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.util.AppUtils
import java.util.Calendar

object NotebookStore {

    /**
     * 获取笔记列表。
     */
    @JvmStatic
    fun getNotebookList(): ArrayList<Notebook> {
        val notebookString: String? = AppUtils.getString("notebook")
        if (TextUtils.isEmpty(notebookString)) {
            return ArrayList()
        }
        return Gson().fromJson(
            notebookString,
            object : TypeToken<List<Notebook?>>() {}.type
        )
    }

    /**
     * 保存笔记列表
     * @param list 笔记列表
     */
    private fun setNotebookList(list: List<Notebook>) {
        if (list.isEmpty()) {
            AppUtils.put("notebook", "")
        } else {
            AppUtils.put("notebook", Gson().toJson(list))
        }
    }

    fun clearNotebook() {
        val notebookList = getNotebookList()
        val iterator: MutableIterator<Notebook> = notebookList.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setNotebookList(notebookList)
    }

    /**
     * 删除一篇笔记。
     */
    fun deleteNotebook(item: Notebook) {
        val notebookList: ArrayList<Notebook> = getNotebookList()
        val iterator: MutableIterator<Notebook> = notebookList.iterator()
        while (iterator.hasNext()) {
            // Every entry with a matching id is removed, not just the first, so duplicate ids are
            // all deleted.
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        setNotebookList(notebookList)
    }

    /**
     * 生成一个当前时间的数组
     */
    fun getCurrentDate(): IntArray {
        val calendar: Calendar = Calendar.getInstance()
        // Layout: year, month (1-based, as Calendar.MONTH starts at 0), day, 24-hour hour, 12-hour
        // hour, minute; at 14:30 indices 3 and 4 hold 14 and 2.
        return intArrayOf(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.HOUR),
            calendar.get(Calendar.MINUTE)
        )
    }

    /**
     * 通过ID获取笔记
     */
    fun getNotebookWithId(id: Int): Notebook? {
        for (notebook in getNotebookList()) {
            if (notebook.id == id) {
                return notebook
            }
        }
        return null
    }

    /**
     * 添加一本笔记，如果存在则更新原笔记
     */
    fun insertNotebook(item: Notebook) {
        val notebookList = getNotebookList()
        val iterator: MutableIterator<Notebook> = notebookList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        // Any old copy is removed first, then the note is appended, so an updated note moves to
        // the end of the list.
        notebookList.add(item)
        setNotebookList(notebookList)
    }
}
