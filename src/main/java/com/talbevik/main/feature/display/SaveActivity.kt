package com.talbevik.main.feature.display

/**
 * The picker's screen for type 22 (人像特效): the chosen picture, saved on request.
 */
class SaveActivity : PictureActivity() {
    override fun screenTitle() = "人像特效"
}
