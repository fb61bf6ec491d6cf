/*
 * Declares an empty singleton object with no state or behavior.
 */
package com.galvivan.live.util

object LiveFeedCacheManager
