package com.app.ui.profile

import com.talbevik.main.ui.ViewCacheActivity

/** The about screen is ViewCacheActivity, a screen that shows only its layout. */
typealias AboutActivity = ViewCacheActivity
