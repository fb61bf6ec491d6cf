/*
 * Declares one read-only settings Config for types that expose it.
 */
package api.config

import settings.Config

interface ConfigHolder {
    val config: Config
}
