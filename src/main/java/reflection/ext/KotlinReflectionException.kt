package reflection.ext

/**
 * Wraps an [IllegalAccessException] raised while using reflection.
 */
class KotlinReflectionException(cause: IllegalAccessException) : Exception(cause)
