/*
 * Shows the VIP onboarding screen, whose background is either a looping video or an image chosen
 * from VipData in the arguments and from the login state. startPlayer builds the player in
 * onResume and release frees it in onPause, so a player exists only while the fragment is resumed.
 * Taps on the action and next buttons are forwarded to vipFragmentCallback, which the host assigns
 * directly. A tap on next also stores true in preferences under the current background URL. The
 * action button takes its label from VipData and is hidden when VIP is OFF.
 */
package com.dalbetec.android.sevenfriday.onboarding.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.model.vip.VipState
import com.dalbetec.android.sevenfriday.onboarding.VipFragmentCallback
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager

class VipOnBoardingFragment : Fragment() {

    /**
     * Null when the arguments lack "vip_data", and then both background URLs are null and
     * startPlayer takes the image branch with a null load.
     */
    private var vipData: VipData? = null
    /**
     * Holds the URL chosen by the last startPlayer call, which is reused as the preference key
     * when next is tapped.
     */
    private var mVideoUrl: String? = null
    /**
     * Public so the host can set it, and while it is null the button taps do nothing.
     */
    var vipFragmentCallback: VipFragmentCallback? = null
    /**
     * Non-null only between a startPlayer call that takes the video branch and the next release.
     */
    private var mPlayer: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            vipData = it.getParcelable("vip_data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vip_on_boarding, container, false)
    }

    /**
     * Releasing on every pause means the next onResume always builds a fresh player in
     * startPlayer.
     */
    override fun onPause() {
        release()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.vipOnboardingActionButton).setOnClickListener {
            vipFragmentCallback?.onDiscoverClicked()
        }

        requireView().findViewById<TextView>(R.id.vipOnboardingNextButton).setOnClickListener {
            vipFragmentCallback?.onNextClicked()
            // The URL itself is the preference key, so the stored flag is kept per background, not
            // once for the whole screen.
            mVideoUrl?.let { url ->
                SFPreferenceManager.setValue(url, true)
            }
        }

        vipData?.onboardingButtonLabel?.let {
            requireView().findViewById<Button>(R.id.vipOnboardingActionButton).text =
                vipData!!.onboardingButtonLabel
        }

        // Only an exact OFF hides the button, while a null vipData or any other state leaves it
        // visible.
        if (vipData?.active == VipState.OFF) {
            requireView().findViewById<Button>(R.id.vipOnboardingActionButton).visibility =
                View.GONE
        }
    }

    private fun startPlayer() {

        // Logged-in users get onBoardingBackgroundAfter and everyone else gets
        // onBoardingBackground.
        mVideoUrl = if (HelperUtilities.checkIfLoggedIn())
            vipData?.onBoardingBackgroundAfter?.fullUrl
        else
            vipData?.onBoardingBackground?.fullUrl

        val url = mVideoUrl
        // Any URL containing ".mp4" anywhere counts as video, so ".../clip.mp4?x=1" plays.
        // Everything else, null included, goes to Glide.
        if (url != null && url.contains(".mp4")) {
            requireView().findViewById<PlayerView>(R.id.videoFullScreenPlayer).visibility =
                View.VISIBLE

            requireView().findViewById<AppCompatImageView>(R.id.vipOnboardingBackground).visibility =
                View.GONE

            // This stops a second player being created while one is still held, and the visibility
            // changes above still apply.
            if (mPlayer != null) {
                // already running
                return
            }

            mPlayer = ExoPlayerFactory.newSimpleInstance(
                DefaultRenderersFactory(requireContext()), DefaultTrackSelector()
            )

            requireView().findViewById<PlayerView>(R.id.videoFullScreenPlayer).player =
                mPlayer

            val dataSourceFactory = DefaultDataSourceFactory(
                requireContext(), Util.getUserAgent(requireContext(), "player")
            )
            val videoSource =
                ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))

            // Both false flags keep the player's current position and state rather than resetting
            // them.
            mPlayer?.prepare(videoSource, false, false)

            mPlayer?.playWhenReady = true
            // REPEAT_MODE_ALL loops the clip, and the scaling mode fills the view by cropping
            // instead of letterboxing.
            mPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            mPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        } else {
            requireView().findViewById<PlayerView>(R.id.videoFullScreenPlayer).visibility =
                View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.vipOnboardingBackground).visibility =
                View.VISIBLE


            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this)
                .load(url)
                .into(requireView().findViewById<AppCompatImageView>(R.id.vipOnboardingBackground))
        }
    }

    /**
     * The null check makes repeated calls harmless, and clearing the field lets startPlayer create
     * a new instance later.
     */
    private fun release() {

        if (mPlayer != null) {
            mPlayer?.release()
            mPlayer = null
        }
    }

}
