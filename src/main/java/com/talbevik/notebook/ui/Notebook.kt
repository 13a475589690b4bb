package com.talbevik.notebook.ui

/**
 * 笔记类
 *
 *
 * 构造函数
 *
 * @param id          id
 * @param title       标题
 * @param content     内容
 * @param time        时间
 * @param pictureBean 所用图标
 */
public class Notebook {
    var id: Int
    /**
     * Uses the getCurrentDate layout. The adapter reads indices 1–5.
     */
    var time: IntArray?
    var title: String
    var content: String
    var pictureBean: NotebookPicture?

    constructor() {
        // Gson uses this constructor, so fields absent from stored JSON keep these defaults.
        id = 0
        time = null
        title = ""
        content = ""
        pictureBean = null
    }

    constructor(
        id: Int = 0,
        time: IntArray? = null,
        title: String = "",
        content: String = "",
        pictureBean: NotebookPicture? = null
    ) {
        this.id = id
        this.time = time
        this.title = title
        this.content = content
        this.pictureBean = pictureBean
    }
}
