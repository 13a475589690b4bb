package lib.ui.module.picker.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One cell of the image picker grid: type 4 is the camera cell, type 1 an image at url.
 */
class ImageItem(override val itemType: Int) : MultiItemEntity {
    var url: String = ""

    constructor(url: String, itemType: Int) : this(itemType) {
        this.url = url
    }
}
