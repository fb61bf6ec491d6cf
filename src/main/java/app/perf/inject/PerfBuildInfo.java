/*
 * Fixed build constants for the performance SDK, with monitoring off by default.
 */
package app.perf.inject;

public final class PerfBuildInfo {
    public static final String VERSION_NAME = "20.0.4";
    public static final Boolean ENABLED_DEFAULT = false;

    public static final String SDK_NAME = "FIREPERF";

}
