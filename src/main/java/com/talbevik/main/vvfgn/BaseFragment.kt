/*
 * onCreateView inflates the view without attaching it. onViewCreated then runs initFView before
 * initFData, so both can use requireView() and data loading can rely on the views being set up.
 */
package com.talbevik.main.vvfgn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment base: inflates setLayoutResId(), then runs initFView and initFData once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun setLayoutResId(): Int

    abstract fun initFView()

    abstract fun initFData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFView()
        initFData()
    }
}
