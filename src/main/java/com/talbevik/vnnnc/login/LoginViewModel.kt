/*
 * Each call launches on viewModelScope and reports through LiveData with postValue. sendReqSms
 * runs userRepository.getSMS on the IO dispatcher. It sends the data of an ApiResult.Success to
 * resultLiveData and the exception message of an Error to messageLiveData. sendLogin hands this
 * view model and its inputs to LoginSuspendLambda. In both, a thrown exception becomes its message
 * on messageLiveData.
 */
package com.talbevik.vnnnc.login

import com.app.ui.base.BaseViewModel
import com.sndnn.vmmvnv.LoginInfo

import androidx.lifecycle.MutableLiveData

import app.login.repository.remote.UserRepository
import app.login.repository.remote.LoginSuspendLambda
import androidx.lifecycle.viewModelScope
import com.shared.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes three observable streams: the SMS send result, the login result and the server's
 * messages.
 */
class LoginViewModel(val userRepository: UserRepository) : BaseViewModel() {

    val resultLiveData = MutableLiveData<Any>()
    val loginLiveData = MutableLiveData<LoginInfo>()
    val messageLiveData = MutableLiveData<String>()

    fun sendReqSms(map: Map<String, Any>, phone: String, from: String) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) { userRepository.getSMS(map, phone, from) }
                // A result that is neither Success nor Error posts nothing.
                if (result is ApiResult.Success) {
                    resultLiveData.postValue(result.data)
                } else if (result is ApiResult.Error) {
                    messageLiveData.postValue(result.exception.message)
                }
            } catch (e: Exception) {
                messageLiveData.postValue(e.message)
            }
        }
    }

    fun sendLogin(map: Map<String, Any>, phone: String, code: String) {
        viewModelScope.launch {
            try {
                // invokeSuspend runs inside this coroutine, so its exceptions reach the catch
                // below.
                LoginSuspendLambda(this@LoginViewModel, map, phone, code).invokeSuspend()
            } catch (e: Exception) {
                messageLiveData.postValue(e.message)
            }
        }
    }

}
