package com.dalbetec.android.sevenfriday.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import java.io.File

/**
 * Files for uploading and sharing: content URIs are copied into the app's cache, and shared files
 * are handed out through the app's FileProvider (authority = package name).
 */
object FileUtils {

    /** A cache copy of the content behind the URI (a file URI is used as it is). */
    fun getFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path?.let { File(it) }
        val target = File(context.cacheDir, displayName(context, uri) ?: "upload_${System.currentTimeMillis()}")
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }

    fun getPath(context: Context, uri: Uri?): String = getFile(context, uri)?.absolutePath ?: ""

    /** Copies a downloaded file into the external cache under fileName, for sharing. */
    fun saveToExternalCache(context: Context, file: File, fileName: String): File? {
        val dir = context.externalCacheDir ?: context.cacheDir
        return file.copyTo(File(dir, fileName), overwrite = true)
    }

    /** Saves the bitmap as a PNG in the cache and returns its shareable URI. */
    fun getImageUri(activity: Activity, bitmap: Bitmap): Uri {
        val file = File(activity.externalCacheDir ?: activity.cacheDir, "image_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileProvider.getUriForFile(activity, activity.packageName, file)
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." } else null
        }
}
