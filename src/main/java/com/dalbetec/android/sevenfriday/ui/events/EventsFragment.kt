/*
 * An empty fragment with no layout, state or behaviour of its own.
 */
package com.dalbetec.android.sevenfriday.ui.events

import androidx.fragment.app.Fragment

class EventsFragment : Fragment() {








}
