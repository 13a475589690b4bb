/*
 * Runs the feedback call in the view model's coroutine scope and turns every outcome (success,
 * error result or thrown exception) into one string posted to result for the screen to show.
 */
package com.ui.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.remote.service.request.ApiRepository
import app.api.remote.service.request.feedback
import com.app.ui.base.BaseViewModel
import com.shared.model.ApiResult
import com.sndnn.vmmvnv.FeedbackRequest
import kotlinx.coroutines.launch

/**
 * Sends feedback; result carries the text to show afterwards: the server's reply on success, the
 * error message otherwise.
 */
class FeedbackPresenter(private val repository: ApiRepository) : BaseViewModel() {

    /**
     * Written with postValue from the coroutine, so if several values are posted before the main
     * thread delivers them, observers receive only the last.
     */
    val result = MutableLiveData<String>()

    fun submitFeedback(request: FeedbackRequest) {
        viewModelScope.launch {
            try {
                // A Success with null data and an Error with no message both post an empty string,
                // so an observer cannot tell them from an empty reply.
                when (val response = repository.feedback(request)) {
                    is ApiResult.Success<*> -> result.postValue(response.data?.toString() ?: "")
                    is ApiResult.Error -> result.postValue(response.exception.message ?: "")
                }
            } catch (e: Exception) {
                // A thrown exception is reported the same way as an Error result: its message, or
                // an empty string.
                result.postValue(e.message ?: "")
            }
        }
    }
}
