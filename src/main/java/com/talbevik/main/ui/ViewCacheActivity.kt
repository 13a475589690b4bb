package com.talbevik.main.ui

import android.os.Bundle
import com.talbevik.main.base.BaseActivity

/**
 * Shows only its layout; initV and initD set nothing up.
 */
class ViewCacheActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return 2131427364

    }

    override fun initV(savedInstanceState: Bundle?) {

    }

    override fun initD() {

    }


}
