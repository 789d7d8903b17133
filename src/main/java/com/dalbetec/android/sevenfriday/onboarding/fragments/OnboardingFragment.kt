/*
 * Defines a common onboarding page: each subclass supplies drawable and string resource ids plus
 * two click handlers, and this base inflates one shared layout, binds its views, fills them from
 * those ids and routes both button taps back to the subclass. onCreateView must run before
 * onViewCreated, because it inflates and binds the views that onViewCreated then fills.
 */
package com.dalbetec.android.sevenfriday.onboarding.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.dalbetec.android.sevenfriday.R

abstract class OnboardingFragment : Fragment() {


    /**
     * ButterKnife.bind in onCreateView sets these lateinit fields, so reading any of them before
     * that call throws.
     */
    @BindView(R.id.onboarding_background) lateinit var onboardingBackground: ImageView
    @BindView(R.id.onboarding_message) lateinit var onboardingMessage: TextView
    @BindView(R.id.onboarding_secondary_message) lateinit var onboardingSecondaryMessage: TextView
    @BindView(R.id.onboarding_image) lateinit var onboardingImage: ImageView
    @BindView(R.id.onboarding_next_button) lateinit var onboardingNextButton: TextView
    @BindView(R.id.onboarding_action_button) lateinit var onboardingActionButton: Button

    @DrawableRes abstract fun getBackgroundRes(): Int
    @StringRes abstract fun getMessageRes(): Int
    @StringRes abstract fun getActionTextRes(): Int
    @DrawableRes abstract fun getImageRes(): Int
    @StringRes abstract fun getNextTextRes(): Int
    /**
     * A null result skips setText, so the secondary view keeps its text from the layout.
     */
    @StringRes abstract fun getSecondaryMessage(): Int?
    abstract fun onActionClicked()
    abstract fun onNextClicked()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both typefaces are loaded from the host activity's assets each time the view is created:
        // medium styles the main message and the action button, and book styles the next text.
        val medium = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Medium.otf")
        val book = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Book.otf")

        onboardingMessage.setText(getMessageRes())
        onboardingMessage.typeface = medium

        onboardingBackground.setImageResource(getBackgroundRes())

        onboardingActionButton.setText(getActionTextRes())
        onboardingActionButton.typeface = medium

        onboardingImage.setImageResource(getImageRes())

        onboardingNextButton.setText(getNextTextRes())
        onboardingNextButton.typeface = book

        getSecondaryMessage()?.let { message ->
            onboardingSecondaryMessage.setText(message)
        }
    }

    /**
     * ButterKnife attaches these handlers during bind; each one only forwards the tap to the
     * subclass hook.
     */
    @OnClick(R.id.onboarding_action_button)
    fun onActionButtonClicked() {
        onActionClicked()
    }

    @OnClick(R.id.onboarding_next_button)
    fun onNextButtonClicked() {
        onNextClicked()
    }

    override fun onCreateView(

            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_onboarding, container, false)
        ButterKnife.bind(this, root)
        return root
    }

}
