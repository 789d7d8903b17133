/*
 * Runs the check-in station flow against a simulated Bluetooth station and follows it to the
 * product's result screen. The test signs in, grants location, turns the adapter on, and queues
 * one scan result advertising the station's service. It also registers an interceptor that gives
 * every GATT connection a service holding the RFID characteristic. It then taps through verify to
 * the Bluetooth screen and starts the scan. Last, it marks the one GATT connection as connected
 * and waits for the result screen, its RFID argument and the product name.
 */
package com.dalbetec.android.sevenfriday.blemodule

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BLEManagerTest : AppTest() {

    /**
     * The advertised service UUID; both the scan record and the served GATT service use it, so the
     * app finds the station by it.
     */
    private val stationService = UUID.fromString("7f1d0001-5e7a-4c1b-9a3d-3c6e2b8f0a51")
    /**
     * The characteristic under the station service whose value is the tag id.
     */
    private val rfidCharacteristic = UUID.fromString("7f1d0002-5e7a-4c1b-9a3d-3c6e2b8f0a51")

    @Test
    fun aProductOnTheCheckInStationOpensItsResult() {
        signIn("alice@example.com", "alice-pass-1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)

        // The station advertises its service (128-bit UUID, little-endian) and serves the tag id of
        // the product on it in its RFID characteristic.
        val station = adapter.getRemoteDevice("00:11:22:33:44:55")
        // A 128-bit UUID goes on air least significant byte first, so the low long is written
        // before the high long, each in little-endian order; the 16 bytes are the UUID's usual
        // byte order reversed.
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(stationService.leastSignificantBits).putLong(stationService.mostSignificantBits).array()
        // In this advertising data structure, the length byte 17 counts the type byte plus the 16
        // UUID bytes, and type 7 is the complete list of 128-bit service UUIDs. The RSSI is -50
        // and the timestamp is 0.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(station, ScanRecord.parseFromBytes(byteArrayOf(17, 7) + uuid), -50, 0L))
        // The interceptor runs for each connection the app opens, so whatever GATT object the app
        // gets can discover the station service.
        shadowOf(station).setGattConnectionInterceptor { gatt ->
            val tag = BluetoothGattCharacteristic(rfidCharacteristic, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)
            // These eight bytes return on the result screen as the lowercase hex string the test
            // asserts, two digits per byte.
            tag.value = byteArrayOf(0xe0.toByte(), 0x04, 0x01, 0x50, 0, 0, 0, 0x01)
            shadowOf(gatt).addDiscoverableService(BluetoothGattService(stationService, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(tag) })
        }

        val screen = start(DrawerActivity::class.java).get()
        // Lets the main looper run the drawer's delayed startup work before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val navigation = screen.findNavController(R.id.nav_host_fragment)
        screen.findViewById<View>(R.id.nav_verify).tap()
        screen.findViewById<View>(R.id.buttonScanWithStation).tap()
        // The station button must have moved navigation to the Bluetooth verify screen before the
        // scan is started there.
        assertEquals(R.id.nav_verify_bluetooth, navigation.currentDestination?.id)
        screen.findViewById<View>(R.id.scan_button).tap()

        // The scan must have opened exactly one connection to the advertised station; `single()`
        // at the end relies on that count.
        assertEquals(1, shadowOf(station).bluetoothGatts.size)
        // From this state change on, only the app's callbacks drive service discovery and the
        // read; the test only waits for their effect.
        shadowOf(station).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // The block yields null until the result destination is current.
        waitFor("the result screen") { navigation.currentDestination?.id?.takeIf { it == R.id.nav_result } }
        assertEquals("e004015000000001", navigation.currentBackStackEntry!!.arguments!!.getString("RFID"))
        waitFor("the product's name") { screen.findViewById<TextView>(R.id.watch_serial).text.toString().takeIf { it == "Model M1/01" } }
        // The app must close its GATT connection once the tag is read.
        assertTrue(shadowOf(shadowOf(station).bluetoothGatts.single()).isClosed)
    }
}
