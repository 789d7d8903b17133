/*
 * Shows a live preview from the legacy Camera API and lets the user take a still or pick an image,
 * then hands the result to UploadActivity. onCreate finds the views, sets up the toolbar and click
 * listeners, then checks the camera permission; startCamera opens the camera, attaches a
 * CameraPreview and builds the capture callback. A capture is decoded, rotated, written as a JPEG
 * into the app's pictures folder, and its path is sent on; a picked image comes back through
 * onActivityResult and its content URI is sent on instead. onPause releases the camera and
 * onResume reopens it into the same preview view. The request codes 100, 1020, 1234 and 3333 pair
 * each request with its result handler.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.views.CameraPreview

import io.realm.Realm

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

@Suppress("DEPRECATION")
class PhotoActivity : BaseActivity() {
    private lateinit var realm: Realm
    /**
     * Null before startCamera, after releaseCamera, or when Camera.open finds no camera; the
     * shutter listener and onResume both test for null.
     */
    private var mCamera: Camera? = null
    private lateinit var mPreview: CameraPreview
    /**
     * Assigned only when the camera id lookup in startCamera does not throw; until then any read
     * throws.
     */
    private lateinit var mCameraIDsList:Array<String>
    private lateinit var mCameraManager: CameraManager
    /**
     * Set as a side effect of createImageFile and read later, after the capture app returns with
     * code 1234.
     */
    private lateinit var mCurrentPhotoPath: String

    private var passImageUrl: String? = null
    /**
     * Either "photo" or "gallery", sent with the image location so the next screen knows which
     * kind it got.
     */
    private var imageType: String? = null

    /**
     * Rebuilt on every camera open; the shutter button passes it to takePicture.
     */
    private lateinit var mPicture: Camera.PictureCallback
    private lateinit var bitmap: Bitmap
    /**
     * Must be built after setContentView, because its fields call findViewById when it is
     * constructed.
     */
    private lateinit var viewHolder: ViewHolder

    /**
     * The toolbar and listeners are set up before the permission check, because startCamera may
     * run at once and needs viewHolder.cameraPreview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)

        realm = Realm.getDefaultInstance()
        // Keeps the display awake while the preview runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewHolder = ViewHolder()

        initializeToolbar()
        initializeUIElements()
        getCameraPermission()
    }

    /**
     * An inner class, so its initializers can call the activity's findViewById; each view is
     * looked up once, when the holder is created.
     */
    inner class ViewHolder {
        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar_photo)
        internal val appToolbarTitle: TextView = findViewById(R.id.app_toolbar_title_photo)
        internal val reloadFloating: ImageView = findViewById(R.id.reload_floating_action)
        internal val flashFloating: ImageView = findViewById(R.id.flash_floating_action)
        internal val galleryButton: ImageView = findViewById(R.id.photo_gallery_button)
        internal val cameraButton: Button = findViewById(R.id.photo_camera_button)
        internal val takePictureButton: Button = findViewById(R.id.taking_photo_button)
        internal val cameraPreview: LinearLayout = findViewById(R.id.camera_preview)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile adds a random part between prefix and suffix, giving a unique name such
        // as JPEG_<timestamp>_<digits>.jpg even when two files share the same second.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // When this returns null, createTempFile falls back to the system temp directory.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        )

        mCurrentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Sends no intent: it compresses the bitmap at quality 100 into memory, writes the bytes to a
     * new file, and then forwards that file's path.
     */
    private fun dispatchCapturePhotoIntent(bitmap: Bitmap) {
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)

            val bit: ByteArray = bos.toByteArray()
            val stream: OutputStream = FileOutputStream(photoFile)

            try {
                stream.write(bit)
                stream.flush()
            } finally {
                // Closing in finally releases the file handle even when the write fails; the
                // IOException still reaches the outer catch.
                stream.close()
            }
        } catch (ex: IOException) {
            // A partly written file is removed, and the null makes the forwarding step below skip.
            photoFile?.delete()
            photoFile = null
            Toast.makeText(this, "Cannot take picture", Toast.LENGTH_SHORT).show()
        }

        // Continue only if the File was successfully created
        if (photoFile != null) {
            passImageUrl = mCurrentPhotoPath
            imageType = "photo"
            passImageToUpload()
        }
    }

    /**
     * Asks an outside camera app to write into a FileProvider URI for a new file; the result
     * arrives with code 1234, and the stored path is then read back.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(this, "Cannot take picture", Toast.LENGTH_SHORT).show()
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.example.android.fileprovider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, 1234)
            }
        }
    }

    /**
     * The image the user picks comes back as a URI in the result data under code 3333; the file
     * created here is only offered as EXTRA_OUTPUT.
     */
    private fun dispatchSelectPictureIntent() {
        val selectPictureIntent = Intent()
        selectPictureIntent.type = "image/*"
        selectPictureIntent.action = Intent.ACTION_GET_CONTENT

        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            Toast.makeText(this, "Cannot select picture", Toast.LENGTH_SHORT).show()
        }
        if (photoFile != null) {
            val photoURI: Uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName,
                photoFile
            )

            selectPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

            startActivityForResult(
                Intent.createChooser(
                    selectPictureIntent,
                    "Select Picture"
                ), 3333
            )
        }
    }

    private fun findFrontFacingCamera(): Int {
        // Takes the first camera2 id and parses it as an int, so it needs at least one numeric id;
        // toInt throws NumberFormatException otherwise.
        return mCameraIDsList[0].toInt()
    }

    private fun findBackFacingCamera(): Int {
        // Needs at least two ids in the list; index 1 throws on a device with a single camera.
        return mCameraIDsList[1].toInt()
    }

    /**
     * With the permission already held, the preview starts at once; otherwise the answer arrives
     * in onRequestPermissionsResult under code 100.
     */
    private fun getCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                100
            )
        } else {
            startCamera()
        }
    }

    private fun getPictureCallback(): Camera.PictureCallback {
        return object: Camera.PictureCallback {

            override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
                // The !! throws if the camera hands back no data.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data!!.size)

                val matrix = Matrix()
                // Matches the 90 degree display orientation; applied through createBitmap, it
                // swaps the sides, so a 1920x1080 frame becomes 1080x1920.
                matrix.postRotate(90F)

                val rotatedBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)


                dispatchCapturePhotoIntent(rotatedBitmap)
            }

        }
    }

    private fun initializeToolbar() {
        // The built-in action bar title is hidden, and the custom TextView below shows the title
        // instead.
        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewHolder.appToolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewHolder.appToolbar.setNavigationIcon(R.drawable.x_icon)

        val typeFace: Typeface = Typeface.createFromAsset(assets, "fonts/Gotham-Book.otf")

        viewHolder.appToolbarTitle.typeface = typeFace
        viewHolder.appToolbarTitle.text = getString(R.string.photo_title)
        viewHolder.appToolbarTitle.setTextColor(this.resources.getColor(R.color.full_black))
        viewHolder.appToolbar.setBackgroundColor(this.resources.getColor(R.color.full_white))
    }

    private fun initializeUIElements() {
        viewHolder.takePictureButton.setOnClickListener {
            // Taps are ignored while the camera is released or was never opened.
            if (mCamera != null) {
                mCamera!!.takePicture(null, null, mPicture)
            }
        }

        viewHolder.cameraButton.setOnClickListener {  }

        viewHolder.galleryButton.setOnClickListener {
            // Without the read permission, the request goes out with code 1020 and the picker
            // opens from onRequestPermissionsResult on a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1020
                )
            } else {
                dispatchSelectPictureIntent()
            }
        }
    }

    private fun startCamera() {
        // The camera2 manager is used only to list ids; the preview itself runs on the legacy
        // Camera.
        mCameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val imgIds = mCameraManager.cameraIdList

            mCameraIDsList = imgIds
        } catch (e: CameraAccessException) {
        }

        // Camera.open opens the first back-facing camera and returns null if there is none, which
        // the safe calls below tolerate.
        mCamera = Camera.open()
        mCamera?.setDisplayOrientation(90)
        mPreview = CameraPreview(this, mCamera)
        val preview = viewHolder.cameraPreview
        // Each call adds a new preview view to the container, so onResume calls this only while no
        // preview exists yet.
        preview.addView(mPreview)

        mPicture = getPictureCallback()
        mCamera?.startPreview()
    }

    /**
     * Forwards the stored location and type as the "imageUrl" and "type" extras; with no location
     * set, it only shows a hint.
     */
    private fun passImageToUpload() {
        if (passImageUrl != null) {
            val intent = Intent(this, UploadActivity::class.java)
            intent.putExtra("imageUrl", passImageUrl)
            intent.putExtra("type", imageType)
            startActivity(intent)
        } else {
            Toast.makeText(this, "Select or take a picture", Toast.LENGTH_SHORT).show()
        }
    }

    private fun validatePermissions() {
        // Uses the same code 100 as getCameraPermission, so a grant here is handled by the branch
        // that starts the preview.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                100
            )
        } else {
            dispatchTakePictureIntent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera app wrote to the file made in dispatchTakePictureIntent, so the saved path is
        // forwarded rather than anything in data.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            passImageUrl = mCurrentPhotoPath
            imageType = "photo"
            passImageToUpload()
        }

        if (requestCode == 3333 && resultCode == Activity.RESULT_OK) {
            // A picked image is forwarded as the string form of its content URI, not as a file
            // path.
            passImageUrl = data?.data.toString()
            imageType = "gallery"
            passImageToUpload()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Closes the Realm instance opened in onCreate.
        realm.close()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Frees the camera whenever the activity leaves the foreground; onResume reopens it.
        releaseCamera()
    }

    /**
     * Stops the preview and clears its callback before release, then nulls the field so later code
     * sees the camera as gone.
     */
    private fun releaseCamera() {
        mCamera?.stopPreview()
        mCamera?.setPreviewCallback(null)
        mCamera?.release()
        mCamera = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(requestCode == 100) {
            // An empty result array, as when the request is cancelled, counts as a denial.
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show()
                startCamera()
            }
            else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
            }
        }

        if (requestCode == 1020) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchSelectPictureIntent()
            } else {
                Toast.makeText(this, "Select picture permission denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Right after onCreate, the camera is already open when permission was held, so nothing
        // happens here; after onPause the field is null and the camera is reopened.
        if(mCamera == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // If no preview was ever built, for example because permission was granted later,
                // the full setup runs instead.
                if (!::mPreview.isInitialized) {
                    startCamera()
                    return
                }
                mCamera = Camera.open()
                mPicture = getPictureCallback()
                mCamera?.setDisplayOrientation(90)
                // Hands the new camera to the existing preview, instead of adding a second view
                // the way startCamera would.
                mPreview.refreshCamera(mCamera)
            }
        }
    }
}
