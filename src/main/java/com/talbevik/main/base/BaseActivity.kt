package com.talbevik.main.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen base: onCreate sets the layout from setLayoutId(), then runs initV and initD in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }
}
