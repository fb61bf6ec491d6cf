/*
 * Extends ConfigHolder so implementers expose an ExtendedConfig alongside the base Config.
 */
package api.config

import extensions.ExtendedConfig

interface ExtendedConfigHolder : ConfigHolder {
    val extendedConfig: ExtendedConfig
}
