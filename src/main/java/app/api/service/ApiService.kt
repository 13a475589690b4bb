/*
 * Declares the HTTP endpoints as Retrofit suspend functions, so each call runs inside a coroutine
 * and returns the parsed response object. The pet, jieqi and jzw lookups return their response
 * types directly. The ntyyap/agmbrv endpoints return an ApiResponse wrapper around the payload.
 */
package app.api.service

import com.talbevik.solar.JieQiDetailResponse
import com.talbevik.solar.SolarResponse
import com.sndnn.vmmvnv.ConfigResponse
import com.sndnn.vmmvnv.FeedbackRequest
import com.sndnn.vmmvnv.JzwResponse
import com.sndnn.vmmvnv.LoginInfo
import com.sndnn.vmmvnv.PetListResponse
import com.sndnn.vmmvnv.PetQueryResponse
import com.sndnn.vmmvnv.ProtocolItem
import com.sndnn.vmmvnv.VersionRequest
import com.whdh.vmbnn.ApiResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * Paging is driven by the caller: page and pagesize go into the query string unchanged, along
     * with appkey and type.
     */
    @GET("pet/byclass")
    suspend fun getPetsByClass(
        @Query("appkey") appkey: String,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): PetListResponse

    @GET("pet/query")
    suspend fun queryPet(
        @Query("appkey") appkey: String,
        @Query("name") name: String
    ): PetQueryResponse

    @GET("jieqi/query")
    suspend fun queryJieqi(
        @Query("appkey") appkey: String
    ): SolarResponse

    @POST("jieqi/detail")
    @FormUrlEncoded
    suspend fun getJieqiDetail(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): JieQiDetailResponse

    @GET("jzw/search")
    suspend fun searchJzw(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): JzwResponse

    // 配置接口
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getConfigInfoList(@Body request: VersionRequest): ApiResponse<ConfigResponse>

    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getProtocolConfig(): ApiResponse<List<ProtocolItem>>

    // 反馈
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun submitFeedback(@Body request: FeedbackRequest): ApiResponse<String>

    // 登录相关
    @POST("ntyyap/agmbrv/user/sendAuthSms.json")
    suspend fun sendAuthSms(
        @HeaderMap params: Map<String, @JvmSuppressWildcards Any>,
        @Query("phoneNumber") phoneNumber: String,
        @Query("from") from: String
    ): ApiResponse<Any?>

    /**
     * Although this is a POST, the phone number and code travel as URL query parameters, and each
     * map entry is added as a request header.
     */
    @POST("ntyyap/agmbrv/user/phoneLoginAccount.json")
    suspend fun phoneLoginAccount(
        @Query("phoneNumber") phoneNumber: String,
        @Query("code") code: String,
        @HeaderMap params: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<LoginInfo>

    /**
     * The map is serialized as the request body by Retrofit's converter, and the imei value is
     * sent in the reqimei header.
     */
    @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    suspend fun registerTourist(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("reqimei") imei: String
    ): ApiResponse<LoginInfo>
}
