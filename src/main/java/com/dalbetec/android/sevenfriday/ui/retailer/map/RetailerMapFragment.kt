/*
 * Shows retailers as markers on a Google map hosted in a child SupportMapFragment. onViewCreated
 * requests the map, and onMapReady applies a raw style, pulls the retailer list from the callback,
 * starts marker loading and installs the click listeners. addMarkers geocodes each address on an
 * IO coroutine, posts each marker to the UI thread with its model as the tag, then fits the camera
 * to the collected points and hides loading. setCallback has to run before the map is ready,
 * because callback is lateinit and onMapReady reads it.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.map

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.retailer.RetailerCallback
import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

class RetailerMapFragment : Fragment(), OnMapReadyCallback {
    private val TAG = RetailerMapFragment::class.java.canonicalName

    /**
     * Assigned only in onMapReady, so addMarkers and the listeners can run only after the map is
     * delivered.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var callback: RetailerCallback
    private var mContext:Context?=null

    /**
     * Clears old markers first. boundsBuilder is shared between the IO loop and the completion
     * handler, and it holds only addresses that geocoded.
     */
    private fun addMarkers(models: List<RetailerModel>, context: Context) {
        mMap.clear()
        val boundsBuilder = LatLngBounds.builder()
        val geocoder = Geocoder(context)
        // Geocode the retailer addresses off the main thread, then fit the camera to all markers
        GlobalScope.launch(context = Dispatchers.IO) {
            for (model in models) {
                val addresses = try {
                    // Asks for at most one match. An IOException becomes null, so that retailer
                    // gets no marker and adds nothing to the bounds.
                    geocoder.getFromLocationName(model.fullAddress, 1)
                } catch (ex: IOException) {
                    Log.e(TAG, "Geocoding failed.", ex)
                    null
                }
                if (addresses != null && addresses.isNotEmpty()) {
                    val address = addresses[0]
                    val coords = LatLng(address.latitude, address.longitude)
                    boundsBuilder.include(coords)
                    // Markers must be added on the UI thread; if the fragment has no activity by
                    // then, the marker is dropped.
                    activity?.runOnUiThread {
                        val marker = mMap.addMarker(
                            MarkerOptions()
                                .position(coords)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
                        )
                        // The info-window click listener reads this tag to get the retailer back.
                        marker?.tag = model
                    }
                }
            }
        }.invokeOnCompletion {
            activity?.runOnUiThread {
                try {
                    // build throws IllegalStateException when no point was included, for example
                    // with an empty list or when every lookup failed; catching it keeps the camera
                    // still while loading is still turned off.
                    val bounds = boundsBuilder.build()
                    // 56 is the padding in pixels between the marker bounds and the map edges.
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 56)
                    mMap.animateCamera(cameraUpdate)
                }catch (ex:IllegalStateException){
                    ex.printStackTrace()
                }
                callback.showLoading(false)
            }
        }
    }

    private fun initMap() {
        // Needs the inflated layout to contain a SupportMapFragment with id map, which is why this
        // is called from onViewCreated.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_retailer_map, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onMapReady(map: GoogleMap) {
        this.mMap = map
        try {
            // setMapStyle returns false when the style JSON cannot be parsed.
            val successStyling =
                mMap.setMapStyle(
                    activity?.let {
                        MapStyleOptions.loadRawResourceStyle(
                            it,
                            R.raw.style_maps_raw
                        )
                    }
                )
            if (!successStyling) {
                Log.e(TAG, "Style parsing failed.")
            }
        } catch (exception: Resources.NotFoundException) {
            Log.e(TAG, "Can't find style. Error: ", exception)
        }
        val items = callback.getItems()
        addMarkers(items,requireContext())
        mMap.setInfoWindowAdapter(RetailerInfoWindow(activity!!))
        // Returning true consumes the click, so this handler does the centering and shows the info
        // window itself.
        mMap.setOnMarkerClickListener {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(it.position))
            it.showInfoWindow()
            true
        }
        mMap.setOnInfoWindowClickListener {
            // The cast works because addMarkers, the only code adding markers, tags each one with
            // a RetailerModel.
            val model = it.tag as RetailerModel
            // The google.navigation URI asks a navigation app for directions to the address. If no
            // app can handle it, the exception is caught below.
            val gmmIntentUri = Uri.parse("google.navigation:q=${model.fullAddress}")
            val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            try {
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMap()
    }

    fun setCallback(retailerCallback: RetailerCallback) {
        this.callback = retailerCallback
    }
}
