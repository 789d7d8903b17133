/*
 * Lets the VIP onboarding fragment report next and discover presses to its host.
 */
package com.dalbetec.android.sevenfriday.onboarding

interface VipFragmentCallback {

    fun onNextClicked()

    fun onDiscoverClicked()
}
