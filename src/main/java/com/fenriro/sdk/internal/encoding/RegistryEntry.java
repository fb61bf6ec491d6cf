/*
 * An object kept by name in an ObjectRegistry.
 */
package com.fenriro.sdk.internal.encoding;

public interface RegistryEntry {
}
