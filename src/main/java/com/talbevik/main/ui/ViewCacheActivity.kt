/*
 * Activity that only inflates activity_view_cache; both of its setup hooks are left empty.
 */
package com.talbevik.main.ui

import android.os.Bundle
import com.talbevik.main.base.BaseActivity
import com.zs.camera.women.R

class ViewCacheActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_view_cache

    }

    override fun initV(savedInstanceState: Bundle?) {

    }

    override fun initD() {

    }


}
