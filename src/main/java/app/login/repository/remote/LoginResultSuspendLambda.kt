/*
 * Wraps one login call: invokeSuspend passes the stored map, phone and code to the view model's
 * user repository and returns its result as is.
 */
package app.login.repository.remote

import com.talbevik.vnnnc.login.LoginViewModel
import com.shared.model.ApiResult
import com.sndnn.vmmvnv.LoginInfo

class LoginResultSuspendLambda(private val viewModel: LoginViewModel, private
val map: Map<String, Any>, private val phone: String, private val code: String) {
    suspend fun invokeSuspend(): ApiResult<LoginInfo?> {
        return viewModel.userRepository.login(map, phone, code)
    }
}
