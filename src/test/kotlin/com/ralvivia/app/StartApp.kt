package com.ralvivia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Not a test: the README's start command. Launches TvActivity under Robolectric against the server
 * of api_base_url, lets it run for -Dstart.seconds (default 8) and writes target/start-<layout>.png.
 * -Dstart.tv=true gives the TV layout (UI mode television, 960x540 dp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun run() {
        val tv = System.getProperty("start.tv") == "true"
        RuntimeEnvironment.setQualifiers(if (tv) "w960dp-h540dp-television" else "w411dp-h891dp")
        val controller = Robolectric.buildActivity(TvActivity::class.java).setup()
        val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "8").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val view = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/start-${if (tv) "tv" else "phone"}.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: wrote ${out.absolutePath}")
        controller.pause().stop().destroy()
    }
}
