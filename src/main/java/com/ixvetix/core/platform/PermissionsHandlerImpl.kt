/*
 * Answers Android runtime permission checks and requests for each Permission value, mapping it to
 * one or more manifest permission names that depend on the OS version. A request needs an activity
 * or fragment attached through attachToUI first. The handler holds that activity or fragment
 * weakly, stores the callback under a newly incremented request code and passes the request to the
 * platform. The host must forward the platform result to onPermissionsResult with the same code.
 * That method reports each returned name to the stored callback as a Permission and then drops the
 * callback. Rationale checks also need an attached UI.
 */
package com.ixvetix.core.platform

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.ixvetix.common.logging.Log
import com.ixvetix.core.Permission
import com.ixvetix.core.PermissionRequestResult
import com.ixvetix.core.PermissionsHandler
import com.ixvetix.core.PermissionsRequestCallback
import java.lang.ref.WeakReference

class PermissionsHandlerImpl(val context: Context) : PermissionsHandler() {

    /**
     * Weakly held so the handler does not keep the screen alive; requestPermissions and rationale
     * checks prefer this over fragment when both still resolve.
     */
    var activity: WeakReference<Activity>? = null

    var fragment: WeakReference<Fragment>? = null

    /**
     * Pending callbacks keyed by request code; an entry is removed once onPermissionsResult has
     * reported its results.
     */
    val callbacks = SparseArray<PermissionsRequestCallback>()

    /**
     * Last code handed out; it is incremented before use, so the first request gets 1.
     */
    var requestCode = 0

