package app.login.repository.remote

import com.talbevik.vnnnc.login.PetViewModel
import com.shared.model.ApiResult
import com.sndnn.vmmvnv.LoginInfo

class LoginResultSuspendLambda(private val host: PetViewModel, private
val map: Map<String, Any>, private val phone: String, private val code: String) {
    /**
     * Returns the login result unchanged, leaving the caller to publish it.
     */
    suspend fun invokeSuspend(): ApiResult<LoginInfo?> {
        return host.host.login(map, phone, code)
    }
}
