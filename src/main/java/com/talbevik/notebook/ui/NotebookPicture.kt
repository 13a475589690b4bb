/*
 * Carries the drawable resource id of one notebook picture.
 */
package com.talbevik.notebook.ui

class NotebookPicture(
    var iconId:Int,
) {
    constructor() : this(
        iconId = 0
    )
}
