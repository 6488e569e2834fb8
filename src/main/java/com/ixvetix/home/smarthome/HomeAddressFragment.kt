/*
 * Lets the user place a home location and a radius on a map and passes them to a view model for
 * saving. Setup takes several steps: onActivityCreated creates the view model and asks for the
 * map, onStart registers the state observer and loads the payload, and a "Ready" state then draws
 * either the saved region or the device or default location. Camera moves resize the circle from
 * the visible area, and camera idle reverse-geocodes the centre into the editor. Typing an address
 * and pressing Go geocodes it the other way and redraws. The map, marker, circle, line,
 * currentLatLng and currentAddress are shared and changed by all of these paths.
 */
package com.ixvetix.home.smarthome

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomEditTextNoEmoji
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.HomeAddressViewModel
import com.ixvetix.core.HomeAddressViewState
import com.ixvetix.core.LocationRegionItem
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.dismissKeyboard
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.permission.PermissionHelperImpl
import java.io.IOException
import java.util.Locale
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * OnMapReadyCallback delivers the map through onMapReady. The location permission result is
 * handled in onRequestPermissionsResult, while the PermissionHelper.Callback method does nothing.
 */
class HomeAddressFragment : BaseToolbarFragment(), OnMapReadyCallback, PermissionHelper.Callback {

    /**
     * dismissView calls locationSaved after completion result code 1 and viewDismissed for every
     * other dismissal.
     */
    interface OnResultListener {
        fun locationSaved()
        fun viewDismissed()
    }

    private val logger: ILogger = Log.getGlobalLogger()

    // Fallback when the device location is unavailable
    private val defaultLocation = LatLng(42.504606, -71.243249)
    /**
     * Set by getLocationPermission and onRequestPermissionsResult, and read by setMapSettings and
     * getDeviceLocation. It starts false, so the first map setup always checks the permission.
     */
    private var locationPermissionGranted = false

    private lateinit var homeAddressViewModel: HomeAddressViewModel
    /**
     * Set by newInstance and passed to the view model's load on every onStart.
     */
    private var payload: String? by FragmentArgumentDelegate()
    private var listener: OnResultListener? = null
    /**
     * Given to the view model factory at creation and turned into dismissals in onComplete.
     */
    private val completionHandler = ViewModelCompletionHandler()
    /**
     * Registered only between onStart and onStop, so state changes made while the fragment is
     * stopped do not reach the views.
     */
    private val actionHandler = ViewModelActionHandler()

    /**
     * Assigned only in onMapReady. The save button, the editor action and processReadyConfig all
     * read it, so they assume the map is already ready.
     */
    private lateinit var map: GoogleMap
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var permissionHelper: PermissionHelperImpl
    /**
     * Restored in onActivityCreated, written to the bundle in onSaveInstanceState, replaced by
     * getDeviceLocation and cleared when the permission is missing.
     */
    private var lastKnownLocation: Location? = null

    /**
     * The marker, circle and line are handles to objects drawn on the map. The camera move
     * listener edits them in place, and each redraw (updateMapLocation, setMapToDefaultLocation,
     * updateMap) replaces all three.
     */
    private var marker: Marker? = null
    private var radiusCircle: Circle? = null
    private var radiusLine: Polyline? = null
    private lateinit var addressEditor: CustomEditTextNoEmoji
    private lateinit var saveButton: ButtonComponent
    /**
     * This address and currentLatLng are what the save button sends. currentLatLng follows the
     * camera target on every move.
     */
    private var currentAddress: String? = null
    private var currentLatLng: LatLng? = null
    private lateinit var descriptionText: CustomTextView
    private lateinit var loadingProgressBar: ProgressBar

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_address, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The type name together with VIEW_MODEL_SCOPE identifies the view model; destroyViewModel
        // releases it with the same pair.
        val viewModelType = HomeAddressViewModel.getTypeName()
        val activeAssets =
            RegistryService.getInstance().applicationUIService.serviceData.activeAssets

        // A null from the factory throws IllegalArgumentException; any other result is cast to
        // HomeAddressViewModel.
        homeAddressViewModel = (viewModelFactory.createViewModel(
            viewModelType,
            VIEW_MODEL_SCOPE,
            activeAssets,
            "DEFAULT_VIEW_STATE",
            completionHandler
        ) ?: throw IllegalArgumentException("Cannot create HomeAddressViewModel.")) as HomeAddressViewModel

