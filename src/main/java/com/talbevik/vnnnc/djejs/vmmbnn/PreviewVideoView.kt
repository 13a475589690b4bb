package com.talbevik.vnnnc.djejs.vmmbnn

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The video view of the live-photo screen; it plays the video made from the chosen picture.
 */
class PreviewVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs)
