/*
 * The common type that BaseViewModelActivity.createPresenter returns.
 */
package com.app.ui.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
