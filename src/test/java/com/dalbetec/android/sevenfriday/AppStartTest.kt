package com.dalbetec.android.sevenfriday

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalbetec.android.sevenfriday.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app started as Android starts it: the backend stand-in running with the "api.base.url"
 * setting pointing at it (AppTest), the manifest's launcher activity started, and the activity it
 * opens started in turn. Prints the screen reached and the texts on it, and draws it to
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest : AppTest() {

    private fun textsOnScreen(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOnScreen(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aFirstStartShowsTheOnboarding() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        follow(launcher)
        val screen = follow(nextStartedActivity())
        val root = screen.window.decorView
        val texts = waitFor("texts on screen") { textsOnScreen(root).takeIf { it.isNotEmpty() } }

        val picture = File("target/app-start.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("Launcher activity: ${launcher.component?.className}")
        println("Screen reached:    ${screen.javaClass.name}")
        println("Texts on screen:   " + texts.joinToString(" | ") { "\"$it\"" })
        println("Picture:           ${picture.absolutePath}")

        assertEquals(OnboardingActivity::class.java, screen.javaClass)
        assertEquals(listOf("Discover", "Next"), texts)
    }
}