    override fun hasPermission(permission: Permission): Boolean {
        val permissionsResult = PackageManager.PERMISSION_GRANTED
        return when (permission) {
            // Location checks coarse access on S and later and fine access before, so Location
            // counts as granted with approximate access only, while PreciseLocation checks fine
            // access.
            Permission.Location,
            Permission.PreciseLocation -> ActivityCompat.checkSelfPermission(context,
                getSinglePermissionName(permission)
            ) == permissionsResult
            Permission.BackgroundLocation -> ActivityCompat.checkSelfPermission(context,
                getSinglePermissionName(permission)
            ) == permissionsResult
            // On S and later both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted; earlier
            // versions check the single BLUETOOTH permission.
            Permission.Bluetooth -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                        permissionsResult) and
                        (ActivityCompat
                            .checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
                                permissionsResult)
            } else {
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) ==
                        permissionsResult
            }
            Permission.LocalNetwork -> {
                // No runtime permission is needed for the local network
                true
            }
        }
    }

    override fun isPermissionDeniedForever(permission: Permission): Boolean {
        // A granted permission shows no rationale either, so it is checked first.
        return !hasPermission(permission) && when (permission) {
            // Rationale lookups throw IllegalStateException when no UI is attached, but a granted
            // permission returns false before reaching them.
            Permission.Location,
            Permission.PreciseLocation -> !shouldShowRequestPermissionRationale(getSinglePermissionName(permission))
            Permission.BackgroundLocation -> !shouldShowRequestPermissionRationale(getSinglePermissionName(permission))
            Permission.Bluetooth -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Denied forever only when neither Bluetooth permission would show a
                    // rationale.
                    !(shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) or
                            shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT))
                } else {
                    !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH)
                }
            }
            Permission.LocalNetwork -> {
                false
            }
        }
    }

    override fun requestPermissions(
        permission: Permission,
        callback: PermissionsRequestCallback
    ) {
        Log.getGlobalLogger().d("PermissionsHandler", "requestPermissions: $permission")
        // Checked before anything is stored, so a failed call leaves no orphan callback.
        if (!isAttachedToUI()) {
            throw IllegalStateException("Not attached to UI (forgot to call attachToUI()?)")
        }

        // Example: after two earlier requests the code becomes 3, and the callback is stored under
        // 3 before the request is sent, so a result for 3 finds it.
        val rqc = ++requestCode
        callbacks.put(rqc, callback)

        // The fragment is used only when the activity is unset or has been collected.
        activity?.get()?.let {
            ActivityCompat.requestPermissions(it, getPermissionNames(permission), rqc)
        } ?: fragment?.get()?.let {
            it.requestPermissions(getPermissionNames(permission), rqc)
        }
    }

    /**
     * Throws while an activity or fragment is still live; call deattachFromUI first.
     */
    fun attachToUI(activity: Activity) {
        if (isAttachedToUI()) throw IllegalStateException()
        this.activity = WeakReference(activity)
    }

    fun attachToUI(fragment: Fragment) {
        if (isAttachedToUI()) throw IllegalStateException()
        this.fragment = WeakReference(fragment)
    }

    /**
     * Pending callbacks are kept, so a result that arrives after detaching is still delivered.
     */
    fun deattachFromUI() {
        activity = null
        fragment = null
    }

    /**
     * The callback fires once per returned name. A Bluetooth request on S and later calls
     * onResults twice with Permission.Bluetooth, and a Location request calls it for
     * PreciseLocation and Location. Unknown request codes are ignored.
     */
    fun onPermissionsResult(requestCode: Int, result: HashMap<String, PermissionRequestResult>) {
        callbacks.get(requestCode)?.let { cb ->
            val permissionNames = result.keys.toTypedArray()
            for (k in permissionNames) {
                cb.onResults(getPermissionByName(k), result[k])
            }
            // Removed only after every result is reported, so a repeated result for the same code
            // is ignored.
            callbacks.remove(requestCode)
        }
    }

    private fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        if (!isAttachedToUI()) throw IllegalStateException("Not attached to UI (forgot to call attachToUI()?)")

        activity?.get()?.let { activity ->
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        fragment?.get()?.let { fragment ->
            return fragment.shouldShowRequestPermissionRationale(permission)
        }

        // Reached only if both references were collected after the attachment check; true makes
        // isPermissionDeniedForever answer false.
        return true
    }

    /**
     * A collected activity or fragment counts as detached, which also lets attachToUI accept a new
     * one.
     */
    fun isAttachedToUI() = activity?.get() != null || fragment?.get() != null

    private fun getPermissionNames(permission: Permission): Array<String> = when (permission) {
        Permission.Location,
        Permission.PreciseLocation -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Asking for fine and coarse together on S and later lets the system grant
                // approximate access alone.
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        Permission.BackgroundLocation -> arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Permission.Bluetooth -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            } else {
                arrayOf(Manifest.permission.BLUETOOTH)
            }
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Callers handle Bluetooth themselves; any value other than the three location kinds throws
     * IllegalArgumentException.
     */
    private fun getSinglePermissionName(permission: Permission) = when (permission) {
        Permission.Location -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.ACCESS_COARSE_LOCATION
            } else {
                Manifest.permission.ACCESS_FINE_LOCATION
            }
        }
        Permission.PreciseLocation -> Manifest.permission.ACCESS_FINE_LOCATION
        Permission.BackgroundLocation -> Manifest.permission.ACCESS_BACKGROUND_LOCATION
        else -> throw IllegalArgumentException()
    }

    /**
     * Reverses the request mapping: all three Bluetooth names map to Bluetooth, and any other name
     * throws IllegalArgumentException.
     */
    private fun getPermissionByName(permission: String) = when (permission) {
        Manifest.permission.ACCESS_FINE_LOCATION -> Permission.PreciseLocation
        Manifest.permission.ACCESS_COARSE_LOCATION -> Permission.Location
        Manifest.permission.ACCESS_BACKGROUND_LOCATION -> Permission.BackgroundLocation
        Manifest.permission.BLUETOOTH -> Permission.Bluetooth
        Manifest.permission.BLUETOOTH_CONNECT -> Permission.Bluetooth
        Manifest.permission.BLUETOOTH_SCAN -> Permission.Bluetooth
        else -> throw IllegalArgumentException()
    }
}
