/*
 * Fills a Google Maps marker's info window from the RetailerModel in the marker's tag. Because
 * getInfoWindow returns null, the map keeps its default frame and calls getInfoContents, which
 * inflates a fresh layout each time and rebinds the ButterKnife fields to it.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.map

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerModel

class RetailerInfoWindow(val context: Context) : GoogleMap.InfoWindowAdapter {

    @BindView(R.id.address)
    lateinit var address: TextView
    @BindView(R.id.zip_city)
    lateinit var zipCity: TextView
    @BindView(R.id.country)
    lateinit var country: TextView
    @BindView(R.id.email)
    lateinit var email: TextView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.phone_number)
    lateinit var phoneNumber: TextView


    override fun getInfoContents(marker: Marker): View {
        // The cast requires the constructor's context to be an Activity.
        val inflater = (context as Activity).layoutInflater
        val view = inflater.inflate(R.layout.infowindow_map, null)
        ButterKnife.bind(this, view)

        // Any marker using this adapter must carry a RetailerModel tag, or the cast throws.
        val retailer = marker.tag as RetailerModel

        name.text = retailer.name
        address.text = retailer.address
        // Zip "1000" and city "Lausanne" give "1000 Lausanne".
        zipCity.text = retailer.zip + " " + retailer.city
        country.text = retailer.country
        email.text = retailer.email
        phoneNumber.text = retailer.phone

        return view
    }

    override fun getInfoWindow(p0: Marker): View? {
        return null
    }
}
