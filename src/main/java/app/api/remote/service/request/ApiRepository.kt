/*
 * Wraps four remote calls in ApiResult values. Each method builds a new ApiClient(2) service and
 * awaits one endpoint inside a coroutine. It returns Success holding response.data only when the
 * response code is 200. Otherwise it returns Error wrapping an IOException built from the response
 * message. The class keeps no state, so the calls can be made in any order.
 */
package app.api.remote.service.request

import app.api.service.ApiClient
import com.shared.model.ApiResult
import com.sndnn.vmmvnv.FeedbackRequest
import com.sndnn.vmmvnv.LoginInfo
import com.sndnn.vmmvnv.VersionRequest
import java.io.IOException

class ApiRepository {

    suspend fun sendFeedback(requestBody: FeedbackRequest): ApiResult<Any?> {
        val response = ApiClient(2).createService().submitFeedback(requestBody)
        // Any code other than 200, including other 2xx codes, becomes an Error, and the server
        // message is appended with no separator.
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun updateStatu(requestBody: VersionRequest): ApiResult<Any?> {
        val response = ApiClient(2).createService().getConfigInfoList(requestBody)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to ad" + response.message))
        }
    }

    suspend fun requestSMS(
        map: Map<String, Any>,
        account: String,
        from: String,
    ): ApiResult<Any?> {
        val response = ApiClient(2).createService().sendAuthSms(map, account, from)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // If the message is null, toString yields the text null.
            ApiResult.Error(IOException(response.message.toString()))

        }
    }

    suspend fun requestLogin(
        map: Map<String, Any>,
        account: String,
        code: String,
    ): ApiResult<LoginInfo?> {
        // Account and code are passed before the map here, unlike the parameter order.
        val response = ApiClient(2).createService().phoneLoginAccount(account, code, map)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException(response.message.toString()))
        }
    }
}
