package com.app.ui.base

import android.os.Bundle
import com.talbevik.main.base.BaseActivity

/**
 * Screen base with a view model: mPresenter comes from createPresenter() before the layout and
 * initV, observeViewModel() runs once the screen is set up.
 */
abstract class BaseViewModelActivity : BaseActivity() {

    lateinit var mPresenter: BaseViewModel

    abstract fun createPresenter(): BaseViewModel

    open fun observeViewModel() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        super.onCreate(savedInstanceState)
        observeViewModel()
    }
}
