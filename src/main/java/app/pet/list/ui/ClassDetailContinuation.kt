/*
 * Fetches the pet named by petName from PetRepository and binds it to the activity only when
 * status is 0 and a result exists; exceptions are swallowed.
 */
package app.pet.list.ui

import com.talbevik.vnnnc.imageview.PetDetailActivity
import com.talbevik.vnnnc.imageview.PetRepository

suspend fun PetDetailActivity.byClassDetail() {
    try {
        val bing=PetRepository.getPet(petName)
        if(bing.status==0&&bing.result!=null){
            PetDetailActivity.bindPet(this@byClassDetail,bing.result)
        }
    } catch (e: Exception) {
        // Request failures are ignored
    }
}
