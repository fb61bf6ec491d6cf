/*
 * Jobs 2 and 5, signing up by phone and creating the profile: from the start, through the sign-up
 * screens against the backend stand-in (a wrong code, a code resent after the countdown, and a
 * user name another user holds first) to
 * the home tabs and the own profile tab, with a photo picked from the gallery and cropped. The
 * other user signed up over HTTP, and the two find each other.
 */
package com.galvivan.live.gui.activities.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.util.Util
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen reads its mask's pixels
class SignUpByPhoneTest {
    private val live = LiveRun()

    @After
    fun tearDown() = live.stop()

    @Test
    fun signsUpByPhoneWithNameUserNameAndTagAndLandsOnTheHomeTabs() {
        val number = "+1 2025550101"
        val codeScreen = live.numberSent(number)
        // +1, which several countries share, shows its main country beside the code
        assertEquals("US", SignUp2VerifyNumberActivity.instance!!.findViewById<TextView>(R.id.tvCountryCode).text.toString())
        assertTrue("enter_code" in live.texts(codeScreen.window.decorView))
        val robin = live.phone("+44 7700900123", "Robin", "robin_b")

        // A wrong code: the stand-in refuses it and the code screen shows its error.
        val code = live.backend.codeFor("12025550101")!!
        live.typeCode(codeScreen, code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        val error = codeScreen.findViewById<View>(R.id.verify_code_error_text)
        assertTrue(live.runUntil { error.visibility == View.VISIBLE })
        // After the 60 s countdown "resend" is a link: tapped, a new code is sent for the number.
        val resend = codeScreen.findViewById<TextView>(R.id.resendCode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("resend_code resend_code_word", resend.text.toString())
        val word = resend.text.indexOf("resend_code_word")
        val sent = live.backend.calls().count { it == "VERIFYNUMBER" }
        (resend.text as Spanned).getSpans(word, word + 1, ClickableSpan::class.java).single().onClick(resend)
        assertTrue(live.runUntil { live.backend.calls().count { it == "VERIFYNUMBER" } == sent + 1 })
        assertTrue(live.runUntil { resend.text.toString().startsWith("resend_code resend_code_word resend_code_in 00:5") })
        val registration = live.codeEntered(codeScreen, number)

        // A user name Robin holds: the field shows the app's own error.
        live.type(live.field(registration, R.id.usernameEditText), "robin_b")
        val userNameError = registration.findViewById<View>(R.id.usernameEditText).findViewById<TextView>(R.id.tvError)
        assertTrue(live.runUntil { userNameError.isShown && userNameError.text == "unique_name_err" })

        val main = live.register(registration, "Dana", "dana_k") {
            // A two-letter name: the name field shows its error and Done waits for a longer one.
            live.type(live.field(it, R.id.nameEditText), "Da")
            it.findViewById<View>(R.id.doneButton).performClick()
            assertEquals("lv_namefields_err", it.findViewById<View>(R.id.nameEditText).findViewById<TextView>(R.id.tvError).text.toString())
            live.type(live.field(it, R.id.nameEditText), "Dana")
            pickPhoto(it)
        }
        assertTrue(main.peopleGroupsFragment?.isAdded == true)
        val me = Util.getMyUser()
        assertEquals("Dana", me.name)

        // The stand-in keeps Dana's name, user name and tag, and Robin (over HTTP) finds her by GETUSER.
        val dana = robin.call("GETUSER", JSONObject().put("otherPhone", me.phoneNumber)).getJSONObject("value")
        assertEquals("Dana dana_k [\"music\"]", listOf("name", "userName", "tags").joinToString(" ") { dana.get(it).toString() })

        // The photo went up through GETUPLOADPATH and the blob PUT; the own profile tab shows it and the name.
        val picture = { Util.getMyUser().picture?.substringAfterLast('/') }
        assertTrue(live.runUntil { picture() != null && live.backend.store.files.keys.any { it.endsWith(picture()!!) } })
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        assertTrue(live.runUntil { "Dana" in live.texts(main.window.decorView) && main.findViewById<ImageView>(R.id.profileImage)?.drawable != null })
    }

    /** The photo: the image tapped, the gallery chosen in the dialog, a picture returned, cropped as it is. */
    private fun pickPhoto(registration: RegistrationActivity) {
        registration.findViewById<View>(R.id.ivUserImage).performClick()
        live.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        live.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "create_profile_phone_gallery_button")
        val gallery = shadowOf(registration).nextStartedActivityForResult.intent
        val picture = java.io.File(registration.cacheDir, "picked.jpg")
        picture.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(registration).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropIntent = shadowOf(registration).nextStartedActivityForResult.intent
        val crop = org.robolectric.Robolectric.buildActivity(MaskCropActivity::class.java, cropIntent).setup().get()
        // The crop screen fits the picture to its window off the main thread; done only once it has.
        val window = MaskCropActivity::class.java.getDeclaredField("cropBottom").apply { isAccessible = true }
        assertTrue(live.runUntil { window.getInt(crop) > 0 })
        crop.findViewById<View>(R.id.done).performClick()
        assertTrue(live.runUntil { crop.isFinishing })
        shadowOf(registration).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }
}
