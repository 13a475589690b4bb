package com.talbevik.notebook.ui

/**
 * Told that a note was saved; AddNotebookActivity passes "add".
 */
interface TextEditCallback {
    fun edit(status: String)
}
