package com.dalbetec.android.sevenfriday.ui.activites

import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {

    @Test
    fun aFirstStartOpensTheOnboarding() {
        start(SplashActivity::class.java)
        assertEquals(OnboardingActivity::class.java.name, nextStartedActivity().component?.className)
    }
}
