/*
 * Runs one Bluetooth LE read at a time in fixed steps: start() ends any earlier session, checks
 * Bluetooth and location permissions and starts a filtered scan. The first scan result stops the
 * scan and opens a GATT connection; the connected state starts service discovery, discovery starts
 * one characteristic read, and the value read becomes a hex id without spaces. Scan and GATT
 * callbacks are reposted to a main-thread handler and dropped unless their scanner or gatt is
 * still current, so events from a cancelled session do nothing. Every failure goes through fail(),
 * which tears the session down before telling the callback. initialize() must run before start(),
 * or start() reports readError.
 */
package com.dalbetec.android.sevenfriday.blemodule

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.util.NfcHelper
import java.util.UUID

/**
 * Bluetooth LE client for a shop's check-in station: scans for the station, connects, reads the
 * RFID of the product placed on it and reports it as a hex string. One session at a time; every
 * callback to the UI runs on the main thread. start() is called on the main thread.
 */
class BLEManager private constructor() {

    /**
     * connectedToReader comes between the scan and the read result; onStopBLEScan fires once for
     * each scan that actually started.
     */
    interface RFIDReadCallback {
        fun connectedToReader()
        fun readError()
        fun readSuccess(id: String?)
        fun onStartBLEScan()
        fun onStopBLEScan()
    }

    companion object {
        private const val TAG = "BLEManager"

        // The check-in station's GATT service and its characteristic that holds the RFID of the
        // product on the station.
        private val STATION_SERVICE_UUID: UUID = UUID.fromString("7f1d0001-5e7a-4c1b-9a3d-3c6e2b8f0a51")
        private val RFID_CHARACTERISTIC_UUID: UUID = UUID.fromString("7f1d0002-5e7a-4c1b-9a3d-3c6e2b8f0a51")

        /**
         * The timeout covers the whole session, connection and read included, not only the scan;
         * cancelSession removes it on success or failure.
         */
        private const val SCAN_TIMEOUT_MS = 20_000L

        /** The request code DrawerActivity.onRequestPermissionsResult handles. */
        const val PERMISSION_REQUEST_CODE = 0

        /**
         * Always returns the same instance, created on first use when the JVM initializes Holder.
         */
        @JvmStatic
        fun getInstance(): BLEManager = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = BLEManager()
    }

    /**
     * Every callback step is posted here, so session state changes only on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept from initialize() for permission checks, as connectGatt's context, and for the
     * timeout's DrawerActivity check.
     */
    private var activity: Activity? = null
    private var adapter: BluetoothAdapter? = null
    private var callback: RFIDReadCallback? = null
    /**
     * Non-null only while scanning; scan callbacks check it so results arriving after stopScan are
     * ignored.
     */
    private var scanner: BluetoothLeScanner? = null
    /**
     * Non-null only while a connection is current; onMain compares against it to drop steps from
     * closed connections.
     */
    private var gatt: BluetoothGatt? = null

    /**
     * When the activity is a DrawerActivity it shows its own timeout UI and readError is not
     * called; the callback is kept for the next start().
     */
    private val timeout = Runnable {
        Log.d(TAG, "No station answered within ${SCAN_TIMEOUT_MS / 1000} s")
        stopScan()
        closeGatt()
        val drawer = activity as? DrawerActivity
        if (drawer != null) drawer.setTimeoutUI() else callback?.readError()
    }

