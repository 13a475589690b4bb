/*
 * Lists the device's images from MediaStore in a four-column grid, lets the user pick one and, on
 * confirm, sends its path to an editing screen chosen by the "type" extra. initV reads the extras,
 * builds the grid over the shared items list, then either queries images or asks for storage
 * permission. A tap on an image keeps at most one selection, mirrored in selectedMap,
 * selectedPaths and the adapter's own map. The capture cell goes through camera permission to
 * CameraActivity, whose result is registered with the media store, pre-selected at position 1 and
 * followed one second later by a permission check that re-queries the grid.
 */
package com.talbevik.vnnnc.picker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.util.AppUtils.getBoolean
import common.util.AppUtils.put
import common.util.AppUtils.showToast
import com.talbevik.main.base.BaseActivity
import com.talbevik.main.feature.display.CropActivity
import com.talbevik.main.feature.display.EditPhotoActivity
import com.talbevik.main.feature.display.FilterActivity
import com.talbevik.main.feature.display.PreviewActivity
import com.talbevik.main.feature.display.SaveActivity
import com.zs.camera.women.R
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil
import app.define.lambda.hasPermissions
import app.ui.dialog2.PermissionTipDialog
import app.define.lambda.CAMERA_PERMISSIONS
import app.define.lambda.onSelected
import app.define.lambda.requestPermission
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import lib.ui.module.picker.adapter.AgeSelectListener
import lib.ui.module.picker.adapter.ImageAdapter
import lib.ui.module.picker.adapter.ImageItem
import app.camera.capture.SelectPermissionListener
import app.camera.capture.StoragePermissionListener
import app.ui.dialog.WheelAgeDialog
import org.greenrobot.eventbus.EventBus
import java.io.File

