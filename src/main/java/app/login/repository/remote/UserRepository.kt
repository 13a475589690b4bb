/*
 * Groups the SMS-code request and the login request in one class, each forwarding its arguments to
 * the ApiRepository given at construction.
 */
package app.login.repository.remote

import app.api.remote.service.request.ApiRepository
import app.api.remote.service.request.login
import com.shared.model.ApiResult
import com.sndnn.vmmvnv.LoginInfo

class UserRepository(val remoteDataSource: ApiRepository) {

    /**
     * Calls pass straight through to the remote source.
     */
    suspend fun getSMS(map: Map<String, Any>, phone: String, from: String): ApiResult<Any?> {
        return remoteDataSource.requestSMS(map, phone, from)
    }

    suspend fun login(
        map: Map<String, Any>, phone: String,
        code: String
    ): ApiResult<LoginInfo?> {
        // This login is the function imported from the request package, called with the same map,
        // phone and code.
        return remoteDataSource.login(map, phone, code)
    }
}
