/*
 * Extension helpers that select a callable's parameters by their reflection kind.
 */
package reflection.ext

import kotlin.reflect.KCallable
import kotlin.reflect.KParameter

// Yields null when no parameter or more than one parameter has the requested kind.
fun KCallable<*>.findExtensionReceiverParameter(): KParameter? = parameters.singleOrNull { it.kind == KParameter.Kind.EXTENSION_RECEIVER }

/**
 * Top-level functions have no instance parameter, so this returns null for them.
 */
fun KCallable<*>.findInstanceParameter(): KParameter? = parameters.singleOrNull { it.kind == KParameter.Kind.INSTANCE }

/**
 * Keeps declaration order and leaves out instance and extension receivers.
 */
fun KCallable<*>.getValueParameters(): List<KParameter> {
  return parameters.filter { it.kind == KParameter.Kind.VALUE }
}
