/*
 * Collects stateless helpers used by live screens: a network reachability probe, keyboard and
 * focus control, span builders that turn inline markers such as <$…$>, <#…#> and <b>…</b> into
 * styled ranges, time and number formatters, bitmap and URI helpers, a zip unpacker for animation
 * assets, and popups chosen by error codes. Everything lives in the companion object, so callers
 * use it without an instance. The only shared state is the cached display size and the request
 * code that openAppSettings passes to startActivityForResult. The caller's onActivityResult must
 * compare against that same request code. The coroutine helpers pick their own dispatchers, so
 * checkOnline's callback arrives off the main thread while animateTrufflesUp works on it.
 */
package app.ads

import app.api.LocalBackend
import androidx.viewpager2.widget.ViewPager2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.annotation.Keep
import com.galvivan.live.R
import com.galvivan.live.live_elements.interfaces.PrivacyPolicyDisplayer
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import app.model.ErrorCode
import gradient.GradientSpan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import androidx.media3.common.util.Util
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.text.DecimalFormat
import java.util.Formatter
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.coroutines.resume
import kotlin.math.roundToInt

class LiveUtils {
    companion object {
        /**
         * Filled lazily by getDisplaySize in portrait order (x is the shorter side) and never
         * reset, so later rotations or display changes are not reflected.
         */
        private var screenSize: Point? = null

        /**
         * Request code handed to startActivityForResult by openAppSettings. It is a mutable
         * JvmField so Java callers can read or change it, and the receiving activity must match
         * the same value.
         */
        @JvmField
        var requestCode: Int = 4

        @Keep
        @JvmStatic
        fun checkOnline(body: (isOnline: Boolean) -> Unit) {
            // Runs on the IO dispatcher, so body is invoked on a background thread and must switch
            // to the main thread before touching views. It opens a plain TCP socket to a fixed
            // address with a 1500 ms connect timeout, and any IOException, including a timeout,
            // reports false. Exceptions of other types go to the shared coroutine exception
            // handler, and in that case body is not called.
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                try {
                    val addr = LocalBackend.probe("8.8.8.8", 53)
                    val socket = Socket()
                    socket.connect(addr, 1500)
                    socket.close()
                    body(true)
                } catch (e: IOException) {
                    body(false)
                }
            }
        }

