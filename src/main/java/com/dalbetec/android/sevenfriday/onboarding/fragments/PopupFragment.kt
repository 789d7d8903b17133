/*
 * Renders one popup page from a PopupPage passed in the fragment arguments. newInstance packs the
 * page and a bottom padding into a Bundle, onCreate unpacks them, and onViewCreated then fills the
 * title, body, action button and background in turn. Every setup method reads popupPage, so
 * onCreate must have set it first. When the button reports destination parameters, they go back to
 * the hosting activity as a RESULT_OK result and the activity finishes.
 */
package com.dalbetec.android.sevenfriday.onboarding.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.PopupPage
import com.dalbetec.android.sevenfriday.ui.view_manager.ViewThemeManager
import com.dalbetec.android.sevenfriday.util.Utils
import kotlinx.android.synthetic.main.fragment_popup_page.*

class PopupFragment : Fragment() {

    // Assigned only in onCreate from the "popup_page" argument, so a fragment built without
    // arguments leaves it uninitialized and the first setup method throws on access.
    private lateinit var popupPage: PopupPage
    // Bottom padding in dp, converted to pixels in setupBody.
    private var popupPagePadding: Float = 0f

    private fun setupBackground() {
        popupPage.image?.let { image ->
            Glide.with(requireContext())
                .load(image)
                .into(vipOnboardingBackground)
        }

        // The color string goes through Color.parseColor, which throws IllegalArgumentException
        // for a format it does not recognize.
        popupPage.backgroundColor?.let { backgroundColor ->
            constraintLayoutPopupRoot.setBackgroundColor(Color.parseColor(backgroundColor))
        }
    }

    private fun setupBody() {
        // The converted pixel value is truncated to a whole number by toInt before it becomes the
        // container's bottom padding.
        val paddingBottom = Utils.pxFromDp(requireContext(), popupPagePadding).toInt()
        frameLayoutPopupContainer.setPadding(0,0,0,paddingBottom)

        val button = popupPage.button

        popupPage.body?.let { body ->
            ViewThemeManager.applyPageContentConstraints(body, textViewPopupBody, button)
        }
    }

    private fun setupButton() {

        val button = popupPage.button

        button?.let {

            // The lambda runs with the button's destination parameters, and a null value leaves
            // the activity open.
            ViewThemeManager.applyButtonConstraints(it, buttonPageAction) { destinationParams ->
                destinationParams?.let {
                    activity?.let { sfActivity ->
                        val intent = Intent()
                        // Here it is the destination parameters from the inner let, not the
                        // button, stored under the same "popup_page" key used for the arguments.
                        intent.putExtra("popup_page", it)
                        sfActivity.setResult(RESULT_OK, intent)
                        sfActivity.finish()
                    }
                }
            }

        } ?: run {
            // With no button defined on the page, the action button is removed from layout
            // entirely.
            buttonPageAction.visibility = View.GONE
        }

    }

    private fun setupTitle() {
        popupPage.title?.let { title ->
            ViewThemeManager.applyPageContentConstraints(title, textViewPopupTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            popupPage = it.getParcelable("popup_page")!!
            popupPagePadding = it.getFloat("popup_page_padding")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTitle()
        setupBody()
        setupButton()
        setupBackground()

    }

    companion object {

        /**
         * childBodyPadding is stored under "popup_page_padding" and read back as popupPagePadding
         * in onCreate.
         */
        fun newInstance(popupPage: PopupPage, childBodyPadding: Float) =
            PopupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("popup_page", popupPage)
                    putFloat("popup_page_padding", childBodyPadding)
                }
            }

    }

}
