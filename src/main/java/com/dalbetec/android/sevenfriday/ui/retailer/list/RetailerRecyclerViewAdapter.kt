/*
 * Shows a list of retailers, one holder_retailer row per RetailerModel, and turns three of each
 * row's views into tappable actions. onCreateViewHolder inflates a row, and its ViewHolder looks
 * up the TextViews once. onBindViewHolder then copies the model's strings into them and attaches
 * listeners that start a mail, dial or navigation intent from the row's context.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.list

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerModel

class RetailerRecyclerViewAdapter(
        var items: List<RetailerModel>
) : RecyclerView.Adapter<RetailerRecyclerViewAdapter.ViewHolder>() {


    /**
     * Reads the size of whatever list items holds now, so reassigning items changes the count
     * reported to the RecyclerView.
     */
    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * A recycled holder keeps the listeners from its previous position until the
     * setOnClickListener calls below replace them, so every bind sets all three again.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]

        holder.address.text = model.address
        holder.city.text = model.city
        holder.country.text = model.country
        holder.name.text = model.name
        holder.email.text = model.email
        holder.phoneNumber.text = model.phone
        holder.openingHoursMF.text = model.bhMonday
        holder.openingHoursSat.text = model.bhSaturday
        holder.openingHoursSun.text = model.bhSunday

        // Handle mail link
        holder.email.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Text made only of whitespace, such as "  ", passes isNotEmpty but fails the
                // isBlank check, so no intent is started.
                if (holder.email.text.isNotEmpty() && !holder.email.text.isBlank()) {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        // The address is taken from the TextView just bound rather than the model;
                        // ACTION_SENDTO with a mailto URI limits the choice to email apps.
                        intent.data = Uri.parse("mailto:" + holder.email.text.toString())
                        holder.itemView.context.startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })

        // handle phone number link
        holder.phoneNumber.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (holder.phoneNumber.text.isNotEmpty() && !holder.phoneNumber.text.isBlank()) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + holder.phoneNumber.text.toString())
                        holder.itemView.context.startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })

        // handle distance
        holder.distance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Looks up items at tap time using the position captured when this row was
                    // bound.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + items[position].fullAddress))
                    holder.itemView.context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // lets the layout's params apply.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_retailer, parent, false))
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.name)
        var address: TextView = itemView.findViewById(R.id.address)
        var city: TextView = itemView.findViewById(R.id.city)
        var country: TextView = itemView.findViewById(R.id.country)
        var openingHoursMF: TextView = itemView.findViewById(R.id.opening_hours_monday_friday)
        var openingHoursSat: TextView = itemView.findViewById(R.id.opening_hours_saturday)
        var openingHoursSun: TextView = itemView.findViewById(R.id.opening_hours_sunday)
        var email: TextView = itemView.findViewById(R.id.email)
        var phoneNumber: TextView = itemView.findViewById(R.id.phone_number)
        var distance: TextView = itemView.findViewById(R.id.distance)
    }
}
