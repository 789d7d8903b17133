package com.dalbetec.android.sevenfriday.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Hands an image to the system's share sheet through the app's FileProvider. */
object ShareUtil {

    /** Shares the bitmap; requestCode comes back in the activity's onActivityResult. */
    fun shareImage(activity: Activity, bitmap: Bitmap, requestCode: Int) {
        activity.startActivityForResult(chooser(FileUtils.getImageUri(activity, bitmap), "image/png"), requestCode)
    }

    fun shareImageFile(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName, file)
        val type = if (file.extension.equals("mp4", true)) "video/mp4" else "image/*"
        context.startActivity(chooser(uri, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun chooser(uri: Uri, type: String): Intent {
        val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(send, null)
    }
}
