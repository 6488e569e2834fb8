/*
 * Builds a Google Play services Matter share-device request from the input's payload fields and
 * asks the commissioning client for an IntentSender. On success, that sender is passed through
 * intentSenderFlow to Render, which launches it and routes the activity result to
 * handleShareDeviceResult, where it is only logged. Render must already be in composition and
 * collecting when the sender is emitted, because the flow keeps no replay. Failures at any step
 * are logged and nothing further happens.
 */
package com.ixvetix.primemodels.matterflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.gms.home.matter.Matter
import com.google.android.gms.home.matter.commissioning.CommissioningWindow
import com.google.android.gms.home.matter.commissioning.ShareDeviceRequest
import com.google.android.gms.home.matter.commissioning.SharedDeviceData
import com.google.android.gms.home.matter.common.DeviceDescriptor
import com.google.android.gms.home.matter.common.Discriminator
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterShareDeviceInput
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MatterShareDeviceInteractor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scopeHolder: ScreenScopeHolder
) {
  /**
   * Identity hash used in the log tag so entries from different instances can be told apart.
   */
  private val id = System.identityHashCode(this)

  private companion object {
    // The commissioning window stays open for 900 seconds, which is 15 minutes.
    private const val COMMISSIONING_WINDOW_DURATION_SECONDS = 900L
  }

  /**
   * With no replay or buffer, an IntentSender emitted while no Render collector is active is
   * dropped.
   */
  internal val intentSenderFlow = MutableSharedFlow<IntentSender>()

  fun shareDevice(input: MatterShareDeviceInput) {
    log("shareDevice: disc=${input.payloadDiscriminator}, vid=${input.payloadVendorId}, pid=${input.payloadProductId}")

    // The window is stamped as opening now on the monotonic elapsedRealtime clock, which counts
    // from boot.
    val commissioningWindow =
      CommissioningWindow.Builder()
        .setDiscriminator(Discriminator.forLongValue(input.payloadDiscriminator.toInt()))
        .setPasscode(input.payloadPasscode)
        .setWindowOpenMillis(SystemClock.elapsedRealtime())
        .setDurationSeconds(COMMISSIONING_WINDOW_DURATION_SECONDS)
        .build()

    val deviceDescriptor =
      DeviceDescriptor.Builder()
        .setVendorId(input.payloadVendorId)
        .setProductId(input.payloadProductId)
        .build()

    val shareDeviceRequest =
      ShareDeviceRequest.builder()
        .setCommissioningWindow(commissioningWindow)
        .setDeviceDescriptor(deviceDescriptor)
        .setDeviceName(input.deviceName)
        .build()

    // On failure only the message is logged and nothing is emitted, so the UI receives no signal.
    val client = Matter.getCommissioningClient(context)
    client
      .shareDevice(shareDeviceRequest)
      .addOnSuccessListener { intentSender ->
        log("shareDevice: got IntentSender")
        // emit suspends, so it runs in the screen scope; if that scope is already cancelled, the
        // sender is never delivered.
        scopeHolder.screenScope().launch { intentSenderFlow.emit(intentSender) }
      }
      .addOnFailureListener { exception -> log("shareDevice failed: ${exception.message}") }
  }

  @Composable
  fun Render() {
    log("Render called for MatterShareDeviceInteractor")

    val launcher =
      rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
          result ->
        handleShareDeviceResult(
          resultCode = result.resultCode,
          data = result.data,
        )
      }

    // Collection starts once when Render enters composition and is cancelled when it leaves.
    LaunchedEffect(Unit) {
      // collectLatest drops work for an older sender if a newer one arrives, although launch
      // itself returns immediately.
      intentSenderFlow.collectLatest { intentSender ->
        log("Launching share device IntentSender")
        launcher.launch(IntentSenderRequest.Builder(intentSender).build())
      }
    }
  }

  fun handleShareDeviceResult(resultCode: Int, data: Intent?) {
    // Covers a cancelled dialog or a result with no data; only the result code is logged.
    if (resultCode != Activity.RESULT_OK || data == null) {
      log("shareResult: resultCode=$resultCode")
      return
    }

    try {
      // fromIntent may throw on unexpected intent contents; the catch below turns that into a log
      // entry instead of a crash.
      val sharedDeviceData = SharedDeviceData.fromIntent(data)
      log(
        "shareResult OK: code=<redacted>, " +
          "vid=${sharedDeviceData.vendorId}, pid=${sharedDeviceData.productId}, " +
          "name=${sharedDeviceData.deviceName}, room=${sharedDeviceData.roomName}"
      )
    } catch (e: Exception) {
      log("shareResult OK but parse failed: ${e.message}")
    }
  }

  /**
   * When primelogger is null, the call does nothing.
   */
  internal fun log(msg: String) = primelogger?.d("MatterShareDeviceInteractor-$id", msg)
}
