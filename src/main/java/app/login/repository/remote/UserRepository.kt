package app.login.repository.remote

import app.data.remote.login.source.LoginRemoteDataSource
import com.shared.model.ApiResult
import com.shared.model.LoginInfo

class UserRepository(loginRemoteDataSource: LoginRemoteDataSource) {

    val remoteDataSource = loginRemoteDataSource

    /**
     * Calls pass straight through to the remote source. Unlike login, this map's keys must be
     * non-null.
     */
    suspend fun getSMS(map: Map<String, Any>, phone: String, code: String): ApiResult<Any> {
        return remoteDataSource.getSMS(map, phone, code)
    }

    suspend fun login(
        map: Map<String?, Any>, phone: String,
        code: String
    ): ApiResult<LoginInfo> {
        return remoteDataSource.login(map, phone, code)
    }
}
