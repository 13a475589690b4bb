/*
 * Runs the version request in the view model's coroutine scope and publishes the config only on
 * success; an Error result, data of another type or a thrown exception all leave configData
 * unchanged, so observers cannot tell those cases apart from a request still running.
 */
package com.ui.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.remote.service.request.ApiRepository
import app.api.remote.service.request.getUpdateStatu
import com.app.ui.base.BaseViewModel
import com.shared.model.ApiResult
import com.sndnn.vmmvnv.ConfigResponse
import com.sndnn.vmmvnv.VersionRequest
import kotlinx.coroutines.launch

/**
 * Asks the back end for the version config; configData receives it when the request succeeds.
 */
class VersionPresenter(private val repository: ApiRepository) : BaseViewModel() {

    val configData = MutableLiveData<ConfigResponse>()

    fun requestVersion(request: VersionRequest) {
        viewModelScope.launch {
            try {
                val response = repository.getUpdateStatu(request)
                // The safe cast drops a Success whose data is not a ConfigResponse, including null
                // data.
                if (response is ApiResult.Success<*>) {
                    (response.data as? ConfigResponse)?.let { configData.postValue(it) }
                }
            } catch (e: Exception) {
            }
        }
    }
}
