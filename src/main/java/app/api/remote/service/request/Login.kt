/*
 * Suspending login call on ApiRepository.
 */
package app.api.remote.service.request

import com.shared.model.ApiResult
import com.sndnn.vmmvnv.LoginInfo

/**
 * Forwards all three arguments to requestLogin and returns its ApiResult as is.
 */
suspend fun ApiRepository.login(map: Map<String, Any>, phone: String, code: String): ApiResult<LoginInfo?> = requestLogin(map, phone, code)