        @Keep
        fun openAppSettings(activity: Activity) {
            // Opens this app's own details page in system settings, since the "package" scheme URI
            // names the app. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back
            // stack and the recents list.
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.getPackageName(), null)
                addCategory(Intent.CATEGORY_DEFAULT)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            activity.startActivityForResult(settingsIntent, requestCode)
        }

        // Closes the dialog fragments shown on the activity.
        fun dismissDialog(activity: AppCompatActivity) {
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .forEach { it.dismissAllowingStateLoss() }
        }

        fun hideKeyboard(view: View) {
            val inputMethodManager = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the view's window token, so the view must be attached to a window. Passing
            // flags 0 hides the keyboard however it was shown.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun showKeyboard(view: View?) {
            // A null view reaches the non-null cast and throws, so callers must pass a real view
            // attached to a window.
            val inputMethodManager = view?.context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        fun focusEditText(editText: EditText) {
            // Focus is taken at once, but the keyboard call is posted 400 ms later on the view's
            // queue so that showSoftInput runs after focus has settled.
            editText.requestFocus()
            editText.postDelayed({
                showKeyboardAndSelect(editText)
            }, 400L)
        }

        private fun showKeyboardAndSelect(editText: EditText) {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)

            // Puts the caret after the last character so typing appends; empty text skips
            // setSelection.
            if (editText.text.isNotEmpty()) {
                editText.setSelection(editText.text.length)
            }
        }

        // Renders the text with the solid icon font into a bitmap sized to fit it
        fun textAsBitmap(context: Context, text: String, textSize: Float, textColor: Int): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize
            paint.color = textColor
            paint.textAlign = Paint.Align.LEFT
            // The typeface is loaded from assets on every call; nothing is cached.
            paint.typeface = Typeface.createFromAsset(context.assets, "fonts/fa-solid-900.ttf")
            // ascent() is negative, so baseline is the distance from the top edge down to the
            // baseline, and drawing at that y places the tallest glyph at row 0.
            val baseline = -paint.ascent()
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 23.6 becomes 24 and
            // 23.4 becomes 23. Empty text gives width 0, which createBitmap rejects with an
            // exception.
            val width = (paint.measureText(text) + 0.5f).toInt()
            val height = (paint.descent() + baseline + 0.5f).toInt()
            val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(image).drawText(text, 0f, baseline, paint)
            return image
        }

        @Keep
        fun applyMarkupSpans(textView: TextView): SpannableStringBuilder {
            var spannableString = SpannableStringBuilder(textView.text)

            // bold marker
            if (spannableString.toString().contains("<$")) {
                // Only the first <$…$> pair is styled. The end index is reduced by 2 because the
                // opening marker is deleted first. Example: "a<$bc$>d" gives start 1, "$>" at 5
                // and end 3. Deleting "<$" leaves "abc$>d", deleting 3..5 leaves "abcd", and bold
                // covers 1..3, which is "bc".
                val boldStartIndex = spannableString.toString().indexOf("<$")
                val boldEndIndex = spannableString.toString().indexOf("$>") - 2
                if (boldEndIndex >= boldStartIndex) {
                    spannableString = spannableString.replace(boldStartIndex, boldStartIndex + 2, "")
                        .replace(boldEndIndex, boldEndIndex + 2, "")
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), boldStartIndex, boldEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // nunito bold font marker
            val nunitoStartIndex = spannableString.toString().indexOf("<#")
            val nunitoEndIndex = spannableString.toString().indexOf("#>") - 2
            // Needs both markers, with the closing one after the opening one. For example, with no
            // "#>" the end is -3 and the text is left unchanged.
            if (nunitoStartIndex > -1 && nunitoEndIndex > nunitoStartIndex) {
                spannableString = spannableString.replace(nunitoStartIndex, nunitoStartIndex + 2, "")
                    .replace(nunitoEndIndex, nunitoEndIndex + 2, "")
                // Two spans cover the same range: a GradientSpan running between the white and
                // black colour resources at the view's text size, and the bold asset typeface.
                spannableString.setSpan(
                    GradientSpan(
                        textView.context,
                        ContextCompat.getColor(textView.context, R.color.white),
                        ContextCompat.getColor(textView.context, R.color.black), textView.textSize
                    ),
                    nunitoStartIndex, nunitoEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    CustomTypefaceSpan(null, Typeface.createFromAsset(textView.context.assets, "fonts/Nunito-Bold.ttf")),
                    nunitoStartIndex,
                    nunitoEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The view's text is replaced as a side effect, besides being returned.
            textView.text = spannableString
            return spannableString
        }

        fun applyColorMarkers(textView: TextView): SpannableStringBuilder {
            var spannableString = SpannableStringBuilder(textView.text)
            if (spannableString.toString().contains("<$") && spannableString.toString().indexOf("$>") >= spannableString.toString().indexOf("<$") + 2) {
                val colorStartIndex = spannableString.toString().indexOf("<$")
                val colorEndIndex = spannableString.toString().indexOf("$>")

                // Unlike applyMarkupSpans, the span is set first over the raw indices, and the
                // closing marker is removed before the opening one so the earlier deletion can't
                // shift the later index. The builder then shrinks the span with the text. Example:
                // for "a<$bc$>d" the span starts at 1..5. Deleting 5..7 and then 1..3 leaves
                // "abcd", with the colour on "bc".
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(
                        textView.context,
                        R.color.black
                    )),
                    colorStartIndex, colorEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString = spannableString
                    .replace(colorEndIndex, colorEndIndex + 2, "")
                    .replace(colorStartIndex, colorStartIndex + 2, "")
            }
            textView.text = spannableString
            return spannableString
        }

        @Keep
        @JvmStatic
        fun buildNameSpannable(context: Context, name: String?, isContact: Boolean, nameColor: Int, contactIconColor: Int): SpannableStringBuilder {
            var spannableString = SpannableStringBuilder()

            if(isContact) {
                // The font and colour spans cover only index 0..1, and the name offset of 2 below
                // counts one icon character plus the space appended after it.
                spannableString.append(context.getString(R.string.awesome_contact))
                spannableString.setSpan(
                    CustomTypefaceSpan(null, Typeface.createFromAsset(context.assets, "fonts/fa_solid_900.ttf")),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                // Color.WHITE acts as the "leave default" sentinel. Any other value is treated as
                // a colour resource id and resolved through ContextCompat.getColor.
                if(contactIconColor != Color.WHITE) {
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, contactIconColor)), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannableString.append(" ")
            }

            // A null name leaves only the icon and space, or an empty builder when isContact is
            // false.
            name?.let {
                spannableString.append(name)
                if(nameColor != Color.WHITE) { // if not default color then apply to text, not to contact icon
                    // Example: for a contact named "Ann" the text is icon, space, "Ann", and the
                    // name colour covers 2..5.
                    val nameStart = if(isContact) 2 else 0
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, nameColor)), nameStart,
                        name.length + nameStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            return spannableString
        }

        fun applyBoldMarkers(spannableString: SpannableStringBuilder, context: Context) {
            // Mutates the caller's builder in place and styles each pair in turn until no "<b>" is
            // left. The end index drops by 3 for the opening tag that is removed first. Example:
            // "x<b>yz</b>" gives start 1, "</b>" at 6 and end 3. After both removals the text is
            // "xyz", with the bold font on 1..3.
            while (spannableString.indexOf("<b>") != -1) {
                val startBoldIndex = spannableString.indexOf("<b>")
                val endBoldIndex = spannableString.indexOf("</b>") - 3
                if (startBoldIndex > -1 && endBoldIndex >= startBoldIndex) {
                    spannableString.replace(startBoldIndex, startBoldIndex + 3, "")
                    spannableString.replace(endBoldIndex, endBoldIndex + 4, "")

                    spannableString.setSpan(
                        CustomTypefaceSpan(null, Typeface.createFromAsset(context.assets, "fonts/Nunito-Bold.ttf")),
                        startBoldIndex,
                        endBoldIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                } else break
            }
        }

        fun applyNunitoMarkers(spannableString: SpannableStringBuilder, context: Context) {
            // Same loop as applyBoldMarkers but with the two-character "<$" and "$>" markers, so
            // the end index shifts by 2. Example: "<$ab$>c" becomes "abc" with the bold font on
            // 0..2.
            while (spannableString.indexOf("<$") != -1) {
                val boldStartIndex = spannableString.indexOf("<$")
                val boldEndIndex = spannableString.indexOf("$>") - 2
                if (boldStartIndex > -1 && boldEndIndex >= boldStartIndex) {
                    spannableString.replace(boldStartIndex, boldStartIndex + 2, "")
                    spannableString.replace(boldEndIndex, boldEndIndex + 2, "")
                    spannableString.setSpan(
                        CustomTypefaceSpan(null, Typeface.createFromAsset(context.assets, "fonts/Nunito-Bold.ttf")),
                        boldStartIndex,
                        boldEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                } else break
            }
        }

        @Keep
        fun showPopupDialog(context: Context, header: String, subHeader: String?,
                            buttons: ArrayList<String>, cancelBtn: String,
                            onClick: () -> Unit, onBottomButtonClicked: () -> Unit, links: ArrayList<String>? = null) {
            // Header, subheader and the cancel label go through translator, while button labels
            // are shown as given. A null subheader stays null.
            val popup = AlertDialogFragment.factory.build(
                translator(header),
                if(subHeader == null) null else translator(subHeader),
                buttons, translator(cancelBtn), true, true
            )

            // Not cancelable, so back presses and outside taps don't close it, and one of the
            // buttons must be used.
            popup.setCancelable(false)

            if(links != null ) {
                popup.setLinkText(links)
                popup.setLinkListener(object : AlertDialogFragment.LinkClickListener {
                    override fun onLinkClicked(linkString: String) {
                        // Every link click does the same thing and ignores linkString. It shows
                        // the privacy policy only when the context implements
                        // PrivacyPolicyDisplayer.
                        if (context is PrivacyPolicyDisplayer) {
                            context.showPrivacyPolicy()
                        }
                    }
                })
            }

            popup.setButtonListener(object : AlertDialogFragment.ButtonListener {
                // All top buttons run the same onClick before dismissal. buttonText is not passed
                // on, so callers can't tell which button was pressed.
                override fun onButtonClicked(buttonText: String) {
                    onClick()
                    popup.dismiss()
                }

                override fun onBottomButtonClicked() {
                    popup.dismiss()
                    // The bottom-button callback runs 250 ms after dismissal on GlobalScope's
                    // default dispatcher, not on the main thread, so any UI work in it must be
                    // posted back.
                    GlobalScope.launch {
                        delay(250)
                        onBottomButtonClicked.invoke()
                    }
                }
            })
            // Precondition: the context must be a FragmentActivity, or this cast throws before the
            // try is reached.
            val activity = context as FragmentActivity
            // Any exception from showIfAbsent is logged and swallowed, so the caller gets no
            // signal that the popup failed to show.
            try {
                activity.supportFragmentManager.let {
                    popup.showIfAbsent(it)
                }
            } catch (e: Exception) {
                Log.e("popup failed", "" + e.message)
            }
        }

        fun formatSeconds(totalSecondsFloatTmp: Float?): String {
            var totalSecondsFloat = totalSecondsFloatTmp
            // A value whose string form uses scientific notation is cut to the first three
            // characters of that string. For example, 1.5E-4 becomes "1.5", which gives 1 second.
            if (totalSecondsFloat.toString().contains("E")) {
                totalSecondsFloat = totalSecondsFloat.toString().substring(0, 3).toFloat()
            }
            // A null input gets past the check above (its string is "null") and throws here.
            val _totalSeconds: Int = totalSecondsFloat!!.toInt()

            // Example: 3725 s is 1 h, 2 min and 5 s, giving "01:02:05". Below one hour the hours
            // are omitted, so 125 s gives "02:05". Hours are not capped at 24.
            val seconds = _totalSeconds % 60
            val minutes = (_totalSeconds / 60) % 60
            val hours = (_totalSeconds / 60) / 60

            var sHours = "$hours"
            var sMinutes = "$minutes"
            var sSeconds = "$seconds"

            sHours = sHours.padStart(2, '0')
            sMinutes = sMinutes.padStart(2, '0')
            sSeconds = sSeconds.padStart(2, '0')

            return if (hours != 0) {
                "$sHours:$sMinutes:$sSeconds"
            } else {
                "$sMinutes:$sSeconds"
            }
        }

        fun formatHours(totalSeconds: Double): String {
            // The pattern "#.##" keeps at most two decimals and no trailing zeros, e.g. 5400 s
            // gives "1.5" and 7200 s gives "2". The decimal separator follows the default locale.
            val dec = DecimalFormat("#.##")
            val hours = totalSeconds / 3600
            return dec.format(hours).replace(".00", "")
        }

        fun formatCountdown(remainingSeconds: Long): String {
            val sc = remainingSeconds % 60
            val min = remainingSeconds / 60 % 60
            val hr = remainingSeconds / 60 / 60
            if (hr >= 10) {
                hr.toString()
            }
            val minStr = if (min >= 10) "$min" else "0$min"
            val sStr: String
            if (sc >= 10) {
                sStr = "$sc"
            } else {
                sStr = "0$sc"
            }
            // Hours do not appear in the result, and minutes are taken mod 60. With zero minutes
            // only the seconds show, padded with three spaces on each side. For example, 45 gives
            // "   45" plus the translated seconds suffix, while 125 gives "02" plus the minutes
            // suffix, a space, then "05" plus the seconds suffix.
            return if (min == 0L) {
                "   " + sStr + translator("lv_wish_sec") + "   "
            } else {
                minStr + translator("lv_wish_min") + " " + sStr + translator("lv_wish_sec")
            }
        }

        /** The low-latency player's debug label, followed by extra when one is given. */
        fun getLowLatencyText(extra: String): String = "Low latency $extra".trim()

        /**
         * True while the live pager rests on a page; the pager reports each scroll-state change
         * through setViewPagerPaused, which reads the pager's own state.
         */
        var isViewPagerIdle = true
            private set

        fun setViewPagerPaused(viewPager: ViewPager2) {
            isViewPagerIdle = viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE
        }

        fun joinWheelValues(broadcastSettings: BroadcastSettings): String {
            val valuesSet = broadcastSettings.actWheelVals
            val sb = java.lang.StringBuilder()
            // Joins the values with ", " and ends with a period, e.g. [5, 10, 20] gives "5, 10,
            // 20.". Both checks compare values rather than positions, so a value equal to the
            // first element gets no separator and a value equal to the last one gets a period,
            // wherever it appears. An empty list gives "".
            for (value in valuesSet) {
                when(value) {
                    broadcastSettings.actWheelVals[0] ->
                        sb.append(value)
                    else -> {
                        sb.append(", ")
                        sb.append(value)
                    }
                }
                when(value) {
                    broadcastSettings.actWheelVals[(broadcastSettings.actWheelVals.size - 1)] ->
                        sb.append(".")
                }
            }
            return sb.toString()
        }

        fun rotateBitmap(source: Bitmap, angle: Float): Bitmap? {
            val matrix = Matrix()
            matrix.postRotate(angle)
            // Returns a new bitmap and leaves the source untouched. Angles that are not multiples
            // of 90 enlarge the bounds to fit the rotated content, and filter=true smooths the
            // resampling.
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }

        fun getFilePathFromUri(context: Context, contentUri: Uri): String? {
            var cursor: Cursor? = null
            var path: String? = null
            try {
                // Reads the "_data" column. If the query returns a null cursor, the URI string
                // itself is the result. If the column is missing or the cursor is empty, the
                // exception is printed and null is returned.
                val projection = arrayOf("_data")
                cursor = context.contentResolver.query(contentUri, projection, null, null, null)
                val columnIndex = cursor?.getColumnIndexOrThrow("_data")
                cursor?.moveToFirst()
                path = columnIndex?.let { cursor?.getString(it) } ?: contentUri.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor is closed on every path, including failures.
                cursor?.close()
            }
            return path
        }

        fun getResourceIdByName( resName: String, c: Class<*>):Int{
            try {
                // Reads a static int field by reflection; for static fields, getInt ignores the
                // object argument. Returns -1 when no field has that name or the value can't be
                // read as an int.
                val idField = c.getDeclaredField(resName)

                return idField.getInt(idField)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }

        fun dpToPx(dp: Int, context: Context) : Int {
            // Scales by the physical horizontal dots per inch divided by 160, not by the density
            // bucket. For example, 10 dp at an xdpi of 320 is 20 px.
            return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        fun getDisplaySize(context: Context?): Point? {
            // Computed once from the default display and then reused. A null context returns null
            // only while nothing is cached yet.
            if(screenSize == null) {
                if (context == null) return null
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                screenSize = Point()
                screenSize?.x = display.getWidth()
                screenSize?.y = display.getHeight()
                // Swaps so that x ≤ y, e.g. a landscape 1920×1080 is stored as 1080×1920.
                if (screenSize!!.x > screenSize!!.y) {
                    val tmp = screenSize!!.x
                    screenSize!!.x = screenSize!!.y
                    screenSize!!.y = tmp
                }
            }
            return screenSize
        }

        fun setDurationText(textView: TextView, durationMs: Long) {
            textView.text = Util.getStringForTime(StringBuilder(), Formatter(StringBuilder(), Locale.getDefault()), durationMs)
        }

        fun isImageUri(context: Context, uri: Uri): Boolean {
            return try {
                val contentResolver = context.contentResolver
                val mimeType = contentResolver.getType(uri)

                // A URI ending in ".png" counts as an image before the MIME type is consulted.
                if (uri.toString().endsWith(".png")) {
                    return true
                }

                // A known MIME type decides on its own. Only when the resolver reports none is the
                // stream decoded with inJustDecodeBounds, which reads the dimensions without
                // allocating pixels.
                if (mimeType != null) {
                    mimeType.startsWith("image/")
                } else { // fallback to input stream
                    val input: InputStream? = contentResolver.openInputStream(uri)
                    if (input != null) input.use {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeStream(input, null, options)
                        options.outWidth > 0 && options.outHeight > 0
                    } else {
                        false
                    }
                }
            } catch (e: IOException) {
                // Only IOException maps to false; exceptions of other types reach the caller.
                false
            }
        }

        // it blocks current thread for a while!
        suspend fun unpackAnimationsZip(zipFilePath: String, jsonFilePath: String, mp3FilePath: String, svgFilePath: String): Boolean? {
            var result: Boolean? = null
            withTimeout(10 * 60 * 1000L) {
                // The whole extraction runs synchronously inside this block on the caller's
                // dispatcher. The continuation is resumed once: true after the last entry, false
                // on an IOException.
                result = suspendCancellableCoroutine { continuation ->
                    try {
                        val fileInputStream = FileInputStream(zipFilePath)
                        val zipInputStream = ZipInputStream(BufferedInputStream(fileInputStream))
                        zipInputStream.use {
                            val bufferSize = 1024
                            val buffer = ByteArray(bufferSize)
                            var entry: ZipEntry?
                            while ((zipInputStream.nextEntry.also { entry = it }) != null) {
                                val zipPath = entry!!.name
                                if (entry.isDirectory) {
                                    continue
                                }
                                var fileOutputStream: FileOutputStream? = null
                                // Entries are routed by substrings of their path. Anything containing
                                // "MACOSX" is skipped first, then the first match among "json", "mp3"
                                // and "svg" picks the target file. Each target is truncated on open,
                                // so if several entries match one kind the last one wins. Entries that
                                // match nothing are skipped.
                                if (zipPath.contains("MACOSX")) {
                                    // do nothing
                                } else if (zipPath.contains("json")) {
                                    fileOutputStream = FileOutputStream(jsonFilePath)
                                } else if(zipPath.contains("mp3")) {
                                    fileOutputStream = FileOutputStream(mp3FilePath)
                                } else if(zipPath.contains("svg")) {
                                    fileOutputStream = FileOutputStream(svgFilePath)
                                }
                                if(fileOutputStream != null) {
                                    fileOutputStream.use { out ->
                                        var count: Int
                                        // Copies the current entry in 1 KB chunks. read returns -1 at the
                                        // end of this entry, not at the end of the archive.
                                        while ((zipInputStream.read(buffer).also { count = it }) != -1) {
                                            out.write(buffer, 0, count)
                                        }
                                        out.close()
                                    }
                                }
                                zipInputStream.closeEntry()
                            }
                            zipInputStream.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        continuation.resume(false)
                        return@suspendCancellableCoroutine
                    }
                    continuation.resume(true)
                }
            }
            return result
        }

        fun animateTrufflesUp(
            textView: TextView,
            oldTruffles: Int,
            newTruffles: Int,
            coinsContainer: View
        ) {
            // Runs on the main dispatcher because animators and view text must be touched on the
            // UI thread. The scope is not tied to any lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                val animationDuration = 800L
                // Counts up from the old value to the new one over 800 ms only for totals below
                // 10000; larger totals are set at once. In both cases the container then pulses
                // with a third of that duration per cycle.
                if (newTruffles < 10000) {
                    ValueAnimator.ofInt(oldTruffles, newTruffles).apply {
                        duration = animationDuration
                        addUpdateListener {
                            textView.text =
                                UtilsV2.getBigNumbersPresentation((it.animatedValue as Int).toDouble())
                        }
                        // removeAllListeners clears only Animator lifecycle listeners. The update
                        // listener added above stays and keeps driving the text.
                        removeAllListeners()
                        start()
                    }
                } else textView.text =
                    UtilsV2.getBigNumbersPresentation(newTruffles.toDouble())


                pulseView(coinsContainer, animationDuration / 3)
            }
        }

        fun pulseView(view: View, duration: Long) {
            // Each axis goes 1.0 → 1.3 → 1.0 in duration ms and repeats twice more, giving three
            // pulses. From animateTrufflesUp that is 266 ms each, about 800 ms overall.
            val scaleXAnimator = ObjectAnimator.ofFloat(
                view,
                "scaleX",
                1.0f,
                1.3f,
                1.0f
            ).apply {
                this.duration = duration
                repeatCount = 2
            }
            val scaleYAnimator = ObjectAnimator.ofFloat(
                view,
                "scaleY",
                1.0f,
                1.3f,
                1.0f
            ).apply {
                this.duration = duration
                repeatCount = 2
            }

            val animatorSet = AnimatorSet().apply {
                play(scaleXAnimator).with(scaleYAnimator)
            }
            animatorSet.start()
        }

        fun handleErrorCode(errorCode: Int, fragmentManager: FragmentManager) {
            // Credit-limit errors get the generic error popup, and free-gift-limit errors get a
            // drop-down at the top with a translated message. Every other code falls back to the
            // network-error dialog.
            when (errorCode) {
                ErrorCode.CreditLimitExceeded.value -> showErrorPopup(fragmentManager)
                ErrorCode.FreeGiftLimitReached.value -> {
                    val warningDialog = TopInfoDropDown.newInstanceWithUnderline(
                        translator("free_gift_max_reached"),
                        null, null, null, true, 3000L, false,
                        R.drawable.top_info_gift_bg, false
                    )
                    warningDialog.show(fragmentManager)
                }
                else -> AlertDialogFragment.factory.showNetworkError(fragmentManager)
            }
        }

        fun showErrorPopup(fragmentManager: FragmentManager) {
            // A single-button dialog with a translated title, body and OK label. Unlike
            // showPopupDialog, no button listener or cancelable setting is applied here.
            val popup = AlertDialogFragment.factory.build(
                translator("valkyrie_error_title"),
                translator("valkyrie_error_body"),
                arrayListOf(translator("valkyrie_error_ok")),
                null
            )

            popup.showIfAbsent(fragmentManager)
        }
    }
}
