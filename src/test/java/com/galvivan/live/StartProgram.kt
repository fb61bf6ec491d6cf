/*
 * Starts the program on this machine, with Robolectric as the host: the backend stand-in
 * (backend.BackendServer) on a free port, the live.backend setting pointing the app at it,
 * MyApplication, and the activity of the launcher intent. It runs the main looper while the
 * start sequence talks to the backend, opens each screen the app starts, and when nothing new has
 * happened for a while prints the screen in front with its visible texts and saves its picture
 * (native graphics) to target/start-screen.png.
 * Run: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.galvivan.live

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.LocalBackend
import backend.BackendServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val backend = BackendServer(0).start()
        System.setProperty(LocalBackend.PROPERTY, backend.url())
        try {
            val app = RuntimeEnvironment.getApplication()
            val screens = ArrayList<Activity>()
            screens.add(open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
            // Runs until neither a screen nor a backend call has come for 3 s (at most 30 s).
            var seen = 0
            var lastChange = System.currentTimeMillis()
            val end = lastChange + 30_000
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastChange < 3_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                val started = shadowOf(app).nextStartedActivity
                if (started?.component != null) screens.add(open(started))
                if (started != null || backend.calls().size != seen) {
                    seen = backend.calls().size
                    lastChange = System.currentTimeMillis()
                }
                Thread.sleep(50)
            }
            val front = screens.lastOrNull { !it.isFinishing } ?: screens.last()
            println("backend calls: " + backend.calls())
            println("screens opened: " + screens.map { it.javaClass.simpleName })
            println("screen in front: " + front.javaClass.name)
            texts(front.window.decorView).forEach { println("  text: $it") }
            println("screenshot: " + screenshot(front, File("target/start-screen.png")).absolutePath)
        } finally {
            System.clearProperty(LocalBackend.PROPERTY)
            backend.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(activity: Activity, file: File): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
