/*
 * Runs a login and publishes the outcome to the view model: the request goes through
 * LoginResultSuspendLambda on the IO dispatcher, then success data or the error message is posted.
 */
package app.login.repository.remote

import com.talbevik.vnnnc.login.LoginViewModel
import com.shared.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginSuspendLambda(private val viewModel: LoginViewModel, private
val map: Map<String, Any>, private val phone: String, private val code: String) {
    suspend fun invokeSuspend() {
        // The login request runs off the calling dispatcher; the outcome is published afterwards
        val result = withContext(Dispatchers.IO) {
            LoginResultSuspendLambda(viewModel, map, phone, code).invokeSuspend()
        }
        // postValue lets these posts be made off the main thread; a Success with null data posts
        // null, and any other result type posts nothing.
        if (result is ApiResult.Success) {
            viewModel.loginLiveData.postValue(result.data)
        } else if (result is ApiResult.Error) {
            viewModel.messageLiveData.postValue(result.exception.message)
        }
    }
}
