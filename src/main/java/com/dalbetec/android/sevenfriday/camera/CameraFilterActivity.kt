/*
 * Takes a photo with the system camera app, shows it upright according to its EXIF orientation,
 * lets the user preview filters chosen from a thumbnail list, and returns the saved image's path
 * to the caller. Control runs from onCreate to takePhoto, which may detour through the permission
 * callback, then to dispatchTakePictureIntent and onActivityResult, and then to setImage. setImage
 * builds the FilterAdapter, whose clicks reach onItemClick and applyFilter. The save item leads to
 * returnImage, which finishes the activity. imageBm holds the unfiltered base, filteredImage holds
 * the last filter result and selectedFilter holds the chosen filter; setImage and reset clear the
 * last two.
 */
package com.dalbetec.android.sevenfriday.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.dalbetec.android.sevenfriday.R
import com.zomato.photofilters.imageprocessors.Filter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_camera_filter.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CameraFilterActivity : AppCompatActivity() {

    companion object {
        /**
         * Request codes tell the camera, camera-permission and storage-permission callbacks apart;
         * IMAGE is the result extra key holding the saved file path.
         */
        const val REQUEST_IMAGE_CAPTURE = 1
        const val CAMERA_PERMISSION = 2
        const val STORAGE_REQUEST = 3
        const val IMAGE = "IMAGE"
    }

    /**
     * Set by the long-click listener and cleared on ACTION_UP, so the touch listener restores the
     * filtered view only after a long press.
     */
    private var isLongPress: Boolean = false

    /**
     * Mutable ARGB_8888 copy of the upright photo; every filter is applied to it.
     */
    private var imageBm: Bitmap? = null
    /**
     * Result of the last filter; null means no filter has been applied since the last photo or
     * reset, and returnImage saves imageBm instead.
     */
    var filteredImage: Bitmap? = null
    /**
     * Written by createImageFile and read by setImage to get the EXIF orientation.
     */
    var currentPhotoPath: String? = null
    var photoFile: File? = null

    private var selectedFilter: Filter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_filter)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // android.R.id.home as up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(R.color.full_white)
            )
        )

        // The native library is loaded before any filter can be processed.
        System.loadLibrary("NativeImageProcessor")
        // Capture starts at once, so the screen opens straight into the camera app.
        takePhoto()
        // Show the unfiltered image while the image is long-pressed
        image.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(p0: View?): Boolean {
                // A null filter makes applyFilter show imageBm, while filteredImage is left intact
                // so it can be restored on release.
                applyFilter(imageBm, null)
                isLongPress = true
                return true
            }
        })

        image.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                // The event is forwarded to the view's own handler so that long-click detection
                // still fires. Returning false leaves the event unconsumed.
                p0?.onTouchEvent(p1)
                p1?.run {
                    if (action == MotionEvent.ACTION_UP) {
                        if (isLongPress) {
                            if (filteredImage != null) {
                                image.setImageBitmap(filteredImage)
                            } else {
                                // Reached when no filter result exists; with a null selectedFilter
                                // this just shows imageBm again.
                                applyFilter(imageBm, selectedFilter)
                            }
                            isLongPress = false
                        }
                    }
                }
                return false
            }
        })
    }


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // App-specific pictures directory.
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile adds its own characters to the prefix, so two captures within the same
        // second still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                photoFile = try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority passed is the package name, so it must match a FileProvider
                    // authority the app declares.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        applicationContext.packageName,
                        it
                    )
                    // With EXTRA_OUTPUT the camera app writes the full-size image to the file,
                    // which is why onActivityResult reads photoFile and ignores data.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // Any result other than OK closes the screen, including a cancelled retake after an
            // earlier photo.
            if (resultCode != Activity.RESULT_OK) {
                finish()
            } else {
                setImage(BitmapFactory.decodeFile(photoFile?.absolutePath))
            }
        }
    }

    private fun setImage(bitmap: Bitmap?) {
        // Without a path, orientation stays null and no rotation is applied.
        val ei = currentPhotoPath?.run { ExifInterface(this) }
        val orientation = ei?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        val mat = Matrix()
        // Only the 90, 180 and 270 cases rotate, so a 4000x3000 image tagged ROTATE_90 becomes
        // 3000x4000. Other values leave an identity matrix.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                mat.postRotate(90F)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                mat.postRotate(180F)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                mat.postRotate(270F)
            }
        }
        val rotBitmap =
            Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, mat, true)
        image.setImageBitmap(rotBitmap)
        // A new photo drops the previous filter state so that an old result is neither shown nor
        // returned.
        selectedFilter = null
        filteredImage = null
        imageBm = rotBitmap.copy(Bitmap.Config.ARGB_8888, true)

        // Thumbnails use integer division by 5, so a 3000x4000 photo gives 600x800 previews.
        // Adapter clicks call onItemClick.
        filter_recycler_view.adapter = FilterAdapter(
            activity = this,
            bitmap = Bitmap.createScaledBitmap(
                rotBitmap,
                rotBitmap.width / 5,
                rotBitmap.height / 5,
                false
            ),
            onClickHandler = ::onItemClick
        )
    }

    private fun takePhoto() {
        // Without the camera permission, the code requests it and stops here; capture resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.CAMERA),
                CAMERA_PERMISSION
            )
            return
        }
        dispatchTakePictureIntent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only a granted camera permission retries the capture. The storage request is not handled
        // here, so after granting it the user must tap save again.
        if (requestCode == CAMERA_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        }
    }

    private fun onItemClick(filter: Filter?) {
        selectedFilter = filter
        applyFilter(imageBm, selectedFilter)
    }

    private fun applyFilter(imageBm: Bitmap?, selectedFilter: Filter?) {
        // Filters always start from imageBm, so picking a new filter replaces the previous one
        // rather than stacking on it.
        if (imageBm != null && selectedFilter != null) {
            val p = Bitmap.createBitmap(imageBm)
            filteredImage = selectedFilter.processFilter(p)
            image.setImageBitmap(filteredImage)
        } else if (imageBm != null) {
            image.setImageBitmap(imageBm)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter, menu)

        return true
    }

    override fun onNightModeChanged(mode: Int) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // Backing out returns CANCELED with an empty intent.
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
                true
            }
            R.id.retake -> {
                // A retake goes back through setImage, which resets the filters.
                takePhoto()
                true
            }
            R.id.save -> {
                // Saving needs the write-storage permission; without it the code only requests it.
                if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        STORAGE_REQUEST
                    )
                } else returnImage()
                true
            }
            R.id.reset -> {
                // Clearing both fields makes returnImage save the unfiltered image.
                selectedFilter = null
                filteredImage = null
                image.setImageBitmap(imageBm)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showLoading() {
        // The content is hidden while the file is written in the background.
        mainLayout.visibility = View.GONE
        progressbar.visibility = View.VISIBLE
    }

    private fun returnImage() {
        showLoading()
        // The GlobalScope coroutine runs the compression and file write away from the main thread.
        GlobalScope.launch {
            val intent = Intent()
            // The result stays CANCELED unless a path comes back.
            var result = Activity.RESULT_CANCELED
            val imagePath = async {
                try {
                    val file = File(
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "7fimage_${System.currentTimeMillis()}.png"
                    )
                    file.createNewFile()
                    // The elvis operator saves filteredImage when it exists and otherwise imageBm.
                    // PNG is lossless, so the quality value of 100 has no effect.
                    FileOutputStream(file).use { fos ->
                        filteredImage?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            ?: imageBm?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    }
                    file.path
                } catch (e: IOException) {
                    e.printStackTrace()
                    // An IOException yields a null path, so the caller gets CANCELED.
                    null
                }
            }
            imagePath.await()?.run {
                intent.putExtra(IMAGE, this)
                result = Activity.RESULT_OK
            }
            setResult(result, intent)
            finish()
        }
    }
}