        savedInstanceState?.let {
            lastKnownLocation = savedInstanceState.getParcelable(KEY_LOCATION)
        }

        permissionHelper = PermissionHelperImpl(this)
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // getMapAsync calls onMapReady later. If the map fragment is not found, the map is never
        // assigned.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addressEditor = view.findViewById(R.id.editAddress)
        addressEditor.setOnEditorActionListener(onAddressActionListener())
        val clearButton = view.findViewById<ImageButton>(R.id.clearTextButton)
        // Only the text is cleared. currentAddress keeps its last value until the next geocode or
        // save state replaces it.
        clearButton.setOnClickListener {
            addressEditor.setText("")
        }
        val imageView = view.findViewById<ImageView>(R.id.transparent_image)
        // A transparent image lies over the map so that drag gestures can be kept away from a
        // scrolling parent.
        imageView.setOnTouchListener(onImageTouchListener())
        saveButton = view.findViewById(R.id.save)
        // A tap does nothing until both a centre and a circle exist. The camera zoom is stored
        // first, so getZoomLevel can restore the same scale the next time updateMap draws a saved
        // region.
        saveButton.setOnClickListener {
            currentLatLng?.let { latLng ->
                radiusCircle?.let { circle ->
                    storeZoomLevel(map.cameraPosition.zoom)
                    // The radius comes from the circle, which the camera move listener keeps
                    // clamped between MIN_RADIUS and MAX_RADIUS.
                    val item = LocationRegionItem(
                        latLng.latitude,
                        latLng.longitude,
                        circle.radius,
                        currentAddress
                    )

                    homeAddressViewModel.savePressed(item)
                }
            }
        }

