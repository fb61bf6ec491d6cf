/*
 * Maps names to RegistryEntry values. A put with an existing name replaces its entry, get returns
 * null for a name never put, and clear makes hasEntries return false.
 */
package com.fenriro.sdk.internal.encoding;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ObjectRegistry {

    private HashMap<String, RegistryEntry> entries = new LinkedHashMap<>();

    public void put(String name, RegistryEntry data) {
        entries.put(name, data);
    }

    public RegistryEntry get(String name) {
        return entries.get(name);
    }

    public boolean hasEntries() {
        return !entries.isEmpty();
    }

    public void clear() {
        entries.clear();
    }

}
