@file:Suppress("DEPRECATION")

package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

/**
 * The live picture of an android.hardware.Camera (Camera1): shows the preview on this surface once
 * it exists, restarts it when the surface changes and stops it when the surface goes away. The
 * owner opens and releases the camera (PhotoActivity releases it in onPause); every call here
 * tolerates a null camera.
 */
class CameraPreview(context: Context, private var camera: Camera?) : SurfaceView(context),
    SurfaceHolder.Callback {

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) return
        // The preview must be stopped before the camera is pointed at the changed surface.
        stopPreview()
        startPreview(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopPreview()
    }

    /** Shows the preview of a newly opened camera on the existing surface. */
    fun refreshCamera(newCamera: Camera?) {
        stopPreview()
        camera = newCamera
        if (holder.surface?.isValid == true) startPreview(holder)
    }

    private fun startPreview(holder: SurfaceHolder) {
        val camera = camera ?: return
        try {
            camera.setPreviewDisplay(holder)
            camera.startPreview()
        } catch (e: IOException) {
            Log.w("CameraPreview", "Could not show the camera preview", e)
        }
    }

    private fun stopPreview() {
        camera?.stopPreview()
    }
}