        descriptionText = view.findViewById(R.id.description)
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
    }

    /**
     * On down and move, the root container is told not to intercept, so a map drag is not taken
     * over by a scrolling parent; up gives control back. Returning false lets these events
     * continue to the map underneath, while any other action returns true and is consumed here.
     */
    private fun onImageTouchListener() = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                getRootContainer().requestDisallowInterceptTouchEvent(true);
                false;
            }

            MotionEvent.ACTION_UP -> {
                getRootContainer().requestDisallowInterceptTouchEvent(false);
                false
            }

            MotionEvent.ACTION_MOVE -> {
                getRootContainer().requestDisallowInterceptTouchEvent(true);
                false;
            }

            else -> {
                true
            }
        }
    }

    /**
     * Acts on the Go action or on an Enter key event. The listener always returns false, so the
     * editor's default handling still runs.
     */
    private fun onAddressActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                activity?.dismissKeyboard()
                // The typed text, not a geocoded line, becomes the address to save, until the camera
                // settles on the new spot and its geocoded line replaces it, as in the editor.
                currentAddress = view.text.toString()

                // From API 33 the geocoder offers a listener-based lookup that answers
                // asynchronously. Older versions use the synchronous lookup in
                // getLocationFromAddress, called directly from this listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    CoroutineScope(Dispatchers.IO).launch {
                        setMarkerFromGeoCoder(view.text.toString())
                    }
                } else {
                    // The current zoom is read before the redraw so that updateMapLocation keeps
                    // the scale the user chose. clear removes the old marker, circle and line
                    // before new ones are added.
                    getLocationFromAddress(view.text.toString())?.let { location ->
                        val zoomLevel = map.cameraPosition.zoom
                        this@HomeAddressFragment.currentLatLng = location
                        map.clear()
                        updateMapLocation(
                            LatLng(location.latitude, location.longitude),
                            zoomLevel
                        )
                    } ?: run {
                        // getLocationFromAddress returns null both when nothing matches and on an
                        // IOException, so both cases show this toast.
                        Toast.makeText(requireContext(), "Unable to get Address", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()

        // The observer is registered before load, so any state change that load triggers can reach
        // actionHandler.
        homeAddressViewModel.registerObserver(actionHandler)
        homeAddressViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()

        homeAddressViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // dismissView also calls destroyViewModel, so the same type and scope can be released
        // twice on one exit.
        destroyViewModel()
    }

    private fun destroyViewModel() {
        val viewModelType = HomeAddressViewModel.getTypeName()
        viewModelFactory.destroyViewModel(
            viewModelType,
            VIEW_MODEL_SCOPE
        )
    }

    /**
     * When the current state shows a close button, the back press goes to the view model and is
     * consumed. Otherwise the base class handles it.
     */
    override fun onBackPressed(): Boolean {
        if (homeAddressViewModel.currentState().showCloseButton) {
            homeAddressViewModel.closePressed()
            return true
        }

        return super.onBackPressed()
    }

    /**
     * The title id is looked up in the dynamic resources and used as the title itself when no
     * string is found. Outside a modal flow, the fragment's own header gets either an end close
     * button or a start back arrow. Inside a modal flow, the header is hidden and the navigator
     * receives the title and one action: close calls closePressed, and back calls dismissView.
     */
    private fun updateHeaderTitle(titleId: String, showCloseButton: Boolean) {
        val title = DynamicResourcesUtils.getString(requireContext(), titleId) ?: titleId
        val activeModalFlowId = requireActivity().getNavigator()?.activeModalFlowId
        if (activeModalFlowId.isNullOrEmpty()) {
            if (showCloseButton) {
                updateHeaderEndController()
            } else {
                updateHeaderStartController()
            }

            setTitle(title)
            allowScrollingTransition(false)
        } else {
            showHeaderBar(false)
            requireActivity().getNavigator()?.let { navigator ->
                if (showCloseButton) {
                    navigator.updateModalFlowDetails(
                        contentDescription = title,
                        endControllerAction = { homeAddressViewModel.closePressed() },
                        startControllerVisibility = View.GONE,
                        title = title
                    )
                } else {
                    navigator.updateModalFlowDetails(
                        contentDescription = title,
                        startControllerAction = { dismissView() },
                        endControllerVisibility = View.GONE,
                        title = title
                    )
                }
            }
        }
    }

    /**
     * The back arrow hides the keyboard and dismisses the screen without a save, so the listener
     * gets viewDismissed.
     */
    private fun updateHeaderStartController() {
        val imageButton = ImageButton(requireContext())
        imageButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageButton.background = null
        imageButton.setImageResource(R.drawable.ic_arrow_back)
        imageButton.setOnClickListener {
            activity?.dismissKeyboard()
            dismissView()
        }
        setController(imageButton, HeaderNavigationController.Position.PINNED_START)
    }

    /**
     * Close leaves the decision to the view model; a dismissal follows only through the completion
     * handler.
     */
    private fun updateHeaderEndController() {
        val imageButton = ImageButton(requireContext())
        imageButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageButton.background = null
        imageButton.setImageResource(R.drawable.ic_ui_close)
        imageButton.setOnClickListener {
            homeAddressViewModel.closePressed()
        }
        setController(imageButton, HeaderNavigationController.Position.PINNED_END)
    }

    /**
     * The listener is told first, then the view model is released, then the screen is popped.
     */
    private fun dismissView(saveSuccessful: Boolean = false) {
        if (saveSuccessful) {
            listener?.locationSaved()
        } else {
            listener?.viewDismissed()
        }
        destroyViewModel()
        requireActivity().getNavigator()?.popScreen()
    }

    /**
     * Only a non-null location is written; onActivityCreated reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lastKnownLocation?.let {
            outState.putParcelable(KEY_LOCATION, lastKnownLocation)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this@HomeAddressFragment.map = map
        updateLocationUI()
    }

    /**
     * A SecurityException from turning on the my-location layer without permission is logged, not
     * thrown.
     */
    private fun updateLocationUI() {
        try {
            setMapSettings()
        } catch (e: SecurityException) {
            logger.e("Exception: %s", e.message!!, e)
        }
    }

    /**
     * Zoom is limited to 10 through 17.8, and rotation and tilt are off. Without the permission,
     * the last known location is cleared and the permission is requested.
     * onRequestPermissionsResult then calls updateLocationUI again, which reapplies these
     * settings.
     */
    private fun setMapSettings() {
        map.uiSettings.let {
            it.isMyLocationButtonEnabled = false
            it.isRotateGesturesEnabled = false
            it.isScrollGesturesEnabled = true
            it.isScrollGesturesEnabledDuringRotateOrZoom = true
            it.isTiltGesturesEnabled = false
            it.isZoomControlsEnabled = true
            it.isZoomGesturesEnabled = true
        }

        map.setMinZoomPreference(MIN_MAP_ZOOM)
        map.setMaxZoomPreference(MAX_MAP_ZOOM)

        if (locationPermissionGranted) {
            map.isMyLocationEnabled = true
            map.uiSettings.isMyLocationButtonEnabled = true
        } else {
            map.isMyLocationEnabled = false
            lastKnownLocation = null
            getLocationPermission()
        }
    }

    /**
     * Called from processReadyConfig when the state has no saved region. With the permission, the
     * last location is read asynchronously. A non-null result is geocoded and drawn, and a failed
     * task draws the default location. Without the permission, the default location is drawn at
     * once.
     */
    private fun getDeviceLocation() {
        try {
            if (locationPermissionGranted) {
                val locationResult = fusedLocationProviderClient.lastLocation
                locationResult.addOnCompleteListener(requireActivity()) { task ->
                    if (task.isSuccessful) {
                        lastKnownLocation = task.result
                        if (lastKnownLocation != null) {
                            val location = LatLng(
                                lastKnownLocation!!.latitude,
                                lastKnownLocation!!.longitude
                            )

                            setAddressFrom(location)
                            // setAddressFrom fills the editor later on the main thread, so this
                            // reads the text it held before until setAddressFromGeocoder sets the
                            // geocoded line.
                            currentAddress = addressEditor.text.toString()
                            currentLatLng = location

                            updateMapLocation(location)
                        }
                    } else {
                        logger.e(TAG, "Exception: %s", task.exception!!)
                        setMapToDefaultLocation()
                    }
                }
            } else {
                setMapToDefaultLocation()
            }

            // These listeners are attached right away, before the location task finishes. After
            // every pan or zoom ends, the idle listener writes the centre's geocoded address into
            // the editor.
            map.setOnCameraMoveListener(onCameraMoveListener())
            map.setOnCameraIdleListener {
                currentLatLng?.let { location ->
                    setAddressFrom(location)
                }
            }
        } catch (e: SecurityException) {
            logger.e(TAG, "Exception: %s", e.message!!, e)
        }
    }

    /**
     * The map is not cleared first. The default point gets the default 100 m radius and
     * DEFAULT_ZOOM, and the my-location button is hidden.
     */
    private fun setMapToDefaultLocation() {
        with(map) {
            uiSettings.isMyLocationButtonEnabled = false
            currentLatLng = defaultLocation

            // Create marker
            marker = addMarker(generateMarker(defaultLocation))
            marker?.showInfoWindow()

            // Line
            radiusLine = addPolyline(generateRadiusLine(defaultLocation))

            // Circle
            radiusCircle = addCircle(generateCircle(defaultLocation))

            // Move Map
            moveCamera(
                moveCameraTo(
                    defaultLocation,
                    DEFAULT_ZOOM
                )
            )
        }
    }

    /**
     * Always draws the default 100 m radius, whatever the previous circle had. Callers that
     * replace an earlier drawing clear the map first; the editor paths pass the current zoom so
     * the scale stays the same.
     */
    private fun updateMapLocation(location: LatLng, zoomLevel: Float = DEFAULT_ZOOM) {
        with(map) {
            // Create marker
            marker = addMarker(generateMarker(location))
            marker?.showInfoWindow()

            // Line
            radiusLine = addPolyline(generateRadiusLine(location))

            // Circle
            radiusCircle = addCircle(generateCircle(location))

            // Move Map
            moveCamera(
                moveCameraTo(
                    location,
                    zoomLevel
                )
            )
        }
    }

    /**
     * Runs on every camera frame. The centre follows the camera target, and the circle radius
     * comes from the visible area, so zooming out enlarges the region.
     */
    private fun onCameraMoveListener() = GoogleMap.OnCameraMoveListener {
        currentLatLng = map.cameraPosition.target

        // Visible radius rounded to a multiple of 50 m
        var radius = round(getMapVisibleRadius() / 50) * 50

        // Circle
        radiusCircle?.let { circle ->
            radius =  when {
                // Clamped to 100 m through 16093.4 m. For example, a visible radius of 30 m rounds
                // to 50 and is raised to 100. This clamp applies only when a circle exists.
                radius < MIN_RADIUS -> {
                    MIN_RADIUS
                }
                radius > MAX_RADIUS -> {
                    MAX_RADIUS
                }
                else -> {
                    radius
                }
            }
            circle.radius = radius
            currentLatLng?.let { center -> circle.center = center }
        }

        // Line
        radiusLine?.let {
            // The line's far end is computed again from the clamped circle radius, so the line
            // always runs from the centre to the circle's east edge.
            radiusLine?.points = listOf(
                currentLatLng!!,
                calculateCircleLatLng(
                    currentLatLng!!,
                    radiusCircle?.radius!!
                )
            )
        }

        // Marker
        marker?.let {
            currentLatLng?.let { latLng -> it.position = latLng }
            // The radius is shown truncated to whole metres, such as "1250m". showInfoWindow is
            // called again so the new snippet is shown.
            it.snippet = "${radiusCircle?.radius?.toInt()}m"
            it.showInfoWindow()
        }
    }

    /**
     * The width is measured between the left and right edges at their average latitudes, and the
     * height between the far and near edges at the middle longitude. The diagonal is divided by
     * 4.5. For example, width 3000 m and height 4000 m give a diagonal of 5000 m and a result of
     * about 1111.1; the move listener rounds this to 1100 m.
     */
    private fun getMapVisibleRadius(): Double {
        val visibleRegion = map.projection.visibleRegion

        val distanceWidth = FloatArray(1)
        val distanceHeight = FloatArray(1)

        val farRight = visibleRegion.farRight
        val farLeft = visibleRegion.farLeft
        val nearRight = visibleRegion.nearRight
        val nearLeft = visibleRegion.nearLeft

        // Calculate the distance between points
        Location.distanceBetween(
            (farLeft.latitude + nearLeft.latitude) / 2,
            farLeft.longitude,
            (farRight.latitude + nearRight.latitude) / 2,
            farRight.longitude,
            distanceWidth
        )

        Location.distanceBetween(
            farRight.latitude,
            (farRight.longitude + farLeft.longitude) / 2,
            nearRight.latitude,
            (nearRight.longitude + nearLeft.longitude) / 2,
            distanceHeight
        )

        return sqrt(
            distanceWidth[0].toString().toDouble().pow(2) + distanceHeight[0].toString().toDouble().pow(2)
        ) / 4.5
    }

    /**
     * The radius is in metres, with 100 m as the default.
     */
    private fun generateCircle(location: LatLng, radius: Double = 100.toDouble()) =
        CircleOptions()
            .strokeColor(R.color.accent_primary)
            .fillColor(0x1f345aa7.toInt())
            .strokeWidth(8F)
            .center(location)
            .radius(radius)

    /**
     * The snippet shows the radius in whole metres, for example "100m"; the move listener updates
     * it as the circle changes.
     */
    private fun generateMarker(location: LatLng, radius: Double = 100.toDouble()) =
        MarkerOptions()
            .position(location)
            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            .title("Radius")
            .snippet("${radius.toInt()}m")

    /**
     * Draws a dashed geodesic line from the centre to the point one radius due east, which is the
     * same point the move listener uses.
     */
    private fun generateRadiusLine(location: LatLng, radius: Double = 100.toDouble()) =
        PolylineOptions()
            .add(LatLng(location.latitude, location.longitude))
            .add(calculateCircleLatLng(location, radius))
            .pattern(listOf(Dash(30F), Gap(30F)))
            .geodesic(true)
            .color(R.color.accent_primary)

    /**
     * Turns a distance in metres into degrees of longitude. One degree along the equator is about
     * 2π/360 × 6378.137 ≈ 111.32 km. For 100 m at latitude 0 the offset is about 0.000898°, and at
     * latitude 60 (cos = 0.5) it is about 0.001797°, because degrees of longitude get shorter away
     * from the equator. The latitude is unchanged.
     */
    private fun calculateCircleLatLng(location: LatLng, radius: Double): LatLng {
        val earthRadius = 6378.137 // in km
        val distance = radius * (1 / ((2 * Math.PI / 360) * earthRadius) / 1000)
        return LatLng(
            location.latitude,
            location.longitude + distance / cos(location.latitude * (Math.PI / 180))
        )
    }

    private fun moveCameraTo(location: LatLng, zoom: Float): CameraUpdate {
        return CameraUpdateFactory.newLatLngZoom(
            location,
            zoom
        )
    }

    /**
     * A zoom stored by the save button takes priority; the zoom computed from the radius is used
     * only when none has been stored.
     */
    private fun getZoomLevel(radius: Double): Float {
        return requireContext()
            .getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
            .getFloat(ZOOM_LVL_KEY, calculateZoomLevel(radius))
    }

    /**
     * Each doubling of the radius lowers the zoom by one. For example, 500 m gives 15, 1000 m
     * gives 14, and 100 m gives about 17.32, which the map's limit of 17.8 still allows.
     */
    private fun calculateZoomLevel(radius: Double): Float {
        return (16 - log2((radius) / 500)).toFloat() - 1
    }

    /**
     * apply writes the preference asynchronously, and the key is the same one getZoomLevel reads.
     */
    private fun storeZoomLevel(zoom: Float) {
        requireContext()
            .getSharedPreferences("DEVEL", Context.MODE_PRIVATE)
            .edit()
            .putFloat(ZOOM_LVL_KEY, zoom)
            .apply()
    }

    /**
     * Reverse-geocodes the point, takes the first match and uses its first address line. On API 33
     * and later, the listener form answers off the main thread, and when there is no match the
     * editor stays as it was.
     */
    private fun setAddressFrom(location: LatLng) {
        val geocoder = Geocoder(requireContext(), Locale.getDefault())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CoroutineScope(Dispatchers.IO).launch {
                geocoder.getFromLocation(location.latitude, location.longitude, 1) { addresses: MutableList<Address>? ->
                    if (addresses.isNullOrEmpty().not()) {
                        // The editor is a view, so the result is switched to the main thread
                        // before it is written.
                        CoroutineScope(Dispatchers.Main).launch {
                            val address = addresses!!.first().getAddressLine(0)
                            setAddressFromGeocoder(address)
                        }
                    }
                }
            }
        } else {
            // The blocking call runs off the main thread; a failure, such as no network, leaves the
            // editor unchanged.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val addresses: List<Address> = geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
                    val address: String = if (addresses.isNotEmpty()) {
                        addresses.first().getAddressLine(0)
                    } else ""
                    CoroutineScope(Dispatchers.Main).launch {
                        setAddressFromGeocoder(address)
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Keeps the editor text and currentAddress the same, so a save sends the address the user
     * sees.
     */
    private fun setAddressFromGeocoder(address: String) {
        addressEditor.setText(address)
        currentAddress = address
    }

    /**
     * A synchronous forward lookup that returns the first match's coordinates. It returns null
     * when nothing matches or when an IOException is thrown.
     */
    private fun getLocationFromAddress(strAddress: String): LatLng? {
        val coder = Geocoder(requireContext(), Locale.getDefault())
        try {
            val address: List<Address> = coder.getFromLocationName(strAddress, 1) ?: emptyList()
            if (address.isEmpty()) {
                return null
            }

            val location = address[0]

            return LatLng(location.latitude, location.longitude)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return null
    }

    /**
     * Used on API 33 and later. The forward lookup reports through a callback, and the map work is
     * switched to the main thread. When nothing matches, nothing happens and no toast is shown.
     */
    private fun setMarkerFromGeoCoder(strAddress: String) {
        val coder = Geocoder(requireContext(), Locale.getDefault())
        CoroutineScope(Dispatchers.IO).launch {
            try {
                coder.getFromLocationName(strAddress, 1) { address: MutableList<Address>? ->
                    if (address.isNullOrEmpty().not()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            val latitude = address!!.first().latitude
                            val longitude = address.first().longitude
                            moveMarkerWithNewAddress(LatLng(latitude, longitude))
                        }
                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The current zoom is kept, and the map is redrawn with the default 100 m radius at the new
     * point. Once the camera settles, the idle listener replaces the typed text with the point's
     * geocoded line.
     */
    private fun moveMarkerWithNewAddress(location: LatLng) {
        currentLatLng = location
        val zoomLevel = map.cameraPosition.zoom
        map.clear()
        updateMapLocation(LatLng(location.latitude, location.longitude), zoomLevel)
    }

    /**
     * Asks only for fine location. When it is already held, the flag is set without showing a
     * prompt.
     */
    private fun getLocationPermission() {
        if (permissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationPermissionGranted = true
        } else {
            permissionHelper.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
            );
        }
    }

    /**
     * The flag is reset before checking, so it becomes true only when this request's first result
     * is granted; an empty or cancelled result leaves it false. updateLocationUI then applies the
     * map settings again with the new flag.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)

        locationPermissionGranted = false
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true
                }
            }
        }

        updateLocationUI()
    }

    override fun onPermissionResults(
        grantedPermissions: MutableList<String>,
        deniedPermissions: MutableList<String>,
        deniedForeverPermissions: MutableList<String>,
        requestCode: Int
    ) {
        // no op
    }

    /**
     * Result code 2 dismisses without a save and code 1 dismisses as saved; any other code is
     * ignored.
     */
    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {

        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            when (completionResult.resultCode()) {
                2 -> {
                    dismissView()
                }
                1 -> {
                    dismissView(true)
                }
                else -> {
                    // no op
                }
            }
        }
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {

        /**
         * The state is read from the view model, not from changeId. "Loading" and any unknown
         * configuration change nothing.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val viewState = homeAddressViewModel.currentState()

            when (viewState.configuration) {
                "Loading" -> {}
                "Ready" -> processReadyConfig(viewState)
                "AlertDialog" -> processAlertDialogConfig(viewState)
                else -> {}
            }
        }

        /**
         * Texts and the header are refreshed on every Ready state. The map is redrawn only when no
         * update is in progress: it shows the saved region, or it falls back to the device
         * location when the state has none. The progress bar is visible exactly while an update is
         * in progress.
         */
        private fun processReadyConfig(viewState: HomeAddressViewState) {
            updateHeaderTitle(viewState.viewTitleId, viewState.showCloseButton)
            descriptionText.text = getString(viewState.viewDescriptionId)
            addressEditor.hint = getString(viewState.addressTextFieldHintId)
            saveButton.text = getString(viewState.saveButtonTextId)
            if (!viewState.isUpdateInProgress) {
                viewState.locationData?.let {
                    updateMap(it)
                } ?: run {
                    getDeviceLocation()
                }
            }
            loadingProgressBar.visibleOrGone(viewState.isUpdateInProgress)
        }

        /**
         * Each button and the cancel action are passed straight to the view model; no state
         * changes here.
         */
        private fun processAlertDialogConfig(viewState: HomeAddressViewState) {
            viewState.alertDialog?.let {
                showAlertDialog(
                    viewState = it,
                    positiveButtonPressed = { homeAddressViewModel.alertDialogPositiveButtonPressed() },
                    negativeButtonPressed = { homeAddressViewModel.alertDialogNegativeButtonPressed() },
                    cancelAction = { homeAddressViewModel.alertDialogCancelled() })
            }
        }

        /**
         * Clears the map and draws the saved region with its own radius. The zoom comes from
         * preferences or, if none is stored, from the radius. The editor, currentAddress and
         * currentLatLng are all set from the saved item.
         */
        private fun updateMap(location: LocationRegionItem) {
            val latLng = LatLng(location.latitude, location.longitude)

            addressEditor.setText(location.address)
            currentAddress = location.address
            currentLatLng = latLng

            with(map) {
                clear()

                // Create marker
                marker = addMarker(generateMarker(latLng, location.radius))
                marker?.showInfoWindow()

                // Line
                radiusLine = addPolyline(generateRadiusLine(latLng, location.radius))

                // Circle
                radiusCircle = addCircle(generateCircle(latLng, location.radius))

                // Move Map
                moveCamera(
                    moveCameraTo(
                        latLng,
                        getZoomLevel(location.radius)
                    )
                )

                // These replace any listeners set by getDeviceLocation and work the same way:
                // resize while moving, and reverse-geocode when the camera stops.
                setOnCameraMoveListener(onCameraMoveListener())
                setOnCameraIdleListener {
                    currentLatLng?.let { location ->
                        setAddressFrom(location)
                    }
                }
            }
        }
    }

    companion object {
        private const val VIEW_MODEL_SCOPE = "HomeAddress"
        private const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
        /**
         * The radius limits in metres used by the camera move listener.
         */
        private const val MIN_RADIUS = 100.toDouble()
        private const val MAX_RADIUS = 16093.4 // 10miles
        /**
         * The zoom for the default location and for updateMapLocation. The map preferences keep
         * every zoom between 10 and 17.8.
         */
        private const val DEFAULT_ZOOM = 16.5F
        private const val MAX_MAP_ZOOM = 17.8F
        private const val MIN_MAP_ZOOM = 10.0F

        private const val MAX_ENTRIES = 5
        private const val KEY_LOCATION = "location"
        private const val KEY_CAMERA_POSITION = "camera_position"
        private const val ZOOM_LVL_KEY = "location_zoom_lvl"

        private const val TAG = "HomeAddress"

        /**
         * The payload goes through the argument delegate, while the listener is a plain field of
         * this instance.
         */
        @JvmStatic
        fun newInstance(payload: String, listener: OnResultListener? = null) =
            HomeAddressFragment().apply {
                this.payload = payload
                this.listener = listener
            }
    }
}
