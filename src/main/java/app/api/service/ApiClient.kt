package app.api.service

import com.cnnvnn.eess.QWMHSJ
import com.zs.camera.women.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client for ApiService. type 2 is the own back end (R.string.base_url_own), type 4 the
 * appkey data API (R.string.base_url_data).
 */
class ApiClient(private val type: Int) {

    fun createService(): ApiService {
        val baseUrl = QWMHSJ.instance.getString(if (type == 4) R.string.base_url_data else R.string.base_url_own)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        private val client = OkHttpClient()
    }
}
