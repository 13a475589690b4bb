package com.talbevik.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragments currently added to this manager. */
fun FragmentManager.파파파다인인름다(): List<Fragment> = fragments
