/*
 * Lets the user photograph a receipt for one owned product, pick a purchase date and upload both.
 * onCreate finds the MyProduct from the intent extras and, if it already has a receipt, shows that
 * image and locks the date. The FAB checks the camera permission, creates a temporary file and
 * launches the camera. onActivityResult decodes the photo, turns it upright from its EXIF tag,
 * writes it back to the same file and enables saving. Saving uploads the file with the date, then
 * fetches the user and stores it before finishing. Each network error also finishes the screen,
 * and the Realm opened at construction is closed in onDestroy.
 */
package com.dalbetec.android.sevenfriday.receipt

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.app.DatePickerDialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class ReceiptActivity : AppCompatActivity() {

	@BindView(R.id.toolbar)
	lateinit var toolbar: Toolbar

	@BindView(R.id.date_selector)
	lateinit var date: TextView

	@BindView(R.id.receipt_image)
	lateinit var imageView: ImageView

	@BindView(R.id.save_button)
	lateinit var saveButton: Button

	@BindView(R.id.fab)
	lateinit var fab: FloatingActionButton

	@BindView(R.id.message)
	lateinit var message: TextView

	/**
	 * Stays null when no extras arrive or no stored row matches the resolved id.
	 */
	private var myProduct: MyProduct? = null
	/**
	 * Set only by dispatchTakePictureIntent and rewritten in place by setImage; uploadImage does
	 * nothing while it is null.
	 */
	var photoFile: File? = null
	/**
	 * Path of the last temp file created, read by setImage to get the EXIF orientation.
	 */
	var currentPhotoPath: String? = null
	var productId: Int? = 0

	/**
	 * Opened when the activity object is built, so onCreate can query it at once; it is closed in
	 * onDestroy.
	 */
	val realm: Realm = Realm.getDefaultInstance()

	/**
	 * Holds the purchase date sent with the upload. It starts at the moment of creation, seeds the
	 * picker, and only the picker callback changes it.
	 */
	val calendar = Calendar.getInstance()

	val networkManager: NetworkManager = NetworkManager.getInstance()

	override fun onDestroy() {
		realm.close()
		super.onDestroy()
	}

	/**
	 * Request codes that tell the camera result apart from the permission callback.
	 */
	val REQUEST_IMAGE_CAPTURE = 1
	val CAMERA_PERMISSION = 2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_receipt)
		ButterKnife.bind(this)
		setSupportActionBar(toolbar)
		val actionBar = supportActionBar
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true)
		}

		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)

		// Saving stays off until a photo comes back in onActivityResult.
		setButtonEnabled(false)

		if (intent.extras != null) {
			var myProductId = intent?.extras?.getInt(MY_PRODUCT_ID)

			// getInt returns 0 for a missing key, so 0 means no own id was passed. For example,
			// extras holding only PRODUCT_ID=5 lead to the first MyProduct with productId 5, and
			// that row's id is used.
			if (myProductId == 0 || myProductId == null) {
				val productId = intent?.extras?.getInt(PRODUCT_ID)

				val localProduct = realm.where(MyProduct::class.java)
						.equalTo("productId", productId)
						.findFirst()

				myProductId = localProduct?.id
			}

			myProduct = realm.where(MyProduct::class.java)
					.equalTo("id", myProductId)
					.findFirst()

			// An existing receipt loads its image, disables the date field so onDateClicked
			// ignores taps, and supplies purchasedAt as the shown date. Otherwise today is shown.
			val timestamp = if (myProduct?.productUnit?.receipt != null) {
				val milis = myProduct?.productUnit?.receipt?.purchasedAt!!

				Glide.with(this)
						.load(myProduct?.productUnit?.receipt?.image?.url)
						.placeholder(R.drawable.progress_animation)
						.into(imageView)

				date.isEnabled = false
				message.setText(R.string.you_already_uploaded_a_receipt)

				Date(milis)
			} else {
				Date()
			}

			// Shown as day-month-year; the picker callback later writes a month-name format
			// instead.
			date.text = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(timestamp)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				onBackPressed()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	@OnClick(R.id.date_selector)
	fun onDateClicked() {
		// Disabled only when onCreate found an existing receipt.
		if (date.isEnabled) {
			val datePickerDialog = DatePickerDialog(
					this,
					R.style.datepicker,
					DatePickerDialog.OnDateSetListener { _, year, month, day ->
						calendar.set(year, month, day)
						date.text = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(calendar.timeInMillis)
					},
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)
			)

			// Both bounds are computed on a separate calendar, so the picked date is kept. This gives
			// a range from two years back up to today. The dialog's initial date was read before
			// this.
			val bounds = Calendar.getInstance()
			bounds.set(Calendar.YEAR, bounds.get(Calendar.YEAR) - 2)
			datePickerDialog.datePicker.minDate = bounds.time.time
			bounds.timeInMillis = System.currentTimeMillis()
			datePickerDialog.datePicker.maxDate = bounds.time.time

			datePickerDialog.show()
		}
	}

	@OnClick(R.id.save_button)
	fun onSaveClicked() {
		// The button only becomes enabled after a photo is captured.
		if (saveButton.isEnabled) {
			uploadImage()
		}
	}

	@OnClick(R.id.fab)
	fun onFabClicked() {
		takePhoto()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// grantResults is empty when the request is cancelled. On grant, takePhoto now passes the
		// check and opens the camera.
		if (requestCode == CAMERA_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			takePhoto()
		}
	}

	@Throws(IOException::class)
	private fun createImageFile(): File {
		// createTempFile adds its own random digits after this prefix, so two photos taken in the
		// same second still get distinct files.
		val imageFileName = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_"
		val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
		val image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",  /* suffix */
				storageDir /* directory */
		)
		currentPhotoPath = image.absolutePath
		return image
	}

	private fun dispatchTakePictureIntent() {
		val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		// resolveActivity returns null when no app handles image capture, and then nothing
		// happens.
		if (takePictureIntent.resolveActivity(packageManager) != null) {
			// Create the File where the photo should go
			var photoFile: File? = null
			try {
				photoFile = createImageFile()
			} catch (ex: IOException) {
				ex.printStackTrace()
			}

			// A failed file creation stores null here, which drops any earlier photo so
			// uploadImage has nothing to send.
			this.photoFile = photoFile

			// Continue only if the File was successfully created
			if (this.photoFile != null) {
				// The authority must match a FileProvider declared in the manifest, or
				// getUriForFile throws.
				val photoURI = FileProvider.getUriForFile(this,
						"com.dalbetec.android.sevenfriday",
						photoFile as File)

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
				// The camera writes the full image into photoURI; the result intent's data is not
				// read.
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
			}
		}
	}

	private fun uploadImage() {
		photoFile?.let {
			// The whole file is sent as the multipart part "image" under the file's own name.
			val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
			val body = MultipartBody.Part.createFormData("image", it.name, requestBody)

			val observable = networkManager.createReceipt(
					authHeader = HelperUtilities.getAuthToken(this),
					productUnitId = myProduct?.productUnit?.id!!,
					image = body,
					date = calendar.timeInMillis
			)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())

			observable.subscribe(Consumer {
				onReceiptCreated(it)
			}, Consumer {
				onReceiptError(it)
			})
		}
	}

	/**
	 * The response body is ignored; the user is fetched again so the local copy reflects the new
	 * receipt.
	 */
	private fun onReceiptCreated(t: ResponseBody) {
		val observable = networkManager.getSelfUser(HelperUtilities.getAuthToken(this))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())

		observable.subscribe(Consumer {
			onGetUserSuccess(it)
		}, Consumer {
			onGetUserError(it)
		})
	}

	/**
	 * An upload failure closes the screen without telling the user.
	 */
	private fun onReceiptError(t: Throwable) {
		finish()

		t.printStackTrace()
	}

	private fun onGetUserSuccess(t: UserData) {
		// Stores the refreshed user before leaving.
		DatabaseUtilities.getInstance().setupUser(t.user)

		finish()
	}

	private fun onGetUserError(t: Throwable) {
		t.printStackTrace()

		finish()
	}

	private fun takePhoto() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			val permissions = arrayOf(Manifest.permission.CAMERA)
			ActivityCompat.requestPermissions(this, permissions, CAMERA_PERMISSION)
		} else {
			dispatchTakePictureIntent()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
			setButtonEnabled(true)

			// decodeFile returns null for an unreadable file; the image is then not shown, but
			// saving stays enabled.
			val bitmap = BitmapFactory.decodeFile(photoFile?.absolutePath)
			if (bitmap != null) {
				setImage(bitmap)
			}
		}
	}

	private fun setButtonEnabled(enabled: Boolean) {
		saveButton.alpha = if (enabled) 1f else .5f
		saveButton.isClickable = enabled
		saveButton.isEnabled = enabled
	}

	private fun setImage(bitmap: Bitmap) {
		// EXIF is read from the file on disk before the code below overwrites it. With no path,
		// orientation is null and the else branch applies.
		val ei = if (currentPhotoPath != null) ExifInterface(currentPhotoPath) else null
		val orientation = ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

		val width = bitmap.width
		val height = bitmap.height
		val matrix = Matrix()
		var rotatedBitmap: Bitmap

		// The matrix turns the pixels; for example, a 4000x3000 bitmap tagged ROTATE_90 becomes
		// 3000x4000.
		when (orientation) {
			ExifInterface.ORIENTATION_ROTATE_90 -> {
				matrix.postRotate(90f)
				rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
			}
			ExifInterface.ORIENTATION_ROTATE_180 -> {
				matrix.postRotate(180f)
				rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
			}
			ExifInterface.ORIENTATION_ROTATE_270 -> {
				matrix.postRotate(270f)
				rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
			}
			else -> rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
		}

		imageView.setImageBitmap(rotatedBitmap)

		try {
			// Rewrites the captured file with the upright pixels as PNG, where the quality value
			// has no effect. The upload then sends the rotated image with no orientation tag.
			FileOutputStream(photoFile as File).use { fos ->
				rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
				fos.flush()
				fos.close()
			}
		} catch (e: IOException) {
			e.printStackTrace()
		}

		// createBitmap may hand back the source itself, which is still shown
		if (rotatedBitmap !== bitmap) {
			bitmap.recycle()
		}
	}

	companion object {
		/**
		 * Extra keys that onCreate reads to find the product.
		 */
		const val MY_PRODUCT_ID = "MY_PRODUCT_ID"
		const val PRODUCT_ID = "PRODUCT_ID"
	}
}
