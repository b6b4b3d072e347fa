/*
 * Runs the app under Robolectric on the fake phone that Host sets up and follows each activity the
 * splash screen starts. It then prints the class and visible texts of the last activity and saves
 * a picture of its window to target/start.png.
 */
package com.garvedex

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as a phone would and shows the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        Host.install()
        val activity = Host.start()
        val screen = activity.window.decorView
        println("Activity reached: ${activity.javaClass.name}")
        Host.texts(screen).forEach { println("  $it") }
        // Bitmap.createBitmap throws when the window has zero width or height, so this needs the
        // window that setup has already laid out.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/start.png")
    }
}
