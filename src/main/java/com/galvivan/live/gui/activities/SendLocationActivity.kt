/*
 * Lets the user pick a location to return to the calling screen: their own position, a nearby
 * place, or a place found by typed search. On create it reads the tracker's current or last known
 * fix, labels the send button with the fix accuracy, and asks the server once for nearby places,
 * which fill the shared list view. Typing restarts a debounce timer whose finish swaps that same
 * list's adapter to autocomplete predictions, and clearing the query swaps the nearby adapter
 * back. Tapping a row, or the send button after a reverse geocode, finishes with RESULT_OK and a
 * parcelable LocationObject under "location_object". A companion LiveData and foreground flag let
 * other code re-trigger loading once location access returns.
 */
package com.galvivan.live.gui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.live.adapters.LocationListAdapter
import app.live.adapters.LocationPlacesAdapter
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.LocationTracker
import app.ads.LiveUtils
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.customviews.MySearchView
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.LocationObject
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * Registers itself as both click listener and item-click listener, so the send button routes to
 * onClick and the list rows route to onItemClick; onCreate wires both.
 */
class SendLocationActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Rebuilt by every updateNearbyAdapter call; it is never reused across calls.
     */
    private lateinit var nearByAdapter: LocationPlacesAdapter;

    /**
     * Set to true before the nearby request is sent, so later loadCurrentLocation calls don't send
     * it again. It also decides whether clearing the search query restores the nearby list.
     */
    private var nearbyLoaded: Boolean = false;

    /**
     * Only set from LocationTracker; updateLocationViews(false) dereferences it with !!, so that
     * call happens only after a non-null check.
     */
    private var currentLocation: Location? = null;

    /**
     * Empty until a fix is known; sendLocation does nothing while either coordinate is still
     * empty.
     */
    private var latitude: String = "";

    private var longitude: String = "";
    /**
     * Starts empty and is replaced by a copy of each parsed nearby response.
     */
    private var nearbyList: ArrayList<LocationObject> = ArrayList();
    private lateinit var autoCompleteAdapter: LocationListAdapter;
    /**
     * Assigned only in the autocomplete success callback, always paired with a new adapter.
     */
    private lateinit var autoCompleteLocationList: ArrayList<LocationObject>;

    companion object {

        /**
         * Shared by all instances; true only between onResume and onPause.
         */
        private var isForeground: Boolean = false;
        
        /**
         * Shared across instances; the observer added in onCreate reloads the location when true
         * is posted while the send button is hidden.
         */
        private var locationLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>();

        fun isForeground(): Boolean = isForeground
        fun getLiveData(): MutableLiveData<Boolean> = locationLiveData

        /**
         * Clearing with submit=true fires onQueryTextChange with an empty query, which puts the
         * nearby list back if it has loaded.
         */
        private fun onSearchFocusChanged(activity: SendLocationActivity, view: View, hasFocus: Boolean) {
            if (!hasFocus) {
                activity.findViewById<MySearchView>(ViewIds.searchView).setQuery("", true)
                activity.findViewById<MySearchView>(ViewIds.searchView).setIconified(true)
                activity.findViewById<TextViewFontNunitoRegular>(ViewIds.send_location_no_search_results).visibility = View.GONE
            }
        }

        /**
         * The header title is shown again by onSearchClosed.
         */
        private fun onSearchClick(activity: SendLocationActivity, view: View) {
            activity.headerTitle?.visibility = View.GONE
        }

        /**
         * When the search view is iconified (collapsed) the activity finishes; otherwise back first
         * clears and collapses the search.
         */
        private fun onBackButtonClick(activity: SendLocationActivity, view: View) {
            if (activity.findViewById<MySearchView>(ViewIds.searchView).isIconified) {
                activity.finish()
            } else {
                if (activity.findViewById<MySearchView>(ViewIds.searchView) != null) {
                    activity.findViewById<MySearchView>(ViewIds.searchView).setQuery("", true)
                    activity.findViewById<MySearchView>(ViewIds.searchView).setIconified(true)
                }
            }
        }

        /**
         * Returning false keeps SearchView's default close behaviour of clearing and collapsing
         * the field.
         */
        private fun onSearchClosed(activity: SendLocationActivity): Boolean {
            activity.headerTitle?.visibility = View.VISIBLE
            activity.findViewById<TextViewFontNunitoRegular>(ViewIds.send_location_no_search_results).visibility = View.GONE
            return false
        }
    }

    // Delays the autocomplete request until typing pauses
    private val searchTimer = object : CountDownTimer(1000, 500) {
        // Only onFinish matters; the 500 ms tick interval is unused. Example: keys at 0, 300 and
        // 600 ms each cancel and restart the timer, so one request goes out at 1600 ms with the
        // full text.
        override fun onTick(millisUntilFinished: Long) {}
        // Reads the query when the timer fires, not when it started, so the request always uses
        // the latest text.
        override fun onFinish() {
            val sentQuery = findViewById<MySearchView>(ViewIds.searchView).query.toString()
            ServerApi.placeAutocomplete(
                UtilsV2.getMapsWebApiKey(this@SendLocationActivity),
                sentQuery,
                "$latitude,$longitude",
                object : JsonResponseHandler(this@SendLocationActivity, false) {
                    // The location container is shown even without a fix, because search results
                    // replace the no-location message.
                    override fun onSuccess(statusCode: Int, headers: Array<out Header>, json: JSONObject) {
                        super.onSuccess(statusCode, headers, json)
                        if (findViewById<MySearchView>(ViewIds.searchView).query.toString() != sentQuery) return
                        findViewById<LinearLayout>(ViewIds.locationContainer).visibility = View.VISIBLE
                        findViewById<LinearLayout>(ViewIds.noLocationContainer).visibility = View.GONE
                        try {
                            // parsePredictions returns a partial or empty list on malformed JSON
                            // rather than throwing.
                            val result = parsePredictions(json)
                            if (result.isNotEmpty()) {
                                autoCompleteLocationList = ArrayList(result)
                                // A new adapter replaces whatever the shared list view held,
                                // nearby or earlier predictions.
                                autoCompleteAdapter = LocationListAdapter(this@SendLocationActivity, autoCompleteLocationList)
                                findViewById<ListView>(ViewIds.filterListView).adapter = autoCompleteAdapter
                                findViewById<TextViewFontNunitoRegular>(ViewIds.send_location_no_search_results).visibility = View.GONE
                            } else {
                                autoCompleteLocationList = ArrayList()
                                autoCompleteAdapter = LocationListAdapter(this@SendLocationActivity, autoCompleteLocationList)
                                findViewById<ListView>(ViewIds.filterListView).adapter = autoCompleteAdapter
                                findViewById<TextViewFontNunitoRegular>(ViewIds.send_location_no_search_results).visibility = View.VISIBLE
                            }
                            findViewById<WaveLoader>(ViewIds.progressBar).visibility = View.GONE
                        } catch (e: Exception) {
                            if (Util.isDebug()) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Shows the location views and loader. With true (from onResume, while waiting for a fix) the
     * send button is hidden, which is what the LiveData observer checks before reloading. With
     * false the button text gains the accuracy in metres.
     */
    private fun updateLocationViews(gettingLocationOnProcess: Boolean) {
        findViewById<LinearLayout>(ViewIds.locationContainer).visibility = View.VISIBLE
        findViewById<WaveLoader>(ViewIds.progressBar).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.noLocationContainer).visibility = View.GONE
        findViewById<ButtonFontNunitoRegular>(ViewIds.sendLocationButton).visibility = View.VISIBLE

        if (!gettingLocationOnProcess) {
            val title = AppModelManager.getInstance().translate("send_location_use_my_location_button_title")
            val text1 = AppModelManager.getInstance().translate("send_location_use_my_location_button_accurate_text_1")
            val text2 = AppModelManager.getInstance().translate("send_location_use_my_location_button_accurate_text_2")
            // Example: accuracy 12.6 rounds to 13, giving "title text1 13 text2".
            val accuracy = Math.round(currentLocation!!.accuracy).toInt()
            
            findViewById<ButtonFontNunitoRegular>(ViewIds.sendLocationButton).text =
                "$title $text1 $accuracy $text2"
        } else {
            findViewById<ButtonFontNunitoRegular>(ViewIds.sendLocationButton).visibility = View.GONE
        }
    }

    /**
     * Installs a fresh adapter over the current nearbyList on the shared list view, replacing any
     * autocomplete results.
     */
    private fun updateNearbyAdapter() {
        nearByAdapter = LocationPlacesAdapter(this, nearbyList)
        findViewById<ListView>(ViewIds.filterListView).adapter = nearByAdapter
    }

    /**
     * The whole loop sits in one try, so a bad item stops parsing there but keeps earlier items.
     * Example: if the third prediction lacks "description", only the first two are returned.
     */
    private fun parsePredictions(response: JSONObject): ArrayList<LocationObject> {
        val predictions = ArrayList<LocationObject>()
        try {
            val jsonArray = response.getJSONArray("predictions")
            for (i in 0 until jsonArray.length()) {
                // getString on the "types" array stores the array's JSON text as the type.
                jsonArray.getJSONObject(i).also { obj ->
                    predictions += LocationObject(
                        obj.getString("place_id"),
                        obj.getString("types"),
                        obj.getString("description")
                    )
                }
            }
        } catch (e: Exception) {
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
        return predictions
    }

    /**
     * Each item has its own try, so a bad item is skipped and the rest kept; a missing "results"
     * array yields an empty list. Example: five results with the second lacking "vicinity" give
     * four objects.
     */
    private fun parseNearbyResults(response: JSONObject): ArrayList<LocationObject> {
        val predictions = ArrayList<LocationObject>()
        try {
            val jsonArray = response.getJSONArray("results")
            for (i in 0 until jsonArray.length()) {
                try {
                    jsonArray.getJSONObject(i).also { obj ->
                        val name = obj.getString("name")
                        val secondaryName = obj.getString("vicinity")
                        val type = obj.getString("types")
                        val placeId = obj.getString("place_id")
                        val geometry = obj.getJSONObject("geometry").getJSONObject("location")
                        // getString turns the numeric coordinates into their decimal text,
                        // matching the string coordinates used elsewhere.
                        val lat = geometry.getString("lat")
                        val lng = geometry.getString("lng")

                        predictions += LocationObject(placeId, type, name, secondaryName, lat, lng)
                    }
                } catch (e: Exception) {
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
        return predictions
    }

    // Prefers a street address result, otherwise falls back to the first result
    private fun parseFormattedAddress(response: JSONObject): String {
        // Stays empty unless a result supplies an address.
        var address = ""
        try {
            val results = response.getJSONArray("results")
            for (i in 0 until results.length()) {
                // Matches the substring within the types array's JSON text, so ["street_address"]
                // qualifies.
                if (results.getJSONObject(i).getString("types").contains("street_address")) {
                    address = results.getJSONObject(i).getString("formatted_address")
                    break
                }
            }
            // With an empty results array, getJSONObject(0) throws; the catch then returns "" as
            // the address.
            if (address == "") {
                address = results.getJSONObject(0).getString("formatted_address")
            }
        } catch (e: Exception) {
            if (Util.isDebug()) {
                e.printStackTrace()
            }
        }
        return address
    }

    /**
     * Reverse-geocodes the stored coordinates and returns them with the found address, with empty
     * place id and type. Unlike onItemClick, this result intent carries only the location object.
     */
    private fun sendLocation() {
        if (latitude != "" && longitude != "") {
            ServerApi.geocodeLatLng(latitude, longitude, this, object : JsonResponseHandler(this, true) {
                override fun onSuccess(statusCode: Int, headers: Array<out Header>, json: JSONObject) {
                    super.onSuccess(statusCode, headers, json)
                    try {
                        val address = parseFormattedAddress(json)
                        val locationObject = LocationObject("", "", address, "", latitude, longitude)
                        val intent = Intent().apply {
                            putExtras(Bundle().apply {
                                putParcelable("location_object", locationObject)
                            })
                        }
                        // The result must be set before finish so the caller receives it.
                        setResult(RESULT_OK, intent)
                        finish()
                    } catch (e: Exception) {
                        if (Util.isDebug()) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs on every loadCurrentLocation call; the setters replace earlier listeners rather than
     * adding more.
     */
    private fun setupSearch() {
        findViewById<MySearchView>(ViewIds.searchView).setQueryHint(AppModelManager.getInstance().translate("send_location_search_hint"))
        findViewById<MySearchView>(ViewIds.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra; searches are driven only by text changes through the
            // timer.
            override fun onQueryTextSubmit(arg0: String): Boolean {
                return false
            }

            override fun onQueryTextChange(arg0: String): Boolean {
                // Cancel-then-start is the debounce: only a pause of one second lets onFinish run.
                searchTimer.cancel()
                // The search view's current query is read directly, not the callback argument.
                if (findViewById<MySearchView>(ViewIds.searchView).query.toString() != "") {
                    searchTimer.start()
                    if (findViewById<WaveLoader>(ViewIds.progressBar).visibility == View.GONE) {
                        findViewById<WaveLoader>(ViewIds.progressBar).visibility = View.VISIBLE
                    }
                } else if (nearbyLoaded) {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.send_location_no_search_results).visibility = View.GONE
                    if (nearbyList != null) {
                        updateNearbyAdapter()
                    }
                    findViewById<WaveLoader>(ViewIds.progressBar).visibility = View.GONE
                }
                return false
            }
        })
        // Each listener forwards to a companion helper with this activity as the target.
        findViewById<MySearchView>(ViewIds.searchView).setOnQueryTextFocusChangeListener { view, hasFocus -> onSearchFocusChanged(this, view, hasFocus) }
        findViewById<MySearchView>(ViewIds.searchView).setOnCloseListener { onSearchClosed(this) }
        findViewById<MySearchView>(ViewIds.searchView).setOnSearchClickListener { view -> onSearchClick(this, view) }
    }

    /**
     * Prefers the tracker's live location and falls back to the last known one. With a fix it
     * labels the button, stores coordinates and sends the nearby request at most once, and only
     * while the search is empty. Without a fix it shows the no-location container. Called from
     * onCreate and the LiveData observer.
     */
    fun loadCurrentLocation() {
        setupSearch()
        currentLocation = LocationTracker.currentLocation
        if (currentLocation == null) {
            currentLocation = LocationTracker.getLastKnownLocation()
        }
        if (currentLocation != null) {
            updateLocationViews(false)
            latitude = currentLocation?.latitude.toString()
            longitude = currentLocation?.longitude.toString()
            if (!nearbyLoaded && findViewById<MySearchView>(ViewIds.searchView).query.toString() == "") {
                // Set before the asynchronous request so calls made while it is pending don't
                // issue another.
                nearbyLoaded = true
                ServerApi.searchNearbyPlaces(
                    UtilsV2.getMapsWebApiKey(this),
                    "$latitude,$longitude",
                    object : JsonResponseHandler(this, false) {
                        override fun onSuccess(statusCode: Int, headers: Array<out Header>, json: JSONObject) {
                            super.onSuccess(statusCode, headers, json)
                            try {
                                val result = parseNearbyResults(json)
                                if (result != null) {
                                    nearbyLoaded = true
                                    nearbyList = ArrayList(result)
                                    // Hides the loader and installs the nearby adapter over the
                                    // parsed results.
                                    findViewById<WaveLoader>(ViewIds.progressBar).visibility = View.GONE
                                    updateNearbyAdapter()
                                } else {
                                    nearbyLoaded = false
                                }
                            } catch (e: Exception) {
                                if (Util.isDebug()) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                )
            }
        } else {
            findViewById<LinearLayout>(ViewIds.locationContainer).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.noLocationContainer).visibility = View.VISIBLE
        }
    }

    /**
     * Only the send button is handled here; row taps go through onItemClick.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.sendLocationButton) {
            sendLocation()
        }
    }

    /**
     * loadCurrentLocation runs last so its accuracy label overwrites the plain button title set
     * just before it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_location)

        setupHeader("settings_privacy_header_title", null, null)

        headerBackButton?.setOnClickListener { v -> onBackButtonClick(this, v) }
        // Lifecycle-bound, so it stops with this activity. The button is hidden only by
        // updateLocationViews(true) while waiting for a fix, so a true value reloads then and is
        // ignored once a fix is shown.
        locationLiveData.observe(this) { value ->
            if (value == true) {
                if (findViewById<ButtonFontNunitoRegular>(ViewIds.sendLocationButton).visibility == View.GONE) {
                    loadCurrentLocation()
                }
            }
        }
        findViewById<ButtonFontNunitoRegular>(ViewIds.sendLocationButton).setOnClickListener(this)
        findViewById<ListView>(ViewIds.filterListView).onItemClickListener = this

        headerTitle?.text = AppModelManager.getInstance().translate("send_location_header_title")
        findViewById<ButtonFontNunitoRegular>(ViewIds.sendLocationButton).text = AppModelManager.getInstance().translate("send_location_use_my_location_button_title")
        findViewById<TextViewFontNunitoRegular>(ViewIds.tvSendLocation).text = AppModelManager.getInstance().translate("send_location_nearby_list_title")
        findViewById<TextViewFontNunitoRegular>(ViewIds.send_location_no_search_results).text = AppModelManager.getInstance().translate("chat_main_no_search_results")
        findViewById<TextViewFontNunitoBold>(ViewIds.tvNoLocation1).text = AppModelManager.getInstance().translate("activities_no_location1")

        findViewById<TextViewFontNunitoRegular>(ViewIds.tvNoLocation2).text = "${AppModelManager.getInstance().translate("activities_no_location2")} ${AppModelManager.getInstance().translate("send_location_search_specific_location_text")}"
        // LinkMovementMethod is needed for clickable spans in this text to receive taps.
        findViewById<TextViewFontNunitoRegular>(ViewIds.tvNoLocation2).movementMethod = LinkMovementMethod.getInstance()
        // The listed phrase is passed with a handler that opens this app's settings screen.
        UtilsV2.setClickableRedText(findViewById(ViewIds.tvNoLocation2), listOf("on your device settings")) {
            LiveUtils.openAppSettings(this)
        }

        loadCurrentLocation()
    }

    /**
     * The item comes from whichever adapter the list holds now, nearby or autocomplete. Rows
     * without usable coordinates are resolved with a place-details request; rows with coordinates
     * are returned as they are.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedItem = findViewById<ListView>(ViewIds.filterListView).adapter.getItem(position) as LocationObject

        if (selectedItem.lat == null || selectedItem.lon == null || selectedItem.lat == "" || selectedItem.lon == "null") {
            ServerApi.getPlaceDetails(
                UtilsV2.getMapsWebApiKey(this),
                selectedItem.placeId,
                object : JsonResponseHandler(this, true) {
                    override fun onSuccess(statusCode: Int, headers: Array<out Header>, json: JSONObject) {
                        super.onSuccess(statusCode, headers, json)
                        try {
                            // Address and coordinates come from the details "result"; missing keys
                            // throw and the catch leaves the screen open.
                            val result = json.getJSONObject("result")
                            val address = result.getString("formatted_address")
                            val geometry = result.getJSONObject("geometry").getJSONObject("location")
                            val lat = geometry.getString("lat")
                            val lng = geometry.getString("lng")
                            val type = result.optJSONArray("types")
                            val placeId = result.optString("place_id")
                            // optJSONArray and optString return null or empty instead of throwing,
                            // so absent values fall back to empty strings.
                            val locationObject = LocationObject(placeId ?: "", type?.toString() ?: "", address, "", lat, lng)

                            val intent = Intent().apply {
                                // Copies the launching intent's chat_id into the result; it is
                                // null when the launching intent had none.
                                putExtra("chat_id", this@SendLocationActivity.intent.getStringExtra("chat_id"))
                                putExtras(Bundle().apply {
                                    putParcelable("location_object", locationObject)
                                })
                            }
                            this@SendLocationActivity.setResult(RESULT_OK, intent)
                            this@SendLocationActivity.finish()
                        } catch (e: Exception) {
                            if (Util.isDebug()) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            )
        } else {
            LocationObject(selectedItem.placeId, selectedItem.type, selectedItem.address, selectedItem.secAddress, selectedItem.lat, selectedItem.lon)
            // The selected row object itself is parceled as the result.
            val intent = Intent().apply {
                putExtra("chat_id", this@SendLocationActivity.intent.getStringExtra("chat_id"))
                putExtras(Bundle().apply {
                    putParcelable("location_object", selectedItem)
                })
            }
            this@SendLocationActivity.setResult(RESULT_OK, intent)
            this@SendLocationActivity.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the companion reports false while the screen is not resumed.
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        // Handles returning with fine-location permission now granted while the no-location state
        // is still shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (findViewById<LinearLayout>(ViewIds.noLocationContainer).visibility == View.VISIBLE) {
                // Mode 0 is MODE_PRIVATE; clearing LOCATION_DENIED records that access is now
                // allowed.
                getApplicationContext().getSharedPreferences(Consts.APP_ID, 0).edit().apply {
                    putBoolean("LOCATION_DENIED", false)
                    apply()
                }
                // Enters the waiting state with the send button hidden, so a later true on the
                // LiveData triggers loadCurrentLocation.
                updateLocationViews(true)
                if (AppPreferences.getInstance().isLoggedIn()) {
                    // Tracker refreshing starts only for logged-in users.
                    LocationTracker.getInstance().startRefreshing()
                }
            }
        }
    }
}