class ImagePickerActivity : BaseActivity() {
    /**
     * Created on the first confirm with type 4 and reused after that; its listener is replaced on
     * every show.
     */
    private  var wheelAgeDialog: WheelAgeDialog?=null
    private lateinit var permissionDialog: PermissionTipDialog
    private  var selectedDialog: PermissionTipDialog?=null
    private var imageAdapter: ImageAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_image_picker
    }

    /**
     * Set from the "isCameraToGallery" extra; when true, a string event is posted on EventBus at
     * each confirm route and on each capture tap.
     */
    var cameraToGallery=false
    /**
     * Request code for CameraActivity results, matched in onActivityResult.
     */
    private  val REQUEST_CODE_CAMERA = 1
    override fun initD() {

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // Confirm handler: routes selectedPaths[0] by selectType. 1 goes to PreviewActivity; 2, 3,
        // 6, 11 and 20 to 26 except 22 go to FilterActivity; 5 and 9 go to CropActivity; 8 goes to
        // EditPhotoActivity; 22 goes to SaveActivity; 4 opens the age dialog; any other type does
        // nothing here. Every branch that starts a screen passes "type" and "imageUri" and
        // finishes this activity.
        ClickUtils.setOnEventClick(findViewById(R.id.tv_sure), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                onSelected(this@ImagePickerActivity) {
                    if (selectedPaths.size > 0) {

                            when(selectType){
                                1->{
                                    val  intent =  Intent(this@ImagePickerActivity, PreviewActivity::class.java)
                                    intent.putExtra("type",selectType)
                                    intent.putExtra("imageUri",selectedPaths[0])
                                    startActivity(intent)
                                    finish()
                                    if(cameraToGallery){
                                      EventBus.getDefault().post("111")
                                    }
                                }
                                2,3,6,11,20,21,23,24,25,26->{
                                    val  intent =  Intent(this@ImagePickerActivity, FilterActivity::class.java)
                                    intent.putExtra("type",selectType)
                                    intent.putExtra("imageUri",selectedPaths[0])
                                    startActivity(intent)
                                    finish()

                                    if(cameraToGallery){
                                        EventBus.getDefault().post("111")
                                    }
                                }
                                4->{
                                    // 去选择年龄
                                    if (null == wheelAgeDialog) {
                                        wheelAgeDialog = WheelAgeDialog(this@ImagePickerActivity)
                                    }
                                    wheelAgeDialog?.listener = AgeSelectListener(this@ImagePickerActivity)
                                    wheelAgeDialog?.show()
                                }
                                5,9->{
                                    //裁剪
                                    val  intent =  Intent(this@ImagePickerActivity, CropActivity::class.java)
                                    intent.putExtra("type",selectType)
                                    intent.putExtra("imageUri",selectedPaths[0])
                                    startActivity(intent)
                                    finish()
                                    if(cameraToGallery){
                                        EventBus.getDefault().post("111")
                                    }
                                }

                                8->{
                                    val  intent =  Intent(this@ImagePickerActivity, EditPhotoActivity::class.java)
                                    intent.putExtra("type",selectType)
                                    intent.putExtra("imageUri",selectedPaths[0])
                                    startActivity(intent)
                                    finish()
                                    if(cameraToGallery){
                                        EventBus.getDefault().post("111")
                                    }
                                }

                                22->{
                                    val  intent =  Intent(this@ImagePickerActivity, SaveActivity::class.java)
                                    intent.putExtra("type",selectType)
                                    intent.putExtra("imageUri",selectedPaths[0])
                                    startActivity(intent)
                                    finish()
                                    if(cameraToGallery){
                                        EventBus.getDefault().post("111")
                                    }
                                }


                            }

                    } else {
                        showToast("未选择照片")
                    }
                }
            }
        })
    }
    /**
     * Defaults to 1 until initV reads the "type" extra; it is passed to the adapter and to every
     * routed intent.
     */
    var selectType = 1
    override fun initV(bundle: Bundle?) {
        StatusBarUtil.setTopPadding(this,findViewById<LinearLayout>(R.id.rl))
        StatusBarUtil.initStatusBar(this)
        // A missing extra falls back to 1, which routes to PreviewActivity.
        selectType=  intent.getIntExtra("type",1)
        intent.getStringExtra("again")
        cameraToGallery=intent.getBooleanExtra("isCameraToGallery",false)
        val  layoutManager =GridLayoutManager(this,4)
        layoutManager.orientation =LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv).layoutManager =layoutManager
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls used for
        // selection redraw cells without the default change animation.
        findViewById<RecyclerView>(R.id.rv).itemAnimator =null
        // The adapter holds the same items list that queryImages clears and refills in place, so
        // the adapter must exist before the first query for that query's notify call to reach it.
        imageAdapter = ImageAdapter(this, items,selectType)
        findViewById<RecyclerView>(R.id.rv).adapter = imageAdapter

        // hasPermissions checks both storage permissions; if either is missing,
        // checkStoragePermission checks again and shows the tip dialog instead of querying.
        if (!requiredPermissions.hasPermissions(this)) {
            checkStoragePermission()
        }else  queryImages(this)
        // Cells of view type 2 span 3 of the 4 columns; every other cell spans 1.
        imageAdapter!!.setGridSpanSizeLookup { gridLayoutManager, viewType, position -> if (viewType == 2) 3 else 1 }
        imageAdapter!!.setOnItemChildClickListener {
                helper, view, position -> onItemChildClick(helper,view,position)
        }

    }

   /**
    * Filled only by a camera result when selectType is 7, and cleared on each camera result.
    */
   private  val pendingPaths = arrayListOf<String>()

    /**
     * Handles taps inside a grid cell. A capture-cell tap leads to the camera, and a tap on a
     * cell's root toggles the single selection.
     */
    private fun onItemChildClick(helper: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var item = helper.data[position] as ImageItem
        when(view.id){
            R.id.capture_iv ->{
                // The event is posted before the permission check, so it goes out even if the
                // camera never opens.
                if(cameraToGallery){
                    EventBus.getDefault().post("111")
                }
                if (CAMERA_PERMISSIONS.hasPermissions(this)){
                    openCamera()
                } else{
                    // The flag persists across launches and is set before the first request. Both
                    // paths make the same request and open the camera once it is granted.
                    if (!getBoolean("isHomeFragmentReqPer2")){
                        put("isHomeFragmentReqPer2",true)
                        requestPermission(CAMERA_PERMISSIONS,1){
                            openCamera()
                        }
                        return
                    }
                    requestPermission(CAMERA_PERMISSIONS,1){
                        openCamera()
                    }
                }
            }
            R.id.root ->{
                // Tapping the selected cell clears all selection state and redraws only that cell.
                // Tapping another cell, for example 5 while 3 is selected, clears the entry for 3,
                // records 5, and refreshes the whole grid so cell 3 also loses its mark.
                if (selectedMap.containsKey(position)) {// 取消选中
                    selectedMap.clear()
                    imageAdapter!!.deleteAllChoosePicture()
                    selectedPaths.clear()
                    helper.notifyItemChanged(position)
                } else { // 选中
                    selectedMap.clear()
                    imageAdapter!!.deleteAllChoosePicture()
                    selectedPaths.clear()
                    selectedMap[position] = true
                    // The path comes from the tapped item, so selectedPaths holds at most this one
                    // entry.
                    selectedPaths.add(item.url)
                    imageAdapter!!.selectedMap[position] = true
                    helper.notifyDataSetChanged()
                }
            }
        }
    }
    fun openCamera(){
        // At R or later, the camera opens only once all-files access is granted. Otherwise a
        // dialog sends the user to the system settings screen with request code 1111.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Local helper that starts CameraActivity with "isTake" for a result under
            // REQUEST_CODE_CAMERA.
            fun doAction(){
                val  intent = Intent(this, CameraActivity::class.java)
                intent.putExtra("isTake",true)
                startActivityForResult(intent,REQUEST_CODE_CAMERA)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager().not()) {
                    AlertDialog.Builder(this)
                        .setMessage("本程序需要您同意允许访问所有文件权限")
                        .setPositiveButton("确定") { _, _ ->
                            startActivityForResult(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1111)
                        }
                        .show()
                }else{
                    doAction()
                }
            }else{
                doAction()
            }
        }else{
            // Below R, the camera opens directly with no all-files access check.
            val  intent = Intent(this, CameraActivity::class.java)
            intent.putExtra("isTake",true)
            startActivityForResult(intent,REQUEST_CODE_CAMERA)
        }

    }

   /**
    * Keyed by adapter position and kept in step with imageAdapter.selectedMap; clicks and camera
    * results clear it before adding one entry.
    */
   private  val selectedMap = mutableMapOf<Int, Boolean>()
    /**
     * Handles two results: the return from the all-files access settings screen (1111) and a photo
     * from CameraActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            1111->{
                // After the settings screen, the grid loads only if all-files access was granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager().not()) {
                    showToast("无法使用文件权限")
                }else{
                    queryImages(this)
                }

            }
            REQUEST_CODE_CAMERA->{
                if (resultCode == Activity.RESULT_OK) {
                    val imagePath = data?.getStringExtra("imageUri")
                    if (imagePath != null) {

                        // 刷新相册。
                        if (Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        } else if (Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        } else {
                            // Inserts a row with the file path in DATA and a PNG MIME type. Any
                            // exception is swallowed, so a failed insert still reaches the scan
                            // broadcast.
                            try{
                                val contentValues = ContentValues()
                                contentValues.put(MediaStore.MediaColumns.DATA,imagePath)
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                            }catch (e:Exception){

                            }

                        }
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://$imagePath")
                            )
                        )
                        // After one second the grid is re-queried if both storage permissions are
                        // held, so the new photo can appear; otherwise the permission dialog
                        // shows.
                        Handler().postDelayed({
                            checkStoragePermission()
                        }, 1000)

                        imageAdapter!!.deleteAllChoosePicture()
                        selectedMap.clear()
                        pendingPaths.clear()
                        selectedPaths.clear()
                        // Position 1 is the first image after the leading entry that queryImages
                        // always adds at index 0. It is marked in selectedMap for every type, but
                        // type 7 stores the path in pendingPaths and the adapter's pending map
                        // instead of selectedPaths.
                        selectedMap[1] = true
                        if(selectType ==7 ){
                            pendingPaths.add(imagePath)
                            imageAdapter!!.pendingSelectedMap[1] = true
                            findViewById<TextView>(R.id.tv_sure).text = "下一步1/2"
                        }else{
                            selectedPaths.add(imagePath)
                            imageAdapter!!.selectedMap[1] = true
                            findViewById<TextView>(R.id.tv_sure).text = "下一步"
                        }
                        // Only position 1 is redrawn now; the full refresh comes from the delayed
                        // query.
                        imageAdapter?.notifyItemChanged(1)
                    }
                }
            }
        }
    }


    /**
     * Grid model shared with the adapter and rebuilt by queryImages.
     */
    private val items = mutableListOf<ImageItem>()
    /**
     * Read by the confirm handler, which uses only index 0.
     */
    val selectedPaths = mutableListOf<String>()
    @SuppressLint("CheckResult")
    fun checkStoragePermission() {
        if (RxPermissions(this).isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && RxPermissions(this).isGranted(
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
        queryImages(this)
        } else {
            if(!::permissionDialog.isInitialized){
                permissionDialog = PermissionTipDialog(this, 2)
            }
            permissionDialog.settingListener = StoragePermissionListener(this)
            permissionDialog.show()
        }
    }


    /**
     * Rebuilds items and returns the accepted paths, or null when the cursor is null or empty. In
     * that case only the leading entry remains and the adapter is not notified.
     */
    fun queryImages(context: Context): List<String>? {
        items.clear()
        items.add(ImageItem(4))
        val imagePaths = mutableListOf<String>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver
        // Queries all columns with no filter and no sort order, so the row order is whatever the
        // provider returns.
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                // Looks up the DATA column index for each row; a provider without that column
                // throws.
                val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val path = cursor.getString(index)
                // Takes the text after the last dot. A path with no dot yields the whole path,
                // which matches no extension.
                val suffix = path.substring(path.lastIndexOf(".") + 1, path.length)
                val extension = suffix.lowercase()
                // The infix or and and have equal precedence and run left to right, so this means
                // (jpg or png or jpeg or bmp) and the file exists. All parts are evaluated; none
                // short-circuit. "/d/a.JPG" passes only if that file exists.
                if (extension.equals("jpg") or extension.equals("png") or extension.equals("jpeg") or extension.equals(
                        "bmp"
                    ) and File(path).exists()
                ) {
                    imagePaths.add(path)
                }
            }
            cursor.close()

            // Items are added in the reverse of cursor order, after the leading entry.
            imagePaths.reversed().forEach {
                items.add(ImageItem(it, 1))
            }
            imageAdapter?.notifyDataSetChanged()
            return imagePaths
        }
        cursor?.close()
        return null
    }
    /**
     * Same two permissions that initV checks before the first query.
     */
    val requiredPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Uses a dialog separate from permissionDialog, created once, with a SelectPermissionListener
     * built for reqCode on each show.
     */
    private fun showSelectDialog(reqCode:Int) {
        if(selectedDialog ==null){
            selectedDialog = PermissionTipDialog(this, 2)
        }
        selectedDialog?.settingListener = SelectPermissionListener(reqCode,this)
        selectedDialog?.show()
    }

    /**
     * Entry points that take the activity explicitly, so code holding an ImagePickerActivity can
     * reach the private showSelectDialog and run the storage check.
     */
    companion object {
        fun showSelectDialog(activity: ImagePickerActivity, reqCode: Int) = activity.showSelectDialog(reqCode)

        fun runStorageCheck(activity: ImagePickerActivity) = activity.checkStoragePermission()
    }

}
