/*
 * Sets a LiveAdapter's liveRepository field to the given LiveRepository, with no checks on either
 * argument.
 */
package app.live.adapters;

import app.repositories.LiveRepository;

import injection.MembersInjector;

public final class ServiceFieldInjector implements MembersInjector<LiveAdapter> {
    public static void injectService(LiveAdapter instance, LiveRepository service) {
        instance.liveRepository = service;
    }
}
