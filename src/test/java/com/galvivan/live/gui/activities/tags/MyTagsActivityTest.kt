/*
 * The interests screen, opened as ActivityNavigator.openMyTags opens it, draws one chip per tag
 * GETUSERHASHTAGS returns and keeps the selected ones on the stored user.
 */
package com.galvivan.live.gui.activities.tags

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.TranslatorHolder
import app.api.LocalBackend
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyTagsActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        ServerApi.baseUrl = AppPreferences.getInstance().modelServerUrl
        ServerApi.setEndpoints(hashMapOf("GETUSERHASHTAGS" to "api/hashtags"))
        TranslatorHolder.translate = { it }
        Util.setMyUser(User("+15550100", "me"))
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }

    @Test
    fun drawsTheUsersTagsAndKeepsTheSelectedOnes() {
        server.enqueue(MockResponse().setBody(
            "{\"isSuccess\":true,\"value\":[{\"text\":\"music\",\"isSelected\":true},{\"text\":\"art\"}]}"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MyTagsActivity::class.java)
            .putExtra("isBroadcast", false).putExtra("selectedTags", arrayListOf<String>())
        val screen = Robolectric.buildActivity(MyTagsActivity::class.java, intent).setup().get()

        val tags = screen.findViewById<LinearLayout>(R.id.tagsContainer)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tags.childCount > 0) break
            Thread.sleep(100)
        }
        val texts = (0 until tags.childCount).flatMap { r ->
            val row = tags.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.interestText).text.toString() }
        }
        assertEquals(listOf("music", "art"), texts)
        assertEquals(listOf("music"), Util.getMyUser().hashTags.map { it.text })
    }
}