    /** Keeps the activity and the Bluetooth adapter, and asks (request code 0) for missing permissions. */
    fun initialize(activity: Activity) {
        this.activity = activity
        adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        // Only missing permissions are requested; the answer is not awaited here, which is why
        // start() checks them again.
        val missing = requiredPermissions().filterNot { granted(activity, it) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), PERMISSION_REQUEST_CODE)
        }
    }

    /** Scans for the station (for at most SCAN_TIMEOUT_MS) and reads the RFID on it. */
    fun start(callback: RFIDReadCallback) {
        // Runs before the new callback is stored, so an earlier scan being stopped fires
        // onStopBLEScan on the previous callback.
        cancelSession()
        this.callback = callback
        val activity = activity
        // bluetoothLeScanner is null when Bluetooth is off.
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
        // A missing activity, Bluetooth that is off or a missing permission reports readError
        // through the handler, after start() has returned, and starts no scan.
        if (activity == null || scanner == null || !requiredPermissions().all { granted(activity, it) }) {
            handler.post { callback.readError() }
            return
        }
        // Only devices advertising the station's service UUID produce scan results.
        val filters = listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(STATION_SERVICE_UUID)).build())
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(filters, settings, scanCallback)
        this.scanner = scanner
        callback.onStartBLEScan()
        handler.postDelayed(timeout, SCAN_TIMEOUT_MS)
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The first result wins: connect() clears scanner, so results already queued fail the
            // check and are dropped.
            handler.post { if (scanner != null) connect(result.device) }
        }

        override fun onScanFailed(errorCode: Int) {
            Log.w(TAG, "Scan failed: $errorCode")
            handler.post { if (scanner != null) fail() }
        }
    }

    private fun connect(device: BluetoothDevice) {
        stopScan()
        val context = activity ?: return fail()
        // gatt is assigned before any GATT step runs, because those steps are posted to this same
        // main thread and compare against it.
        gatt = device.connectGatt(context, false, gattCallback)
        if (gatt == null) fail()
    }

    // Runs on a Binder thread; each step goes to the main thread and is dropped once its session is over.
    private val gattCallback = object : BluetoothGattCallback() {
        // Success with STATE_CONNECTED starts discovery; a disconnect or any non-success status
        // ends the session; other states, such as connecting, are ignored.
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = onMain(g) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices()) fail()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                fail()
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = onMain(g) {
            val characteristic = g.getService(STATION_SERVICE_UUID)?.getCharacteristic(RFID_CHARACTERISTIC_UUID)
            // A failed discovery and a station lacking the expected service or characteristic both
            // end the session.
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) return@onMain fail()
            callback?.connectedToReader()
            if (!g.readCharacteristic(characteristic)) fail()
        }

        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // The value is taken on the callback thread, so the main-thread step works on the
            // value delivered with this callback.
            val value = c.value
            onMain(g) { onRead(value, status) }
        }
    }

    private fun onRead(value: ByteArray?, status: Int) {
        // A failed read, a missing value or an empty one counts as failure.
        if (status != BluetoothGatt.GATT_SUCCESS || value == null || value.isEmpty()) return fail()
        // Any spaces in getHex's output are removed, giving one unbroken id string.
        val id = NfcHelper().getHex(value).replace(" ", "")
        val callback = callback
        // The session is torn down before readSuccess; if the callback calls start() again, that
        // new session is not cancelled afterwards.
        cancelSession()
        callback?.readSuccess(id)
    }

    private fun onMain(g: BluetoothGatt, step: () -> Unit) {
        handler.post { if (g === gatt) step() }
    }

    /**
     * Same order as onRead: tear down first, then readError, so a restart from inside the callback
     * survives.
     */
    private fun fail() {
        val callback = callback
        cancelSession()
        callback?.readError()
    }

    private fun cancelSession() {
        // The timeout is removed first so it cannot fire on a session being torn down; with no
        // session active each step does nothing.
        handler.removeCallbacks(timeout)
        stopScan()
        closeGatt()
    }

    private fun stopScan() {
        val scanner = scanner ?: return
        // scanner is cleared before stopping, so results already posted to the handler see null.
        this.scanner = null
        scanner.stopScan(scanCallback)
        callback?.onStopBLEScan()
    }

    private fun closeGatt() {
        val gatt = gatt ?: return
        this.gatt = null
        // After close the object cannot be reused, so each session gets a fresh connection from
        // connectGatt.
        gatt.disconnect()
        gatt.close()
    }

    /**
     * Both location permissions must be granted before a scan starts; no other permission is
     * checked.
     */
    private fun requiredPermissions() =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
