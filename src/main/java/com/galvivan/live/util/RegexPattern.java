/*
 * Pairs a pattern string with an options value in public, mutable fields.
 */
package com.galvivan.live.util;

public class RegexPattern {
    public String pattern;
    public Integer options;

    public RegexPattern(String pattern, Integer options) {
        this.pattern = pattern;
        this.options = options;
    }
}
