/*
 * Shows one NFT's details. onCreate reads the item passed in the launching intent and sets up the
 * custom toolbar. Depending on the item's collection, it then sets the toolbar title and adds
 * either a collectibles or a certificate detail fragment into fragmentHolder. ViewHolder must be
 * built after setContentView, because its init looks up the toolbar in the inflated layout.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNftObject
import com.dalbetec.android.sevenfriday.ui.fragments.NftCertificateDetailFragment
import com.dalbetec.android.sevenfriday.ui.fragments.NftCollectiblesDetailFragment
import com.dalbetec.android.sevenfriday.util.NFTType

class NftDetailActivity : AppCompatActivity() {

    lateinit var viewHolder: ViewHolder


    /**
     * Hands the item to the fragment under the same "availableNft" key this activity reads from
     * its intent.
     */
    private fun startNftCertificateDetailFragment(availableNft: AvailableNftObject) {
        val bundle = Bundle()
        bundle.putParcelable("availableNft", availableNft)

        val fragment = NftCertificateDetailFragment()
        fragment.arguments = bundle
        val manager = supportFragmentManager.beginTransaction()
        // Uses add, not replace, so onCreate calls this only on a fresh start; after recreation
        // the fragment manager restores the earlier fragment, and adding again would stack a
        // second copy.
        manager.add(R.id.fragmentHolder, fragment).commit()
    }


    private fun startNftCollectiblesDetailFragment(availableNft: AvailableNftObject) {
        val bundle = Bundle()
        bundle.putParcelable("availableNft", availableNft)

        val fragment = NftCollectiblesDetailFragment()
        fragment.arguments = bundle
        val manager = supportFragmentManager.beginTransaction()
        manager.add(R.id.fragmentHolder, fragment).commit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nft_detail)

        viewHolder = this.ViewHolder()
        setSupportActionBar(viewHolder.nftToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // If the extras or the key are missing, casting null to the non-null type throws, so
        // callers must always supply the item.
        val availableNft = intent.extras?.getParcelable<AvailableNftObject>("availableNft") as AvailableNftObject

        viewHolder.nftToolbar.findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener {
            super.onBackPressed()
        }


        // Any collection value other than the watch-collectible one falls to the certificate
        // branch.
        if (availableNft.collection == NFTType.WATCH_COLLECTIBLE.value) {
            viewHolder.nftToolbar.findViewById<TextView>(R.id.app_toolbar_title).text =
                "NFT COLLECTIBLES"

            if (savedInstanceState == null) startNftCollectiblesDetailFragment(availableNft)
        } else {

            viewHolder.nftToolbar.findViewById<TextView>(R.id.app_toolbar_title).text =
                "CERTIFICATE NFT"

            if (savedInstanceState == null) startNftCertificateDetailFragment(availableNft)
        }


    }


    /**
     * Inner so that init can call the activity's findViewById.
     */
    inner class ViewHolder {

        internal val nftToolbar: Toolbar


        init {
            nftToolbar = findViewById(R.id.nft_toolbar)

        }


    }
}
