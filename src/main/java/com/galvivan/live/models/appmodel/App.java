/*
 * Holds the app-wide configuration as a plain mutable bean: server and CDN hosts, the endpoint
 * list, external URLs, the key holders, version, live and JustDance settings, and the chat refresh
 * interval. Every getter returns the stored reference and every setter replaces it, with no checks
 * or copies. A caller that changes a returned list, map or array therefore changes this object
 * too. Fields without a default stay null until their setter runs; only available, externalUrls
 * and updateChatIntervalMillis start with values.
 */
package com.galvivan.live.models.appmodel;

import com.galvivan.live.models.DefaultSearchFilters;

import java.util.ArrayList;
import java.util.HashMap;

public class App {

    /**
     * Starts true, so a fresh App reports itself available before any setter runs; getAvailable
     * and isAvailable both read this field.
     */
    private boolean available = true;
    private LiveSettings liveSettings;
    private String imageServer;
    private String server;
    private String staticServer;
    private String backupServer;
    private String videoCdn;
    private String animationServer;
    private String appId;
    private String id;
    private String favoriteCities;
    private String limits;
    private String[] supportedLanguages;
    private String systemPhone;
    private String lastUpdate;
    private JustDance justDance;
    /**
     * Starts as an empty map, so getExternalUrls returns a usable map until setExternalUrls
     * replaces it, possibly with null.
     */
    private HashMap<String, String> externalUrls = new HashMap<>();
    private ArrayList<EndPoint> endpoints;
    /**
     * 5 * 1000 gives 5000 milliseconds, so the interval is five seconds unless
     * setUpdateChatIntervalMillis changes it.
     */
    private long updateChatIntervalMillis = 5 * 1000;
    /**
     * None of this class's methods assigns this field, so getDefaultSearchFilters returns null
     * unless the field is filled by something other than these methods.
     */
    private DefaultSearchFilters defaultSearchFilters = null;
    private VersionSettings versionSettings;
    private OovooKeys oovooKeys;
    private PubnubKeys pubnubKeys;


    public String getAnimationServer() {
        return animationServer;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Boxes the primitive field, so the result is never null and always equals isAvailable().
     */
    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable() {
        this.available = true;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getBackupServer() {
        return backupServer;
    }

    public DefaultSearchFilters getDefaultSearchFilters() {
        return defaultSearchFilters;
    }

    /**
     * Returns the stored list itself, which is null until setEndpoints runs; adding or removing
     * entries through it changes this App.
     */
    public ArrayList<EndPoint> getEndpoints() {
        return endpoints;
    }

    /**
     * Returns the live map, not a copy, so entries a caller puts or removes are seen by every
     * later reader of this App.
     */
    public HashMap<String, String> getExternalUrls() {
        return externalUrls;
    }

    public String getFavoriteCities() {
        return favoriteCities;
    }

    public String getId() {
        return id;
    }

    public String getImageServer() {
        return imageServer;
    }

    public JustDance getJustDance() {
        return justDance;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getLimits() {
        return limits;
    }

    public LiveSettings getLiveSettings() {
        return liveSettings;
    }

    public OovooKeys getOovooKeys() {
        return oovooKeys;
    }

    public PubnubKeys getPubnubKeys() {
        return pubnubKeys;
    }

    public String getServer() {
        return server;
    }

    public String getStaticServer() {
        return staticServer;
    }

    /**
     * Returns the array itself, so writing into it changes the stored languages; it is null until
     * set.
     */
    public String[] getSupportedLanguages() {
        return supportedLanguages;
    }

    public String getSystemPhone() {
        return systemPhone;
    }

    public long getUpdateChatIntervalMillis() {
        return updateChatIntervalMillis;
    }

    public VersionSettings getVersionSettings() {
        return versionSettings;
    }

    public String getVideoCdn() {
        return videoCdn;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAnimationServer(String animationServer) {
        this.animationServer = animationServer;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBackupServer(String backupServer) {
        this.backupServer = backupServer;
    }

    public void setEndpoints(ArrayList<EndPoint> endpoints) {
        this.endpoints = endpoints;
    }

    /**
     * Replaces the map reference outright; passing null makes getExternalUrls return null from
     * then on.
     */
    public void setExternalUrls(HashMap<String, String> externalUrls) {
        this.externalUrls = externalUrls;
    }

    public void setFavoriteCities(String favoriteCities) {
        this.favoriteCities = favoriteCities;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageServer(String imageServer) {
        this.imageServer = imageServer;
    }

    public void setJustDance(JustDance justDance) {
        this.justDance = justDance;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setLiveSettings(LiveSettings liveSettings) {
        this.liveSettings = liveSettings;
    }

    public void setOovooKeys(OovooKeys oovooKeys) {
        this.oovooKeys = oovooKeys;
    }

    public void setPubnubKeys(PubnubKeys pubnubKeys) {
        this.pubnubKeys = pubnubKeys;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setStaticServer(String staticServer) {
        this.staticServer = staticServer;
    }

    public void setSupportedLanguages(String[] supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    public void setSystemPhone(String systemPhone) {
        this.systemPhone = systemPhone;
    }

    /**
     * The value is in milliseconds, matching the field's default of 5000 for five seconds.
     */
    public void setUpdateChatIntervalMillis(long updateChatIntervalMillis) {
        this.updateChatIntervalMillis = updateChatIntervalMillis;
    }

    public void setVersionSettings(VersionSettings versionSettings) {
        this.versionSettings = versionSettings;
    }

    public void setVideoCdn(String videoCdn) {
        this.videoCdn = videoCdn;
    }
}
