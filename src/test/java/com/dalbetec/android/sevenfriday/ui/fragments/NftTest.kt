package com.dalbetec.android.sevenfriday.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStore
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import com.dalbetec.android.sevenfriday.db.model.nft.NtfBuyRequest
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.purchase.InAppPurchase
import com.dalbetec.android.sevenfriday.ui.activites.NewPostShareActivity
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.NftDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The NFT screens, from the profile hub of Alice (a complete profile, owning P2/02 with a free certificate). */
@RunWith(RobolectricTestRunner::class)
class NftTest : AppTest() {

    private val network get() = NetworkManager.getInstance()
    private lateinit var auth: String

    /**
     * As on a device, where the process lives as long as its application: InAppPurchase is one
     * instance per process, holding the context it was first asked with, and each test here has an
     * application of its own, so the instance is handed this test's.
     */
    @Before
    fun processWideStateForThisTest() {
        val engine = InAppPurchase.getInstance().getInstance(app)
        InAppPurchase::class.java.getDeclaredField("context").apply { isAccessible = true }.set(engine, app)
    }

    /** Alice signed in, with the watches of [rfids] registered to her too. */
    private fun alice(vararg rfids: String) {
        auth = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        rfids.forEach { network.addProduct(auth, "application/json", it).blockingFirst() }
        signIn("alice@example.com", "alice-pass-1")
    }

    /** The profile hub, as the toolbar picture of the main screen opens it. */
    private fun hub(): DrawerActivity {
        val screen = start(DrawerActivity::class.java).get()
        later()
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        assertEquals(R.id.nav_user, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        return screen
    }

    /** Taps item [position] of the row [list] once it shows, and opens the detail screen it starts. */
    private fun open(screen: Activity, list: Int, position: Int): NftDetailActivity {
        val row = screen.findViewById<RecyclerView>(list)
        waitFor("item $position of the row") { row.findViewHolderForAdapterPosition(position) }.itemView.tap()
        return follow(nextStartedActivity()) as NftDetailActivity
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The server's view of Alice's NFT item [name]. */
    private fun serverItem(name: String): AvailableNft =
        network.getSelfUser(auth).blockingFirst().user!!.allNFTs!!.single { it.name == name }

    /** The store's purchase sheet over the screen. */
    private fun sheet() = waitFor("the store's purchase sheet") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun aCertificateFlipsShowsItsPromoAndBenefitsAndAFreeOneIsUnlocked() {
        alice("e004015000000001")
        val screen = hub()
        waitFor("the promo on the certificates") { texts(screen.findViewById(R.id.user_cards_horizontal_recyclerview_Certificates)).takeIf { "100 remaining" in it } }
        val detail = open(screen, R.id.user_cards_horizontal_recyclerview_Certificates, 1)
        later()
        assertTrue(texts(detail.findViewById(R.id.nftCertificateDetailView)).isNotEmpty())
        assertTrue("100 remaining" in texts(detail.findViewById(R.id.textViewNftPromo)))
        assertEquals(listOf("Proof of ownership"), texts(detail.findViewById(R.id.recyclerViewNftBenefits)))

        // Tap and turn: the card's back (a picture of the certificate) comes to the front, and back again.
        val front = detail.findViewById<View>(R.id.relativeLayoutCertificateContainer)
        val back = detail.findViewById<View>(R.id.imageViewCertificateDetail)
        assertEquals(View.GONE, back.visibility)
        detail.findViewById<View>(R.id.frameLayoutViewFlipper).tap()
        later()
        assertEquals(View.VISIBLE, back.visibility)
        assertEquals(View.GONE, front.visibility)
        detail.findViewById<View>(R.id.frameLayoutViewFlipper).tap()
        later()
        assertEquals(View.VISIBLE, front.visibility)

        val unlock = detail.findViewById<TextView>(R.id.buttonBuy)
        assertEquals(app.getString(R.string.unlock), unlock.text.toString())
        unlock.tap()
        waitFor("the unlocked certificate") { unlock.takeIf { it.visibility == View.GONE } }
        assertEquals("Unlock successfully", ShadowToast.getTextOfLatestToast())
        assertNotNull(serverItem("Certificate M1/01").nft)
    }

    @Test
    fun aPricedCertificateOpensTheStoresPurchaseAndStaysLockedUnpaid() {
        alice("e004015000000004")
        val detail = open(hub(), R.id.user_cards_horizontal_recyclerview_Certificates, 1)
        later()
        val buy = detail.findViewById<TextView>(R.id.buttonBuy)
        assertEquals("Buy the NFT for 50 USD", buy.text.toString())
        buy.tap()
        val sheet = sheet()
        assertTrue(sheet.message(), sheet.message().startsWith("50.00 USD"))
        sheet.getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        later()
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast())
        assertTrue(buy.isShown)
        assertNull(serverItem("Certificate V3/03").nft)
        // Nor does the server let it be claimed as free.
        val claim = serverItem("Certificate V3/03")
        val refused = runCatching { network.buyNFT2(auth, NtfBuyRequest(claim.collection!!, claim.productAccountId, true)).blockingFirst() }
        assertTrue(refused.isFailure)
        assertNull(serverItem("Certificate V3/03").nft)
    }

    @Test
    fun aPurchaseTheStoreCompletesIsSentToTheServerAndTheCertificateShowsOwned() {
        alice("e004015000000004")
        val detail = open(hub(), R.id.user_cards_horizontal_recyclerview_Certificates, 1)
        later()
        val buy = detail.findViewById<View>(R.id.buttonBuy)
        buy.tap()
        sheet()
        BillingStore.completePurchase()
        waitFor("the bought certificate") { buy.takeIf { it.visibility == View.GONE } }
        assertEquals(1f, detail.findViewById<View>(R.id.imageViewNft).alpha)
        assertNotNull(serverItem("Certificate V3/03").nft)
    }

    @Test
    fun aCollectibleShowsItsTimeLeftOpensTheStoresPurchaseAndSharesItsImage() {
        alice("e004015000000001")
        val detail = open(hub(), R.id.user_nft_horizontal_recyclerview, 0)
        later()
        val timeLeft = detail.findViewById<TextView>(R.id.textViewNftTimeLeft).text.toString()
        assertTrue(timeLeft, Regex("Time left: \\d+ days \\d+ hours").matches(timeLeft))
        assertTrue(timeLeft.substringAfter(": ").substringBefore(" ").toInt() > 0)
        assertEquals("Price 150 USD", detail.findViewById<TextView>(R.id.textViewNftPrice).text.toString())

        detail.findViewById<View>(R.id.buttonBuy).tap()
        val sheet = sheet()
        assertTrue(sheet.message(), sheet.message().startsWith("150.00 USD"))
        assertNull(serverItem("Collectible M1/01").nft)
        sheet.cancel()
        later()

        // Share: once the image is downloaded, the system's share sheet gets it as a file.
        val share = detail.findViewById<View>(R.id.nft_collectible_share_button)
        val chooser = waitFor("the share sheet") {
            share.performClick()
            shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
        }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("m1-collectible.png"))
    }

