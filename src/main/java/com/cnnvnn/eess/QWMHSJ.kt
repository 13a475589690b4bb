package com.cnnvnn.eess

import android.app.Application
import app.define.lambda.modules
import com.tencent.mmkv.MMKV
import core.common.util.AppManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The Application: its instance is the app-wide Context. Starts the key-value store, the activity stack and Koin.
 */
class QWMHSJ : Application() {

    companion object {
        lateinit var instance: QWMHSJ
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        AppManager.instance().register(this)
        startKoin {
            androidContext(this@QWMHSJ)
            modules(modules)
        }
    }
}
