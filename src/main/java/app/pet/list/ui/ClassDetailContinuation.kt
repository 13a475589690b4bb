package app.pet.list.ui

import app.api.service.Timestamp
import com.talbevik.vnnnc.imageview.PetDetailActivity
import common.storage.KeyValueStore

suspend fun PetDetailActivity.byClassDetail() {
    try {
        val bing=Timestamp(4).create().queryPet(KeyValueStore.getString("appkey"),petName)
        // Binding happens only when status is 0 and a result exists; anything else leaves the
        // screen unchanged.
        if(bing.status==0&&bing.result!=null){
            PetDetailActivity.bindPet(this@byClassDetail,bing.result)
        }
    } catch (e: Exception) {
        // Request failures are ignored
    }
}
