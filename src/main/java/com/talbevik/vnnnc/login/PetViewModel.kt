package com.talbevik.vnnnc.login

import com.framework.mvvm.base.BaseViewModel
import com.data.bean.LoginInfo

import common.lifecycle.ObservableData

import app.login.repository.remote.UserRepository

/**
 * Exposes three observable streams. This class never writes to any of them.
 */
class PetViewModel(private val host: UserRepository) : BaseViewModel() {

    val resultLiveData = ObservableData<Any>()
    val petLiveData = ObservableData<LoginInfo>()
    val messageLiveData = ObservableData<String>()

}
