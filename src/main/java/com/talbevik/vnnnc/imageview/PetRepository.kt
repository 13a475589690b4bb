package com.talbevik.vnnnc.imageview

import app.api.service.ApiClient
import com.sndnn.vmmvnv.PetQueryResponse
import common.util.AppUtils

/**
 * pet/query by name with the stored appkey. byClassDetail checks the answer and binds it.
 */
object PetRepository {

    suspend fun getPet(petName: String): PetQueryResponse {
        return ApiClient(4).createService().queryPet(AppUtils.getString("appkey"), petName)
    }
}