    @Test
    fun anOwnedCollectibleIsSetAsProfilePictureSharedAndPostedFromTheGallery() {
        alice("e004015000000001")
        val bought = serverItem("Collectible M1/01")
        network.buyNFT2(auth, NtfBuyRequest(bought.collection!!, bought.productAccountId, false)).blockingFirst()
        signIn("alice@example.com", "alice-pass-1")
        val screen = hub()
        screen.findViewById<View>(R.id.profileToolbar).findViewById<View>(R.id.user_profile_image).tap()
        val navigation = screen.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.nav_user_gallery, navigation.currentDestination?.id)
        val specials = network.getSelfUser(auth).blockingFirst().user!!.mySpecialImages!!
        val nft = specials.indexOfFirst { it.type == "nft-watch-collectible" }
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerViewUserGallery)
        waitFor("the NFT in the gallery") { grid.findViewHolderForAdapterPosition(nft) }.itemView.findViewById<View>(R.id.imageViewGalleryItem).tap()
        assertEquals(R.id.nav_share_nft, navigation.currentDestination?.id)

        // Share it: the system's share sheet gets the downloaded image as a file.
        val chooser = waitFor("the share sheet") {
            screen.findViewById<View>(R.id.buttonSocialMedia).performClick()
            shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
        }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("m1-collectible.png"))

        // Post it to the community: the new post screen gets the image file.
        screen.findViewById<View>(R.id.buttonUpof7).tap()
        val post = nextStartedActivity()
        assertEquals(NewPostShareActivity::class.java.name, post.component?.className)
        assertTrue(java.io.File(post.getStringExtra("thumbnailUrl")!!).readBytes().isNotEmpty())

        // Set it as the profile picture: the server keeps it and the screen goes back to the gallery.
        screen.findViewById<View>(R.id.buttonProfilePicture).tap()
        waitFor("the gallery again") { navigation.currentDestination?.id?.takeIf { it == R.id.nav_user_gallery } }
        val picture = server.baseUrl() + "storage/" + specials[nft].url
        assertEquals(picture, network.getSelfUser(auth).blockingFirst().user!!.profilePicture)
        // The hub refreshes the user and the toolbar when it shows again.
        screen.onBackPressed()
        screen.waitForToolbarPicture(picture)
    }
}
