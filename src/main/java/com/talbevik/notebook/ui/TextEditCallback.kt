package com.talbevik.notebook.ui

/**
 * Receives the edited text content as one string.
 */
interface TextEditCallback {
    fun edit(content:String)
}
