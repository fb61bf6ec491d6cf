/*
 * Builds a PerformanceMonitor on demand from seven injected providers. The constructor only stores
 * the providers, and nothing is fetched from them until get() runs. get() then pulls one value
 * from each provider and passes them to newInstance. create is a static factory equal to calling
 * the constructor. newInstance lets a caller that already holds the dependencies build a monitor
 * without going through providers.
 */
package app.perf.inject;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.callback.ValueSupplier;

import appstate.AppState;

import installations.Installations;

public final class PerfConfigProvider implements providers.Provider<PerformanceMonitor> {

    /**
     * Each provider field is queried again on every get() call. A monitor built later receives
     * whatever the provider returns at that time, because no value is cached here.
     */
    private final providers.Provider<clock.Clock> clockProvider;
    private final providers.Provider<ValueSupplier<com.google.firebase.remoteconfig.RemoteConfigComponent>> remoteConfigProvider;

    private final providers.Provider<AppState> appStateProvider;

    private final providers.Provider<ValueSupplier<Installations>> installationsProvider;

    private final providers.Provider<RemoteConfigManager> remoteConfigManagerProvider;

    private final providers.Provider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider;

    private final providers.Provider<SessionManager> sessionManagerProvider;

    public PerfConfigProvider(providers.Provider<clock.Clock> clockProvider, providers.Provider<ValueSupplier<com.google.firebase.remoteconfig.RemoteConfigComponent>> remoteConfigProvider, providers.Provider<AppState> appStateProvider, providers.Provider<ValueSupplier<Installations>> installationsProvider, providers.Provider<RemoteConfigManager> remoteConfigManagerProvider, providers.Provider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider, providers.Provider<SessionManager> sessionManagerProvider) {
        this.clockProvider = clockProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.appStateProvider = appStateProvider;
        this.installationsProvider = installationsProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.perfConfigProvider = perfConfigProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Only forwards to the constructor and keeps no state of its own.
     */
    public static PerfConfigProvider create(providers.Provider<clock.Clock> clockProvider, providers.Provider<ValueSupplier<com.google.firebase.remoteconfig.RemoteConfigComponent>> remoteConfigProvider, providers.Provider<AppState> appStateProvider, providers.Provider<ValueSupplier<Installations>> installationsProvider, providers.Provider<RemoteConfigManager> remoteConfigManagerProvider, providers.Provider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider, providers.Provider<SessionManager> sessionManagerProvider) {
        return new PerfConfigProvider(clockProvider, remoteConfigProvider, appStateProvider, installationsProvider, remoteConfigManagerProvider, perfConfigProvider, sessionManagerProvider);
    }

    /**
     * Argument order must match the PerformanceMonitor constructor exactly: clock, remote config
     * supplier, app state, installations supplier, remote config manager, perf config, then
     * session manager.
     */
    public static PerformanceMonitor newInstance(clock.Clock clock, ValueSupplier<com.google.firebase.remoteconfig.RemoteConfigComponent> remoteConfig, AppState appState, ValueSupplier<Installations> installations, RemoteConfigManager remoteConfigManager, com.google.firebase.perf.config.ConfigResolver perfConfig, SessionManager sessionManager) {
        return new PerformanceMonitor(clock, remoteConfig, appState, installations, remoteConfigManager, perfConfig, sessionManager);
    }

    /**
     * Every call constructs a new PerformanceMonitor and asks all seven providers again. No
     * instance is kept between calls.
     */
    @Override
    public PerformanceMonitor get() {
        return newInstance(clockProvider.get(), remoteConfigProvider.get(), appStateProvider.get(), installationsProvider.get(), remoteConfigManagerProvider.get(), perfConfigProvider.get(), sessionManagerProvider.get());
    }
}
