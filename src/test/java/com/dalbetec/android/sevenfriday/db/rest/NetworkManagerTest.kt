package com.dalbetec.android.sevenfriday.db.rest

import com.dalbetec.android.sevenfriday.TestBackend
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    private lateinit var network: NetworkManager

    @Before
    fun setUp() {
        TestBackend.server.reset()
        network = NetworkManager.getInstance()
    }

    private fun serverMessage(call: () -> Any): String? {
        val error = runCatching { call() }.exceptionOrNull()
        assertTrue("expected an HTTP error, got $error", error is HttpException)
        val body = (error as HttpException).response()?.errorBody()?.string()
        return Gson().fromJson(body, ServerErrorResponse::class.java).message
    }

    @Test
    fun registerLogInAndReadTheOwnUserWithTheToken() {
        val registered = network.registration("Ann", "ann@example.com", "secret-1", true).blockingFirst()
        val token = network.login("ann@example.com", "secret-1").blockingFirst().token
        assertTrue(registered.token != null && token != null)

        val user = network.getSelfUser("Bearer$token").blockingFirst().user!!
        assertEquals("ann@example.com", user.email)
        assertEquals("Ann", user.name)

        val taken = serverMessage { network.registration(null, "ann@example.com", "other-pw-2", false).blockingFirst() }
        assertTrue(taken!!.isNotBlank())
    }

    @Test
    fun aWrongPasswordComesBackAsTheServersMessage() {
        val message = serverMessage { network.login("alice@example.com", "wrong-password").blockingFirst() }
        assertTrue(message!!.isNotBlank())
        assertTrue(serverMessage { network.getSelfUser("Bearer").blockingFirst() }!!.isNotBlank())
    }

    @Test
    fun aScannedProductIsAddedToTheUserOnce() {
        val auth = "Bearer" + network.login("bob@example.com", "bob-pass-2").blockingFirst().token
        val product = network.checkRFID("application/json", "e004015000000001").blockingFirst().products!!
        assertEquals(1, product.id)

        network.addProduct(auth, "application/json", "e004015000000001").blockingFirst()
        assertTrue(serverMessage { network.addProduct(auth, "application/json", "e004015000000001").blockingFirst() }!!.isNotBlank())
        val owned = network.getSelfUser(auth).blockingFirst().user!!.myProducts!!
        assertEquals(listOf(1), owned.map { it.productId })
    }

    @Test
    fun likesAreCountedPerUserOnTheTravelBook() {
        val author = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        val text = { value: String -> value.toRequestBody("text/plain".toMediaType()) }
        val image = MultipartBody.Part.createFormData("image", "trip.png", ByteArray(8).toRequestBody("image/png".toMediaType()))
        network.addTravelBookEntry(author, text("1"), null, text("Switzerland"), text("Lake"), text("2026-06-01"), image).blockingFirst()

        val auth = "Bearer" + network.login("bob@example.com", "bob-pass-2").blockingFirst().token
        val entry = network.getTravelBookEntries(auth, 1).blockingFirst().data.travelBookEntries.first()
        assertEquals("Lake", entry.text)

        network.addLike(auth, "travel-book-entry", entry.id).blockingFirst()
        val liked = network.getTravelBookEntries(auth, 1).blockingFirst().data.travelBookEntries.first { it.id == entry.id }
        assertEquals(entry.likesCount + 1, liked.likesCount)
        assertTrue(liked.isLiked)

        network.deleteLike(auth, "travel-book-entry", entry.id).blockingFirst()
        val unliked = network.getTravelBookEntries(auth, 1).blockingFirst().data.travelBookEntries.first { it.id == entry.id }
        assertEquals(entry.likesCount, unliked.likesCount)
    }
}
