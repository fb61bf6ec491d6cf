/*
 * Resolves theme attributes into integers or resource ids, and provides shortcuts for an inflater
 * and a snackbar. It also builds runtime permission sets that depend on the platform version.
 * Reading an integer from a style takes two steps: the style attribute is resolved to a resource
 * id in the current theme, then a themed wrapper built on that style reads the integer.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.snackbar.Snackbar

fun Context.resolveIntAttribute(attribute: Int, defValue: Int): Int {
    val array = obtainStyledAttributes(intArrayOf(attribute))
    val value = array.getInt(0, defValue)
    // The TypedArray has to be recycled after use, so the value is copied out first.
    array.recycle()
    return value
}

fun Context.resolveIntAttributeFromStyle(styleResAttr: Int, intAttr: Int, defValue: Int): Int {
    val themeResId = resolveThemeAttrResourceId(styleResAttr)
    return ContextThemeWrapper(this, themeResId).resolveIntAttribute(intAttr, defValue)
}

val Context.layoutInflater: LayoutInflater get() {
    return LayoutInflater.from(this)
}

fun Context.resolveThemeAttrResourceId(attr: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows references, so resourceId names the final resource. If the attribute is
    // absent, resourceId stays 0.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun View.showSnackbar(@StringRes resId: Int, duration: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, resId, duration).show()
}

private val storagePermissions = mutableListOf<String>().apply {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(Manifest.permission.READ_MEDIA_IMAGES)
        add(Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    // For example, on API 30 the list holds READ_EXTERNAL_STORAGE and ACCESS_MEDIA_LOCATION.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        add(Manifest.permission.ACCESS_MEDIA_LOCATION)
    }

}.toTypedArray()

private val cameraAndMicPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
)
