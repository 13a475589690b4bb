package lib.ui.module.picker.adapter

import android.content.Intent
import app.ui.dialog.WheelAgeDialog
import com.talbevik.main.feature.display.FilterActivity
import com.talbevik.vnnnc.picker.ImagePickerActivity
import org.greenrobot.eventbus.EventBus

/**
 * Confirming an age in WheelAgeDialog opens the effect screen with the type and the selected
 * image, like the picker's other image types; the cloud effect that would use the age is not
 * part of this build.
 */
class AgeSelectListener(private val activity: ImagePickerActivity) : WheelAgeDialog.OnAgeSelectListener {
    override fun onAgeSelected(age: Int) {
        val intent = Intent(activity, FilterActivity::class.java)
        intent.putExtra("type", activity.selectType)
        intent.putExtra("imageUri", activity.selectedPaths[0])
        activity.startActivity(intent)
        activity.finish()
        if (activity.cameraToGallery) {
            EventBus.getDefault().post("111")
        }
    }
}
