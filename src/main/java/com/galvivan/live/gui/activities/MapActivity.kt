/*
 * Lets the user pick a location on a Google map, or view one that was passed in, and returns the
 * choice to the caller. onCreate asks for location permission, sets up Places autocomplete and
 * starts loading the map fragment. Once onMapReady fires, it picks a starting point from the
 * intent, stored preferences, the LocationTracker or a default extra. showLocation is the one path
 * that moves the camera, places the single marker, records selectedLatLng and fills the address
 * label. Long press, search, target and clear set the useCurrentLocation and userSelectedLocation
 * flags, which returnSelectedLocation reads to build the result when Done is tapped.
 */
package com.galvivan.live.gui.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.galvivan.live.R
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.models.ActivityLocationObject
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.LocationTracker
import cz.msebera.android.httpclient.Header
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ads.PermissionManager

class MapActivity : BaseActivity(), OnMapReadyCallback {

    //region Data Members
    private var marker: MarkerOptions? = null
    /**
     * Null until onMapReady runs; showLocation does nothing while it is null, so positions that
     * arrive earlier are dropped.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Written by showLocation, reset by onClearClick, and sent back as "chosenLatLng" when
     * non-null.
     */
    private var selectedLatLng: LatLng? = null //Marker Selected
    /**
     * Flips to true once, on the first camera movement; it swaps the target icon and allows the
     * one-time tooltip.
     */
    private var hasCameraMoved: Boolean = false
    /**
     * Starts true and is set true again by clear and target taps; long press and autocomplete set
     * it false. returnSelectedLocation checks it before userSelectedLocation.
     */
    private var useCurrentLocation = true // use current location its true ayn el user lesa msh ghyar elmaran
    /**
     * Set by the target and clear taps and by mode 4; cleared on camera movement and on idle.
     * While it is true, a camera move does not turn the target icon red.
     */
    private var targetLocked = false // Clearing Saerch
    /**
     * Always changed together with useCurrentLocation, to the opposite value; it is read only when
     * useCurrentLocation is false.
     */
    private var userSelectedLocation: Boolean = false // ay marker ytla3 f lmapa
    /**
     * Ensures the target tooltip is shown at most once per activity instance.
     */
    private var tooltipShown = false
    private var tooltipJob: Job? = null
    /**
     * Holds the location passed in for modes 3 and 4; while it is set, onLocationReceived ignores
     * device fixes so that location is not replaced.
     */
    private var initialLocation: ActivityLocationObject? = null
    private lateinit var permissionsManager: PermissionManager
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        // Must be assigned before checkLocationPermission, which reads it straight away.
        permissionsManager = PermissionManager(this)
        checkLocationPermission()
        initHeader("activities_select_location_title", "add_activities_sub_categories_done_button", null)
        headerBackButton?.setOnClickListener { v -> onCloseClick(this, v) }
        initPlaces()
        // The mode extra defaults to 1 when absent; here only 2 shows the target button, and mode
        // 4 below hides it again.
        if (intent.getIntExtra("11134", 1) == 2) {
            ivTarget?.visibility = View.VISIBLE
        } else {
            ivTarget?.visibility = View.GONE
        }
        clear.setOnClickListener { v -> onClearClick(this, v) }
        ivTarget.setOnClickListener { v -> onTargetClick(this, v) }
        headerTitle?.setOnClickListener { v -> onEmptyClick(v) }
        headerButton?.setOnClickListener { v -> onDoneClick(this, v) }
        // onMapReady is the only writer of googleMap, so on a new instance this is always true;
        // the fragment is added on a worker thread, which posts getMapAsync back to the UI thread.
        if (googleMap == null) {
            Thread { addMapFragment(this) }.start()
        }
        // Mode 4 hides search and target, and locking the target stops the first camera move from
        // tinting the icon red.
        if (intent.getIntExtra("11134", 1) == 4) {
            searchContainer.visibility = View.GONE
            ivTarget.visibility = View.GONE
            targetLocked = true
        }
    }

    override fun onDestroy() {
        tooltipJob?.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with any other request code are ignored here.
        if (requestCode == 5) {
            // An empty grantResults array is treated as a denial. The manager is asked again:
            // re-request if allowed, otherwise show its dialog. If checkLocation already reports a
            // grant, execution falls through to read the last known location.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!permissionsManager.checkLocation()) {
                    if (!permissionsManager.checkLocation() && permissionsManager.isLocationAllowed()) {
                        permissionsManager.requestLocationAgain()
                        return
                    }
                    if (!permissionsManager.checkLocation()) {
                        permissionsManager.showLocationDialog()
                    }
                    return
                }
            }
            requestLastLocation()
        }
    }

    /**
     * Called from requestLastLocation with the provider's last fix; it has no effect before the
     * map is ready, because showLocation needs googleMap.
     */
    fun onLocationReceived(location: Location) {

        if (initialLocation == null)
            showLocation(LatLng(location.getLatitude(), location.getLongitude()), null)
    }
    /**
     * Registers the camera and long-press listeners, then chooses the starting view in this
     * priority: mode 4 with a passed location (plus a navigation chooser), mode 3 with a passed
     * location, the LocationTracker fix, the defaultLocation extra, and otherwise an empty state
     * with Done disabled. The continuous move listener goes to onCameraMoveStart, and the
     * move-started listener passes its reason code to onCameraMove.
     */
    override fun onMapReady(map: GoogleMap) {
        map.setOnCameraMoveListener {
            onCameraMoveStart()
        }
        map.setOnCameraMoveStartedListener(object :
            GoogleMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: Int) {
                onCameraMove(reason)
            }
        })

        map.setOnCameraIdleListener {
            onCameraIdle()
        }
        map.setOnMapLongClickListener {locationClickedAt: LatLng->  onMapLongPress(locationClickedAt)
        }
        // Must be set before any showLocation call below, since showLocation returns silently
        // while googleMap is null.
        googleMap = map


        if (intent.getIntExtra("11134", 1) == 4 && intent.getParcelableExtra<ActivityLocationObject>(
                "11133"
            ) != null) {
            val myObj: ActivityLocationObject? =
                intent.getParcelableExtra("11133")
            // A latitude of exactly 0f counts as no location, so the code falls through to the
            // tracker and default branches.
            if (myObj?.gps?.latitude != 0f) {
                initialLocation = intent.getParcelableExtra("11133")
                ?: return
                showLocation(
                    LatLng(
                        initialLocation!!.gps.latitude.toDouble(),
                        initialLocation!!.gps.longitude.toDouble()
                    ),
                    initialLocation!!.address
                )
                // Only mode 4 wires the location icon to the Waze/Moovit/Google Maps chooser for
                // the passed location.
                icon_location.setOnClickListener {
                    showNavigationOptions(initialLocation!!)
                }
            // Returning here keeps the tracker fallback below from replacing the passed location.
            return
            }

        }
        // Mode 3 shows the passed location the same way as mode 4, but without the navigation
        // chooser.
        if (intent.getIntExtra("11134", 1) == 3 && intent.getParcelableExtra<ActivityLocationObject>(
                "11133"
            ) != null) {
            val myObj: ActivityLocationObject? =
                intent.getParcelableExtra("11133")
            if (myObj?.gps?.latitude != 0f) {
                initialLocation = intent.getParcelableExtra("11133")
                ?: return
                showLocation(
                    LatLng(
                        initialLocation!!.gps.latitude.toDouble(),
                        initialLocation!!.gps.longitude.toDouble()
                    ),
                    initialLocation!!.address
                )

                return
            }

        }
        // A tracker fix is required for this branch, but stored preference floats take priority
        // when both are non-zero. For example, 30.0 and 31.2 give LatLng(30.0, 31.2) even while
        // the tracker has a fix; if either is 0f, the tracker's coordinates are used.
        if (LocationTracker.instance.getCurrentLocation() != null) {
            val latLng: LatLng

            if (AppPreferences.getInstance().getFloat("11117") != 0f && AppPreferences.getInstance()
                    .getFloat(
                        "11118"
                    ) != 0f
            ) {
                latLng = LatLng(
                    AppPreferences.getInstance().getFloat("11117").toDouble(),
                    AppPreferences.getInstance().getFloat("11118").toDouble()
                )
            } else {
                val lat = LocationTracker.instance.getCurrentLocation().getLatitude()
                val lng = LocationTracker.instance.getCurrentLocation().getLongitude()
                latLng = LatLng(lat, lng)
            }
            showLocation(latLng, null)


        } else if (intent.hasExtra("defaultLocation")) {
            // A missing parcelable ends onMapReady. The label is filled and the clear button shown
            // before showLocation, which geocodes the same point again.
            val latLng: LatLng =
                intent.getParcelableExtra<LatLng>("defaultLocation")
                    ?: return
            tvAddress!!.text = getAddressFromLatLng(latLng)
            clear.visibility = View.VISIBLE
            icon_location.visibility = View.GONE
            showLocation(latLng, null)
        } else {
            // With no source at all, Done stays disabled until a long press or a search calls
            // showLocation, which enables it.
            tvAddress!!.text =
                AppModelManager.getInstance().translate("no_location")
            setConfirmButtonEnabled(false)
        }
    }
    // This initializes the Google Places SDK and integrates the autocomplete search bar into the map activity.
    private fun initPlaces() {
        // Places must be initialized before the autocomplete fragment is used; the client returned
        // by createClient is not kept.
        Places.initializeWithNewPlacesApiEnabled(applicationContext, UtilsV2.getMapsWebApiKey(this))
        Places.createClient(this)
        // ADDRESS is not among the requested fields; when place.formattedAddress is null, showLocation
        // geocodes the coordinates instead.
        val autocompleteFragment = supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment?
        autocompleteFragment?.setPlaceFields(listOf(Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
        autocompleteFragment?.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                // A place without coordinates is ignored, and the selection flags stay unchanged.
                val latlng = place.location ?: return
                showLocation(latlng, place.formattedAddress)
                userSelectedLocation = true
                useCurrentLocation = false
            }

            override fun onError(status: Status) {
                // Errors are only logged; the current selection and flags are left as they were.
                Log.i("placeautocomplete", "An error occurred: $status")
            }
        })
    }
    // This shows a marker on the map at the specified location and updates the UI with the location's address.
    private fun showLocation(latLng: LatLng, address: String?) {
        // Done is enabled before the null check, so a call made before the map is ready enables it
        // without recording selectedLatLng.
        setConfirmButtonEnabled(true)
        if (googleMap != null) {
            icon_location.visibility = View.GONE
            // Zoom 18 is street level; moveCamera jumps without animation.
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
            // Clearing first keeps at most one marker on the map.
            googleMap!!.clear()
            selectedLatLng = latLng
            marker = MarkerOptions().position(latLng)
            googleMap!!.addMarker(marker!!)
            // With no address supplied, the label comes from a synchronous geocoder lookup on the
            // calling thread and may be empty.
            if (address == null) {
                tvAddress!!.text = getAddressFromLatLng(latLng)
            } else {
                tvAddress!!.text = address
            }
        }
    }
    // This opens a dialog that displays available navigation options (Waze, Moovit, Google Maps) based on installed apps.

    private fun showNavigationOptions(myData: ActivityLocationObject){


        // Builds a bottom-anchored dialog with a transparent background and adds one button per
        // navigation app. Waze and Moovit appear only when installed; Google Maps is always added.
        var dialog = Dialog(this@MapActivity, R.style.DialogSlideAnim)
        dialog.setContentView(R.layout.options_dialog)

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.BOTTOM)

        var drView: View = dialog.findViewById(R.id.option_dialog_layout)
        // The cast throws if option_dialog_layout is not a LinearLayout.
        var parentBtnContainer: LinearLayout = drView as LinearLayout
        var checkGoogleMap: Boolean = isPackageInstalled("com.com.google.android.apps.maps")
        var checkWaze: Boolean = isPackageInstalled("com.waze")
        var checkMoovit: Boolean = isPackageInstalled("com.tranzmate")

        // each option needs its own button, a view can only have one parent
        fun newOptionButton(): ButtonFontNunitoRegular {
            var optionDialogItemButton: View =
                layoutInflater.inflate(R.layout.option_dialog_item_button, null, false)
                    .findViewById(R.id.group_option_view_media)
            return optionDialogItemButton as ButtonFontNunitoRegular
        }

        if (checkWaze) {
            val btnViewMedia = newOptionButton()
            btnViewMedia.setText("Waze")
            btnViewMedia.setOnClickListener {
                    view->onWazeClick(myData,this@MapActivity, view)
            }

            parentBtnContainer.addView(btnViewMedia)

        }
        if (checkMoovit) {
            val btnViewMedia = newOptionButton()
            btnViewMedia.setText("moovit")
            btnViewMedia.setOnClickListener {
                    view->onMoovitClick(myData,this@MapActivity, view)
            }
            parentBtnContainer.addView(btnViewMedia)

        }

            // This button is added without any installation check.
            val btnViewMedia = newOptionButton()
            btnViewMedia.setText("google maps")
            btnViewMedia.setOnClickListener {
                    view -> onGoogleMapsClick(myData,this@MapActivity, view)
            }

            parentBtnContainer.addView(btnViewMedia)

        if (!dialog.isShowing) {
            dialog.show()
        }

    }
    // This checks if a specific app is installed on the user's phone.
    private fun isPackageInstalled(packagename: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an absent package, which maps to false.
        return try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    // This handles map interactions like camera movement, long press to select a location
    private fun onMapLongPress(locationClickedAt: LatLng) {
        // A long press counts as an explicit pick, so Done returns "userSelectSomeLocation"
        // together with the displayed address.
        userSelectedLocation = true
        useCurrentLocation = false
        showLocation(locationClickedAt, null)
    }
    /**
     * The first movement swaps the icon to target_icon once; every call releases targetLocked, so
     * a target tap's lock lasts only until the camera moves.
     */
    private fun onCameraMoveStart() {
        if (!hasCameraMoved) {
            hasCameraMoved = true
            ivTarget.setImageResource(R.drawable.target_icon)
        }
        if (targetLocked) targetLocked = false
    }

    /**
     * Turns the target icon red when a device fix exists and the move was not from a locked
     * recentre, showing the view has left the user's position.
     */
    private fun onCameraMove(reason: Int) {
        if (LocationTracker.instance
                .getCurrentLocation() != null && !targetLocked
        ) ivTarget.setImageResource(R.drawable.target_icon_red)
    }

    /**
     * Everything here requires a tracker fix.
     */
    private fun onCameraIdle() {
        if (LocationTracker.instance
                .getCurrentLocation() != null
        ) {
            // The tooltip appears once, only after the camera has moved, one second after idle, on
            // the main thread.
            if (!tooltipShown && hasCameraMoved) {
                tooltipShown = true
                tooltipJob = CoroutineScope(Dispatchers.Main).launch {

                    delay(1000)
                    val toolTips =
                        ToolTipDisplayer(this@MapActivity, null)
                    toolTips.addTooltip(
                        findViewById<View>(R.id.ivTarget),
                        "!Get back to your current location by tapping on this icon",
                        "",
                        null, false, -1, false, null
                    )
                    toolTips.startDisplayingTooltips()
                }
            }

            // The target button is shown after each unlocked idle, except in mode 4; then the lock
            // is released so later moves can tint the icon.
            if (!targetLocked && intent.getIntExtra(
                    "11134",
                    1
                ) != 4
            ) {
                ivTarget.visibility = View.VISIBLE
            }
            targetLocked = false
        }
    }
    //check if location permission if denied or given
    private fun checkLocationPermission() {
        // If location is not granted but may be asked for, it requests it, and the answer arrives
        // in onRequestPermissionsResult. If it still is not granted, the manager's dialog is
        // shown. When already granted, nothing happens here, and onMapReady relies on the tracker.
        if (!permissionsManager.checkLocation()) {
            if (permissionsManager.isLocationAllowed()) {
                permissionsManager.requestLocation()
                return
            }
        }
        if (!permissionsManager.checkLocation()) {
            permissionsManager.showLocationDialog()
        }
    }
    private fun setConfirmButtonEnabled(enabled: Boolean) {
        // Enabled state and text colour are changed together so the header button looks disabled
        // whenever it is.
        headerButton?.isEnabled = enabled
        if (enabled) headerButton?.setTextColor(resources.getColor(R.color.button_enabled)) else headerButton?.setTextColor(
            resources.getColor(R.color.button_disabled)
        )
    }
    /**
     * Returns the first address line, plus ", locality" when a locality is present. For example,
     * "12 Main St" with locality "Springfield" gives "12 Main St, Springfield". No result gives
     * "".
     */
    private fun getAddressFromLatLng(latLng: LatLng): String {
        val geocoder = Geocoder(this, Locale.getDefault())
        var address = ""
        var addresses: List<Address>? = ArrayList()
        try {
            addresses = geocoder.getFromLocation(
                latLng.latitude,
                latLng.longitude,
                1
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // On geocoder IOException a server geocode request is sent, but this call still
            // returns an empty string.
            ServerApi.geocodeLatLng(
                latLng.latitude.toString() + "",
                latLng.longitude.toString() + "",
                this,
                object : JsonResponseHandler(this, false) {
                    override fun onSuccess(
                        statusCode: Int,
                        headers: Array<Header>,
                        response: JSONObject
                    ) {
                        super.onSuccess(statusCode, headers, response)
                    }
                })
        }
        if (!addresses.isNullOrEmpty()) {
            val returnedAddress: Address = addresses[0]
            val strReturnedAddress = returnedAddress.getAddressLine(0)
            val locality = returnedAddress.locality
            val adminArea = returnedAddress.adminArea
            val countryName = returnedAddress.countryName
            val postalCode = returnedAddress.postalCode
            val featureName = returnedAddress.featureName
            address = if (locality != null) {
                strReturnedAddress + ", " + locality
            } else {
                strReturnedAddress
            }
        }
        return address
    }
    //request last location
    private fun requestLastLocation() {
        // If GPS is off, the system location settings screen is opened, yet the method continues
        // with whatever providers are enabled.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            )
        }
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.NO_REQUIREMENT
        // enabledOnly is true, so a null provider means none is enabled and nothing further
        // happens.
        val provider = locationManager.getBestProvider(criteria, true)

        if (provider != null) {
            val criteriaLocation: Location = Location("")
            // A null last known location is ignored; otherwise it goes through onLocationReceived.
            // Without permission, this follows the same request-or-dialog logic as
            // checkLocationPermission.
            if (permissionsManager.checkLocation()) {
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null){
                    onLocationReceived(location)
                }

            } else {
                if (permissionsManager.isLocationAllowed()) {
                    permissionsManager.requestLocation()
                }
                // Permission has not been granted and must be requested.
                else {
                    permissionsManager.showLocationDialog()
                }
            }
        }
    }
    /**
     * Click and launch helpers take the activity as a parameter; being in the companion lets them
     * reach its private fields.
     */
    companion object{
        private fun launchWaze(myData:ActivityLocationObject,activity: MapActivity, t: View) {


            val wazeParams = String.format(
                "waze://?ll=%f,%f&navigate=yes",
                myData.gps.latitude,
                myData.gps.longitude
            )

            val mapIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(wazeParams)
            )
            activity.startActivity(mapIntent)
        }
        private fun launchMoovit(myData:ActivityLocationObject,activity: MapActivity, t: View) {
            // Float.toString keeps the shortest form, so 30.5f becomes "30.5" in the Moovit deep
            // link along with lon and partner_id.
            val lat = myData.gps.latitude.toString()
            val lon = myData.gps.longitude.toString()
            val partnerId = "<PARTNER_ID>"

            val deepLink = "moovit://nearby?lat=$lat&lon=$lon&partner_id=$partnerId"
            val mapIntent = Intent(Intent.ACTION_VIEW)
            mapIntent.data = Uri.parse(deepLink)
            activity.startActivity(mapIntent)
        }
        private fun launchGoogleMaps(myData:ActivityLocationObject,activity: MapActivity, t: View) {

            // The same "lat,lng" pair is used as map centre and query, so the result is
            // "geo:30.5,31.25?q=30.5,31.25", which drops a pin at that point.
            val googleMapParams: String = myData.gps.latitude.toString() + "," + myData.gps.longitude.toString()
            val gmmIntentUri = Uri.parse(
                String.format(
                    "geo:%s?q=%s",
                    googleMapParams,
                    googleMapParams
                )
            )
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            activity.startActivity(mapIntent)
        }
        private fun onCloseClick(activity: MapActivity,v: View){
            val myActivity = activity
            // No result is set before finish, so the caller receives RESULT_CANCELED.
            Util.hideKeyboard(myActivity, myActivity.headerTitle, 0)
            myActivity.finish()

        }
        private fun onClearClick(activity: MapActivity,v: View){
            val myActivity = activity
            // Returns to the "current location" state, so a later Done reports
            // userSelectCurrentLocation. Marker and address are cleared, and the location icon
            // replaces the clear button.
            myActivity.targetLocked = true
            myActivity.useCurrentLocation = true
            myActivity.userSelectedLocation=false
            myActivity.googleMap?.clear()
            myActivity.selectedLatLng = null
            myActivity.icon_location.visibility = View.VISIBLE
            myActivity.clear.visibility = View.GONE
            myActivity.tvAddress!!.text =
                AppModelManager.getInstance().translate("no_location")
        }
        private fun onTargetClick(activity: MapActivity,v: View){

            val myActivity = activity
            // Without a tracker fix the tap does nothing. Otherwise the map recentres on the
            // tracker position, not the stored preference coordinates, and the lock keeps that
            // move from tinting the icon red.
            if (LocationTracker.instance.getCurrentLocation() == null) return
            myActivity.targetLocked = true
            myActivity.ivTarget.setImageResource(R.drawable.target_icon)
            myActivity.useCurrentLocation = true
            myActivity.userSelectedLocation=false
            myActivity.showLocation(
                LatLng(
                    LocationTracker.instance.getCurrentLocation().getLatitude(),
                    LocationTracker.instance.getCurrentLocation().getLongitude()
                ), null
            )
        }
        private fun onEmptyClick(any: View){
            //do nothing just so it doesn't propagate to main
        }
        private fun onDoneClick(activity: MapActivity,v: View){
            // Done always finishes the activity through returnSelectedLocation.
            returnSelectedLocation(activity,v)
        }
        private fun onWazeClick(myData:ActivityLocationObject,activity: MapActivity, t: View) {
            //direction
            launchWaze(myData,activity,t)

        }
        private fun onMoovitClick(myData:ActivityLocationObject,activity: MapActivity, t: View) {
            //direction
            launchMoovit(myData,activity,t)

        }
        private fun onGoogleMapsClick(myData:ActivityLocationObject,activity: MapActivity, t: View) {

            launchGoogleMaps(myData,activity,t)
        }

        //region Private
        // This sends the selected location (coordinates and address) back to the calling activity.
        //حابب يرجع بعض المعطيات
        private  fun returnSelectedLocation(activity: MapActivity,v: View?) {
            val intent = Intent()

            // useCurrentLocation wins, so in modes 3 and 4 an untouched map still reports
            // userSelectCurrentLocation; this branch sends no address.
            if (activity.useCurrentLocation) {
                val userSelectCurrentLocation = true
                intent.putExtra("userSelectCurrentLocation", userSelectCurrentLocation)
                if (activity.selectedLatLng != null) intent.putExtra(
                    "chosenLatLng",
                    activity.selectedLatLng
                )
                activity.setResult(Activity.RESULT_OK, intent)
            }else if (activity.userSelectedLocation) {
                val userSelectSomeLocation= true
                intent.putExtra("userSelectSomeLocation", userSelectSomeLocation)
                if (activity.selectedLatLng != null) intent.putExtra(
                    "chosenLatLng",
                    activity.selectedLatLng
                )
                // The address is whatever the label shows: a geocoded text, a Places address, or
                // an empty string.
                val address = activity.tvAddress.text
                    .toString()
                intent.putExtra("chosenAddress", address)
                activity.setResult(Activity.RESULT_OK, intent)
            }

            // The activity always finishes; a result is set only in the two branches above.
            Util.hideKeyboard(activity, activity.headerTitle, 0)
            activity.finish()
        }
        //start Loading the map
        private fun addMapFragment(activity: MapActivity){
            // Runs on the worker thread started in onCreate, commits the fragment, then posts
            // getMapAsync to the UI thread, where the Maps SDK requires it to be called.
            val mapFragment = SupportMapFragment.newInstance()
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

            fragmentTransaction.add(R.id.map, mapFragment)
            fragmentTransaction.commit()

            activity.runOnUiThread({
                loadMapAsync(mapFragment,activity)
            })
        }
        //Loading the map
        private fun loadMapAsync(newMapFragment:SupportMapFragment, activity: MapActivity){
            // The activity is the OnMapReadyCallback, so the ready map comes back through
            // onMapReady.
            newMapFragment.getMapAsync(activity)
        }
        //endregion
    }
}

// The views of activity_map, looked up by id.
private val MapActivity.clear get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.clear))
private val MapActivity.headerBackButton get() = android.widget.ImageButton::class.java.cast(findViewById<View>(R.id.headerBackButton))
private val MapActivity.headerButton get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.headerButton))
private val MapActivity.headerTitle get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.headerTitle))
private val MapActivity.icon_location get() = android.widget.ImageView::class.java.cast(findViewById<View>(R.id.icon_location))
private val MapActivity.ivTarget get() = android.widget.ImageView::class.java.cast(findViewById<View>(R.id.ivTarget))
private val MapActivity.searchContainer get() = LinearLayout::class.java.cast(findViewById<View>(R.id.searchContainer))
private val MapActivity.tvAddress get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.tvAddress))
