/*
 * Job 3, signing up with an e-mail address: from the start, the sign-up choice's e-mail button, a
 * malformed address that keeps send off, then an address confirmed; the captcha and the code the
 * stand-in publishes on the install's channel lead to the code screen; its "sign up a different way"
 * returns to the choice, and the second time the code the stand-in printed is typed, and the
 * registration ends on the home tabs.
 */
package com.galvivan.live.gui.activities.signup

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.api.ServerApi
import com.galvivan.live.LiveRun
import com.galvivan.live.R
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpByEmailTest {
    private val live = LiveRun()

    @After
    fun tearDown() = live.stop()

    @Test
    fun job3SignsUpByEmailWithTheCodeAndLandsOnTheHomeTabs() {
        live.start()
        fun codeScreen(getCodeFailsOnce: Boolean = false): SignUp3VerifyCodeActivity {
            val choose = live.open(ChooseSignUpActivity::class.java)
            if (!choose.findViewById<CheckBox>(R.id.checkBoxConfirm).isChecked) choose.findViewById<View>(R.id.checkBoxConfirm).performClick()
            choose.findViewById<View>(R.id.emailBtn).performClick()
            val email = live.open(SignupViaEmail::class.java)
            val address = email.findViewById<EditText>(R.id.etEmailAddress)
            val send = email.findViewById<View>(R.id.tvSendConfirmation)

            // A malformed address: send stays off.
            address.setText("kim.example.com")
            assertFalse(send.isEnabled)
            address.setText("kim@example.com")
            assertTrue(send.isEnabled)
            fun sendAndConfirm() {
                send.performClick()
                live.runUntil { email.supportFragmentManager.fragments.any { it is AlertDialogFragment && it.isAdded } }
                val confirm = email.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().last()
                confirm.requireView().findViewById<ViewGroup>(R.id.buttonsContainer).getChildAt(0).performClick()
            }
            val getCode = ServerApi.endpoints["GETCODE"]!!
            if (getCodeFailsOnce) ServerApi.endpoints["GETCODE"] = "api/nowhere"
            sendAndConfirm()
            if (getCodeFailsOnce) {
                // the code request fails: the screen says so, and sending again asks anew
                assertTrue(live.runUntil { email.findViewById<View>(R.id.tvError).isShown && "api/nowhere" in live.backend.calls() })
                ServerApi.endpoints["GETCODE"] = getCode
                sendAndConfirm()
            }
            return live.open(SignUp3VerifyCodeActivity::class.java)
        }
        // "sign up a different way" on the code screen returns to the sign-up choice
        val first = codeScreen()
        val different = first.findViewById<TextView>(R.id.differentSignupBtn)
        val word = different.text.indexOf("sign_up_different_word")
        (different.text as Spanned).getSpans(word, word + 1, ClickableSpan::class.java).single().onClick(different)
        assertTrue(first.isFinishing)

        val codeScreen = codeScreen(getCodeFailsOnce = true)
        assertTrue(live.backend.calls().containsAll(listOf("VERIFYNUMBER", "VERIFYCAPTCHA", "GETCODE")))
        live.typeCode(codeScreen, live.backend.codeFor("kim@example.com")!!)
        val registration = live.open(RegistrationActivity::class.java)
        // a space typed inside the user name is dropped, and only it
        val userName = live.field(registration, R.id.usernameEditText)
        userName.setText("kime")
        userName.text.insert(2, " ")
        assertEquals("kime", userName.text.toString())
        val main = live.register(registration, "Kim", "kim_e")
        assertTrue(main.peopleGroupsFragment?.isAdded == true)
        assertEquals("kim@example.com", live.backend.store.user(Util.getMyUser().phoneNumber)!!.get("internationalFormat").asString)
    }
}
