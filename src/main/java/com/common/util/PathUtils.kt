package com.common.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * File-system path of a Uri: the path of a file:// Uri, the MediaStore _data column of a
 * content:// one, null when there is none.
 */
object PathUtils {
    fun pathOf(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
        return null
    }
}
