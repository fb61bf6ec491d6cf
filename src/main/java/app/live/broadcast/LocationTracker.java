/*
 * Keeps one app-wide location listener that registers with every location provider, records fixes
 * in static fields and pings the server with a position on a timer. getInstance builds the tracker
 * lazily, and construction already asks all providers for updates. startTracking runs a loop that
 * picks a position every 30 seconds and sends it through ServerApi.ping on the UI thread.
 * startRefreshing registers the providers again every ten minutes, which matters because
 * onLocationChanged unregisters the listener after each fix. stopTracking ends both loops through
 * the shared active flag and discards the singleton.
 */
package app.live.broadcast;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.galvivan.live.MyApplication;
import com.galvivan.live.gui.activities.SendLocationActivity;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;
import app.api.ServerApi;
import app.ads.PermissionManager;

import org.json.JSONObject;

import java.util.List;

public class LocationTracker implements LocationListener {
    private LocationManager locationManager;
    private LatLng position;
    private AsyncTask<Void,Void,Void> locationTask;
    private AsyncTask<Void,Void,Void> refreshTask;
    private volatile boolean active;
    private final Context context;


    private static Location lastKnownLocation;
    public static Location currentLocation;
    public static volatile LocationTracker instance;

    /**
     * Both the context and the manager come from the application context; when that context is
     * null the manager stays null and every later provider call is skipped by its null checks.
     */
    private LocationTracker() {
        context = MyApplication.Companion.getAppContext();
        if (MyApplication.Companion.getAppContext() !=null)
        locationManager = (LocationManager) MyApplication.Companion.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        requestAllProviderUpdates();
    }

    /**
     * Double-checked creation under the class lock means concurrent first callers build only one
     * tracker; after stopTracking clears instance, the next call builds a fresh one that registers
     * again.
     */
    public static LocationTracker getInstance() {

        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) instance = new LocationTracker();
            }
        }
        return instance;
    }
    public static Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    private void stopLocationUpdates() {
        if (!new PermissionManager(context).checkLocation()) return;

        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Registers this listener for one provider with at least 600,000 ms (10*60*1000, ten minutes)
     * and 1000 metres between updates. It then seeds lastKnownLocation from that provider's cached
     * fix when one exists, so the tracking loop has a position before any callback arrives. Does
     * nothing without location permission.
     */
    private void requestProviderUpdates(String provider) {
        if (!new PermissionManager(context).checkLocation()) return;

        if (locationManager != null) {
            locationManager.requestLocationUpdates(provider, 10 * 60 * 1000, 1000.0f, this);
            if (locationManager.getLastKnownLocation(provider) != null) {
                lastKnownLocation = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean isLocationTaskIdle() {
        return locationTask == null;
    }


    public Location getCurrentLocation() {
        return currentLocation;
    }



    /**
     * Requires at least one of GPS or network to be enabled and location permission to be granted;
     * both providers are queried before permission is checked.
     */
    public boolean isLocationEnabled(){
        boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean hasPermission =  new PermissionManager(context).checkLocation();
        return (isGPSEnabled || isNetworkEnabled) && hasPermission;
    }
    public void requestAllProviderUpdates()
    {
        if (locationManager != null) {
            List<String> providerList = locationManager.getAllProviders();
            for (String provider : providerList) {
                requestProviderUpdates(provider);
            }
        }
    }





    /**
     * Seconds between tracking rounds; the loop sleeps interval * 1000 = 30,000 ms.
     */
    private final int interval = 30;

    public void startTracking() {

        active = true;
        // Only one tracking task exists at a time; a repeated call just sets active again, so a
        // running loop keeps going.
        if(locationTask == null) {
            locationTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    while (active) {

                        // When only lastKnownLocation exists it is copied into currentLocation, so
                        // later rounds keep using it until onLocationChanged supplies a newer fix.
                        Location loc = currentLocation != null ? currentLocation : lastKnownLocation;
                        if (loc != null) {
                            if (currentLocation == null) {
                                currentLocation = loc;
                            }
                            position = new LatLng(loc.getLatitude(), loc.getLongitude());
                        } else {
                            // Fallback location stored as "latitude;longitude"
                            String defaultLocStr = AppModelManager.getInstance().translate("default_anonim_location");
                            if (defaultLocStr != null && !defaultLocStr.equals("")) {
                                try {
                                    // For a string such as "12.5;-3.25" the split gives latitude
                                    // 12.5 and longitude -3.25; a non-numeric or missing part is
                                    // caught and position keeps its previous value.
                                    String[] coords = defaultLocStr.split(";");
                                    double latitude = Double.parseDouble(coords[0]);
                                    double longitude = Double.parseDouble(coords[1]);

                                    position = new LatLng(latitude, longitude);

                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // publishProgress hands control to onProgressUpdate on the UI thread,
                        // where the ping is sent; while no position exists yet the round sends
                        // nothing.
                        if (position != null) publishProgress();
                        try {
                            Thread.sleep(interval * 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onProgressUpdate(Void... values) {
                    super.onProgressUpdate(values);
                    LatLng latLng = position;

                    // When the boolean preference is set, the two float preferences form the
                    // pinged LatLng instead of the tracked position; the response handler only
                    // delegates to its superclass.
                    ServerApi.ping(AppPreferences.getInstance().getBoolean("11158") ?
                            new LatLng(AppPreferences.getInstance().getFloat("11159"),
                                    AppPreferences.getInstance().getFloat("11160")) : latLng, new JsonResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                        }
                    });
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Shares active with startTracking, so stopTracking ends both loops; each ten-minute round
     * calls requestAllProviderUpdates on the UI thread to register the listener again.
     */
    public void startRefreshing() {
        active = true;
        if(refreshTask == null) {
            refreshTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    while (active) {
                        publishProgress();
                        try {
                            Thread.sleep(10 * 60 * 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onProgressUpdate(Void... values) {
                    super.onProgressUpdate(values);
                    requestAllProviderUpdates();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * cancel(false) does not interrupt a sleeping loop; the loop exits when it wakes and finds
     * active false. Clearing instance and the manager means a later getInstance builds a new
     * tracker.
     */
    public void stopTracking() {
        active = false;
        if (locationTask != null) {
            locationTask.cancel(false);
            locationTask = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel(false);
            refreshTask = null;
        }
        stopLocationUpdates();
        locationManager = null;
        currentLocation = null;
        instance = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix and signals SendLocationActivity's live data when that screen is in the
        // foreground. It then unregisters from all providers, so further fixes arrive only after
        // startRefreshing or onProviderEnabled registers again.
        currentLocation = location;
        if(SendLocationActivity.Companion.isForeground()){
            SendLocationActivity.Companion.getLiveData().setValue(Boolean.TRUE);
        }

        stopLocationUpdates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // A newly enabled provider is registered at once instead of waiting for the next refresh
        // round.
        System.out.println( "provider = " + provider);
        requestProviderUpdates(provider);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
