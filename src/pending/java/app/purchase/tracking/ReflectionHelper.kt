/*
 * Wraps Java reflection lookups and calls so that each returns null instead of throwing. The
 * expected failure of each operation (class or method not found, access denied, or the invoked
 * method throwing) gives null silently. Any other Throwable is reported to ExceptionGuard before
 * null is returned. While ExceptionGuard flags this object as crashing, every method returns null
 * at once. Callers therefore cannot tell a failure from a method that returned null.
 */
package app.purchase.tracking

import android.content.Context
import androidx.annotation.Keep
import app.fensatix.ExceptionGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Safe reflection utilities.
 * All methods return null on failure instead of throwing.
 */
object ReflectionHelper {

    @Keep
    @JvmStatic
    fun forName(className: String): Class<*>? {
        if (ExceptionGuard.isCrashing(ReflectionHelper::class.java)) return null
        return try {
            // Class.forName resolves through this object's own class loader and initializes the
            // class, unlike loadClass2.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            ExceptionGuard.report(t, ReflectionHelper::class.java)
            null
        }
    }

    @Keep
    @JvmStatic
    fun loadClass2(context: Context, className: String): Class<*>? {
        if (ExceptionGuard.isCrashing(ReflectionHelper::class.java)) return null
        return try {
            // Loads through the given context's class loader without running static initializers.
            context.classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            ExceptionGuard.report(t, ReflectionHelper::class.java)
            null
        }
    }

    @Keep
    @JvmStatic
    fun getDeclaredMethodOrNull(clazz: Class<*>, name: String, vararg params: Class<*>): Method? {
        if (ExceptionGuard.isCrashing(ReflectionHelper::class.java)) return null
        return try {
            // Finds methods of any visibility that are declared on clazz itself, but not inherited
            // ones.
            clazz.getDeclaredMethod(name, *params)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            ExceptionGuard.report(t, ReflectionHelper::class.java)
            null
        }
    }

    @Keep
    @JvmStatic
    fun getMethodOrNull(clazz: Class<*>, name: String, vararg params: Class<*>): Method? {
        if (ExceptionGuard.isCrashing(ReflectionHelper::class.java)) return null
        return try {
            // Finds only public methods, inherited ones included.
            clazz.getMethod(name, *params)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            ExceptionGuard.report(t, ReflectionHelper::class.java)
            null
        }
    }

    @Keep
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, instance: Any?, vararg args: Any?): Any? {
        if (ExceptionGuard.isCrashing(ReflectionHelper::class.java)) return null
        return try {
            // A null instance is passed through unchanged, for static methods. A non-null instance
            // of the wrong type makes cast throw ClassCastException, which is reported.
            method.invoke(instance?.let { clazz.cast(it) }, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (t: Throwable) {
            ExceptionGuard.report(t, ReflectionHelper::class.java)
            null
        }
    }
}
