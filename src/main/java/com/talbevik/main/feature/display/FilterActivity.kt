package com.talbevik.main.feature.display

import android.os.Bundle
import app.ui.screen.player.video.FilterActivityAction

/**
 * The picker's single-picture effect screen (types 2, 3, 4, 6, 11, 20, 21, 23-26): the chosen
 * picture; save runs FilterActivityAction after the storage check (type 25, 图片评分, has nothing
 * to save and closes).
 */
class FilterActivity : PictureActivity() {

    /** The picker's "type". */
    var requestCode = 0
    /** The picture that save writes. */
    var pendingPath: String? = null

    override fun screenTitle() = "效果预览"

    override fun initV(savedInstanceState: Bundle?) {
        super.initV(savedInstanceState)
        requestCode = type
        pendingPath = imageUri
    }

    override fun saveAction(): () -> Unit = FilterActivityAction(this)

    companion object {
        fun showDialog(activity: FilterActivity, path: String?) = activity.savePicture(path)
    }
}
