/*
 * Stand-in for com.salesforce.marketingcloud.sfmcsdk.SFMCSdk (Salesforce Marketing Cloud SDK, not
 * served here), written from UtilsV2: requestSdk hands the callback the one SDK object at once, and
 * its identity keeps the profile id and attributes it is given. Nothing is sent anywhere.
 */
package com.salesforce.marketingcloud.sfmcsdk;

import java.util.HashMap;
import java.util.Map;

public final class SFMCSdk {

    public interface SFMCSdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    /**
     * The contact profile that marketing messages would be addressed to.
     */
    public static final class Identity {
        private String profileId;
        private final Map<String, String> profileAttributes = new HashMap<>();

        public synchronized void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public synchronized void setProfileAttribute(String key, String value) {
            profileAttributes.put(key, value);
        }
    }

    private static final SFMCSdk INSTANCE = new SFMCSdk();

    private final Identity identity = new Identity();

    private SFMCSdk() {
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public Identity getIdentity() {
        return identity;
    }
}
