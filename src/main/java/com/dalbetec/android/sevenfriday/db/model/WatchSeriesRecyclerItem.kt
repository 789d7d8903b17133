/*
 * Keeps a row's LinearLayout and its ImageView together as fixed references.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.widget.ImageView
import android.widget.LinearLayout

class WatchSeriesRecyclerItem(val layout: LinearLayout, val image: ImageView)
