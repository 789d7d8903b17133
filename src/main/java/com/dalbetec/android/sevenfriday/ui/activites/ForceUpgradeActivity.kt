/*
 * Displays the activity_force_uprgade layout and adds no listeners or logic of its own.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalbetec.android.sevenfriday.R

class ForceUpgradeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_uprgade)
    }
}
