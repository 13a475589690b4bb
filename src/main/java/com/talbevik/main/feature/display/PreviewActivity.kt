package com.talbevik.main.feature.display

/**
 * The picker's screen for type 1 (漫画脸): the chosen picture, saved on request.
 */
class PreviewActivity : PictureActivity() {
    override fun screenTitle() = "漫画脸"
}
