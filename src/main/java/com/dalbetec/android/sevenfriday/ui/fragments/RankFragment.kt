/*
 * Shows four rank cards, one per tier, in a list. Each card is built from a fixed RankObject
 * holding a UserLevel and two string lists. onCreateView inflates the layout and captures its
 * LinearLayout in the ViewHolder. onViewCreated then reads the first stored User from the default
 * Realm and passes it to initView. initView turns that user into one UserLevel, using WHITE when
 * no user exists, and gives that same level to every RankView along with the card's own
 * RankObject.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.RankObject
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.ui.views.RankView

import io.realm.Realm

class RankFragment : Fragment() {

    /**
     * Each of the four tiers pairs a UserLevel with two string lists. initView shows them in the
     * order declared here, from this apprentice tier to the legend tier.
     */
    private val rankApprentice = RankObject(
            UserLevel.WHITE,
            arrayListOf("Share the SEVENFRIDAY spirit"),
            arrayListOf("Enter UPO7F", "Interact with posts in the feed", "Access the Mission Reward Program", "Access general news")
    )

    private val rankMaster = RankObject(
            UserLevel.YELLOW,
            arrayListOf("Pair your SEVENFRIDAY product in the app", "Account completed"),
            arrayListOf("Enter UPO7F", "Post in the UPO7F feed", "Access the Mission Reward Program", "Be the first to hear about UPO7F updates", "Access to exclusive launch section in the app", "Access to UPO7F events", "Rights to participate in the drops", "Special promotions")
    )

    private val rankHero = RankObject(
            UserLevel.BLUE,
            arrayListOf("Pair your SEVENFRIDAY product in the app", "Account completed", "Own a Certificate NFT or a Collectible NFT"),
            arrayListOf("Enter UPO7F", "Post in the UPO7F feed", "Access the Mission Reward Program", "Unlock exclusive emojis in the app", "Be the first to hear about UPO7F updates", "Access to exclusive launch section in the app", "Access to UPO7F events", "Rights to participate in the drops", "Special promotions", "Access to private events ", "Access to exclusive product for collectibles owners only", "Collectible NFTs come with a separate set of benefits")
    )

    private val rankLegend = RankObject(
            UserLevel.PINK,
            arrayListOf("Pair your SEVENFRIDAY product in the app", "Account completed", "Own one of the following Bundle:", "1 NFT Certificate + 1 Collectible NFT", "A set of collectible NFTs, one of each category"),
            arrayListOf("Enter UPO7F", "Post in the UPO7F feed", "Access the Mission Reward Program", "Unlock exclusive emojis in the app", "Be the first to hear about UPO7F updates", "Post in the community feed", "Access to exclusive launch section in the app", "Access to UPO7F events", "Rights to participate in the drops", "Special promotions", "Access to private events ", "Access to exclusive product for collectibles owners only", "Special promotions", "Special Giveaway", "NFTs come with a separate set of benefits", "Collectible NFTs come with a separate set of benefits")
    )

    /**
     * This is lateinit, so reading it before onCreateView assigns it throws
     * UninitializedPropertyAccessException, and initView depends on it.
     */
    lateinit var viewHolder: ViewHolder

    /**
     * Works out one level for all four cards. A null user gives WHITE; otherwise the stored Int
     * level goes through UserLevel.levelOfValue.
     */
    private fun initView(user: User?) {
        val level:UserLevel = if(user == null) {
            UserLevel.WHITE
        } else {
            val levelValue : Int = user.level
            UserLevel.levelOfValue(levelValue)
        }
        // requireContext throws IllegalStateException if the fragment is not attached. Cards are
        // appended one after another, so the apprentice card is the first child of the
        // LinearLayout and the legend card the last.
        requireContext().let {
            RankView(it).apply {
                setItem(level, rankApprentice)
                viewHolder.linearLayout.addView(this)
            }
            RankView(it).apply {
                setItem(level, rankMaster)
                viewHolder.linearLayout.addView(this)
            }
            RankView(it).apply {
                setItem(level, rankHero)
                viewHolder.linearLayout.addView(this)
            }
            RankView(it).apply {
                setItem(level, rankLegend)
                viewHolder.linearLayout.addView(this)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view =inflater.inflate(R.layout.fragment_ranking, container, false)
        // Assigned here because onViewCreated, which runs after this method returns, reaches the
        // container through it in initView.
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // use closes this Realm instance when the block ends, so the User is read and passed to
        // initView while the instance is still open. findFirst gives null when no User is stored,
        // which initView treats as WHITE.
        Realm.getDefaultInstance().use { realm ->
            initView(realm.where(User::class.java).findFirst())
        }
    }

    inner class ViewHolder(view: View) {
        /**
         * This is the container that receives the four RankViews in declaration order.
         */
        internal val linearLayout: LinearLayout = view.findViewById(R.id.linearLayoutRankingFragment)
    }

}
