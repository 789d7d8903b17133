/*
 * Plays a bundled raw video silently and on loop behind a continue button. The button returns
 * RESULT_OK to the caller and closes the screen. onPause saves the playback position and onResume
 * seeks back to it, so the video continues where it stopped.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.VideoView

import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R

class RileyTokenSuccessActivity : BaseActivity() {

    ///    VARIABLES

    private lateinit var viewHolder: ViewHolder
    /**
     * Last playback position in milliseconds, recorded in onPause. It is 0 before the first pause,
     * so the first resume seeks to the start.
     */
    private var videoPosition : Int = 0

    ///    ON CREATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_riley_token)

        viewHolder = ViewHolder()

        backgroundSetUp()
        viewHolder.btnContinue.setOnClickListener{

            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    ///    HELPER FUNCTIONS

    private fun backgroundSetUp() {

        viewHolder.videoView.setSoundEffectsEnabled(false)
        val uri : Uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.swipewatchesweb)

        // Looping and muting are set in the prepared callback, because the MediaPlayer is only
        // handed out once the video is ready.
        viewHolder.videoView.setOnPreparedListener { mediaPlayer ->

            mediaPlayer?.setLooping(true)
            mediaPlayer?.setVolume(0f,0f)
        }

        viewHolder.videoView.setVideoURI(uri)
        viewHolder.videoView.start()
    }

    internal inner class ViewHolder {
         internal val btnContinue: Button = findViewById(R.id.buttonContinue)
         internal val videoView : VideoView = findViewById(R.id.videoView)
    }

    override fun onPause() {
        super.onPause()
        videoPosition = viewHolder.videoView.currentPosition
        viewHolder.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Seeks back to the position saved in onPause before starting playback again.
        viewHolder.videoView.seekTo(videoPosition)
        viewHolder.videoView.start()
    }

}
