/*
 * An abstract screen that shows a heading message and two option sections, each with a message, a
 * primary button and a secondary button. Subclasses supply every string resource and the four
 * click actions. onCreateView inflates the shared layout and binds the views with ButterKnife. It
 * then applies typefaces and fills in the texts. Any button whose title getter returns null is
 * hidden. Binding has to run before the other two steps, because the view fields are lateinit and
 * stay unset until bind fills them.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalbetec.android.sevenfriday.R

abstract class VerifyProductFragment : Fragment() {

    /**
     * The title only gets a typeface here; its text is whatever the layout defines.
     */
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.message)
    lateinit var message: TextView

    @BindView(R.id.first_option_action_button)
    lateinit var firstOptionActionButton: Button
    @BindView(R.id.first_option_secondary_action_button)
    lateinit var firstOptionSecondaryButton: Button
    @BindView(R.id.first_option_message)
    lateinit var firstOptionMessage: TextView

    @BindView(R.id.second_option_action_button)
    lateinit var secondOptionActionButton: Button
    @BindView(R.id.second_option_secondary_action_button)
    lateinit var secondOptionSecondaryButton: Button
    @BindView(R.id.second_option_message)
    lateinit var secondOptionMessage: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_verify_product, container, false)
        // Fills every @BindView field and wires the @OnClick methods; reading a field before this
        // call throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        setTypefaces()
        initViews()

        return view
    }

    /**
     * Each of the four click handlers just forwards to the matching abstract action, so subclasses
     * never touch the buttons directly.
     */
    @OnClick(R.id.first_option_action_button)
    fun onFirstOptionClicked() {
        firstOptionAction()
    }

    /**
     * Passed straight to setText, so this must always name a real string resource.
     */
    @NonNull
    @StringRes
    abstract fun getMessageRes(): Int

    @NonNull
    @StringRes
    abstract fun getFirstStepMessage(): Int

    /**
     * Returning null hides the first primary button with GONE; any non-null id becomes its label.
     */
    @StringRes
    abstract fun getFirstStepActionTitle(): Int?

    @StringRes
    abstract fun getFirstStepSecondaryActionTitle(): Int?

    @NonNull
    @StringRes
    abstract fun getSecondStepMessage(): Int

    @StringRes
    abstract fun getSecondStepActionTitle(): Int?

    @StringRes
    abstract fun getSecondStepSecondaryActionTitle(): Int?

    @OnClick(R.id.first_option_secondary_action_button)
    fun onFirstOptionSecondaryClicked() {
        firstOptionSecondary()
    }

    @OnClick(R.id.second_option_action_button)
    fun onSecondOptionClicked() {
        secondOptionAction()
    }

    @OnClick(R.id.second_option_secondary_action_button)
    fun onSecondOptionSecondaryClicked() {
        secondOptionSecondary()
    }

    abstract fun firstOptionAction()

    abstract fun firstOptionSecondary()

    abstract fun secondOptionAction()

    abstract fun secondOptionSecondary()

    /**
     * Each title getter is called once for the null check and again for the text. So a getter must
     * return the same value on both calls, or the !! below can throw.
     */
    private fun initViews() {
        message.setText(getMessageRes())

        firstOptionMessage.setText(getFirstStepMessage())
        // VISIBLE is set explicitly in the else branch, so the layout's default visibility never
        // decides the outcome.
        if (getFirstStepActionTitle() == null) {
            firstOptionActionButton.visibility = View.GONE
        } else {
            firstOptionActionButton.visibility = View.VISIBLE
            firstOptionActionButton.setText(getFirstStepActionTitle()!!)
        }
        if (getFirstStepSecondaryActionTitle() == null) {
            firstOptionSecondaryButton.visibility = View.GONE
        } else {
            firstOptionSecondaryButton.visibility = View.VISIBLE
            firstOptionSecondaryButton.setText(getFirstStepSecondaryActionTitle()!!)
        }

        // The second section follows the same rules as the first: the message is always set, and a
        // null title hides its button.
        secondOptionMessage.setText(getSecondStepMessage())

        if (getSecondStepActionTitle() == null) {
            secondOptionActionButton.visibility = View.GONE
        } else {
            secondOptionActionButton.visibility = View.VISIBLE
            secondOptionActionButton.setText(getSecondStepActionTitle()!!)
        }
        if (getSecondStepSecondaryActionTitle() == null) {
            secondOptionSecondaryButton.visibility = View.GONE
        } else {
            secondOptionSecondaryButton.visibility = View.VISIBLE
            secondOptionSecondaryButton.setText(getSecondStepSecondaryActionTitle()!!)
        }
    }

    private fun setTypefaces() {
        // Both fonts are loaded from the hosting activity's assets on every onCreateView. The
        // medium face goes on the title and all four buttons; the book face goes on the three
        // message texts.
        val mediumTypeface = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Medium.otf")
        val bookTypeface = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Book.otf")

        title.typeface = mediumTypeface
        message.typeface = bookTypeface
        firstOptionMessage.typeface = bookTypeface
        firstOptionSecondaryButton.typeface = mediumTypeface
        firstOptionActionButton.typeface = mediumTypeface
        secondOptionMessage.typeface = bookTypeface
        secondOptionSecondaryButton.typeface = mediumTypeface
        secondOptionActionButton.typeface = mediumTypeface
    }
}
