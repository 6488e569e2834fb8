/*
 * Fragment in the scripted provisioning flow that scans a QR code with the back camera through
 * CameraX and reports success or failure to a scoped QrCodeRobotSetupViewModel. It must be created
 * through newInstance, since only there is the view model attached. onActivityCreated builds the
 * preview and info layout and starts the camera, asking for camera permission first if needed.
 * View-state changes are observed between onStart and onStop. A state carrying an alertDialog is
 * shown as a non-cancelable dialog whose buttons call back into the view model or restart the
 * camera.
 */
package com.ixvetix.home.ui.provisioning

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.QrCodeRobotSetupViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.scriptednavigation.ScriptedFragment
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrCodeRobotSetupScreen : ScriptedScreen() {

    companion object {
        fun newInstance(screenData: StandardScreenData, scopeId: String): QrCodeRobotSetupScreen {
            val fragment = QrCodeRobotSetupScreen()
            // Screen data is set before the arguments bundle is built from it
            fragment.screenData = screenData
            // viewModel is a lateinit assigned only here, so reading it earlier throws; the as
            // cast throws ClassCastException if the factory returns another type.
            val viewModel = RegistryService.getInstance().viewModelFactory.getViewModel(QrCodeRobotSetupViewModel.getTypeName(), scopeId) as QrCodeRobotSetupViewModel
            fragment.viewModel = viewModel
            fragment.arguments = ScriptedScreen.createBundle(screenData, null, null)
            return fragment
        }
    }

    /**
     * Maps navigation events onto the view model: cancel and finish both report
     * navigationCanceled, back reports navigationBackedOutOf, and screen changes are ignored.
     */
    private inner class ScriptedNavStateChangeListener : ScriptedFragment.NavigationStateChangeListener {
        override fun onScreenChanged(screen: ScriptedScreen) {
        }

        override fun onCancel() {
            viewModel.navigationCanceled()
        }

        override fun onBack() {
            viewModel.navigationBackedOutOf()
        }

        override fun onFinish() {
            viewModel.navigationCanceled()
        }
    }

    private val LOG_TAG = "QrCodeRobotSetupScreen"
    private lateinit var viewModel: QrCodeRobotSetupViewModel
    private lateinit var barcodePreview: PreviewView

    private val actionHandler = ViewModelActionHandler()
    private var mLog: ILogger = Log.getGlobalLogger()
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. A grant retries startCamera, which then passes its
     * permission check; a denial counts as a failed scan.
     */
    private val permissionsResultCallback: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            startCamera()
        } else {
            viewModel.qrScanningDidFail()
        }
    }

    /**
     * Shows alert dialogs from view-state changes; a change is ignored when there is no current
     * state or the state has no alertDialog.
     */
    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val currentState = viewModel.currentState()
            if (null == currentState ||
                    null == currentState.alertDialog) {
                return
            }
            val context = requireContext()
            val title = currentState.alertDialog.title?.formatString(context)
            val message = currentState.alertDialog.message?.formatString(context)
            var positiveButton: Pair<String, DialogInterface.OnClickListener>? = null
            if (null != currentState.alertDialog.positiveActionText) {
                val ctx = requireContext()
                val buttonText = currentState.alertDialog.positiveActionText
                // A null text or an unresolved resource gives an empty button label; the button is
                // still added.
                var buttonTextString = ""
                if (null != buttonText) {
                    buttonTextString = DynamicResourcesUtils.getString(ctx, buttonText) ?: ""
                }
                positiveButton = Pair(
                    buttonTextString,
                    DialogInterface.OnClickListener { dialog, _ ->
                        if (viewModel.currentState().configuration == "AppFlipConfiguration") {
                            viewModel.alertPositiveButtonPressed()
                        } else {
                            startCamera()
                        }
                    })
            }
            var negativeButton: Pair<String, DialogInterface.OnClickListener>? = null
            if (null != currentState.alertDialog.negativeActionText) {
                val ctx = requireContext()
                val buttonText = currentState.alertDialog.negativeActionText
                var buttonTextString = ""
                if (null != buttonText) {
                    buttonTextString = DynamicResourcesUtils.getString(ctx, buttonText) ?: ""
                }
                negativeButton = Pair(
                    buttonTextString,
                    DialogInterface.OnClickListener { dialog, which ->
                        viewModel.alertNegativeButtonPressed()
                    })
            }

            val alertDialog = AlertDialogFragment.newInstance(title, message, "", positiveButton, null, negativeButton)
            // Not cancelable, so back presses and outside taps cannot dismiss it and the user must
            // pick a button.
            alertDialog.isCancelable = false
            // showNow commits the transaction synchronously, so the dialog is added before this
            // callback returns.
            alertDialog.showNow(parentFragmentManager, "alertDialogFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A single thread for image analysis keeps frames off the main thread and handles them one
        // at a time; it is shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val baseContainer = LinearLayout(requireContext())
        baseContainer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        baseContainer.orientation = LinearLayout.VERTICAL
        barcodePreview = PreviewView(requireContext())
        barcodePreview.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        baseContainer.addView(barcodePreview)
        val infoView = InfoViewTemplate(requireContext())
        // Without screen data, the info view is populated with null.
        val infoData = if (null != screenData) StandardScreenData.toInfoViewTemplateData(screenData!!) else null
        infoView.populateView(infoData, null)
        baseContainer.addView(infoView)
        // screenFrame is nullable; without it the layout is not attached, but the camera still
        // starts.
        screenFrame?.addView(baseContainer)
        // barcodePreview is assigned above, so startCamera can connect the preview surface.
        startCamera()
    }

    override fun onStart() {
        super.onStart()
        // Because observing happens only between onStart and onStop, dialogs appear only while the
        // screen is started.
        viewModel.registerObserver(actionHandler)
    }

    override fun onStop() {
        super.onStop()
        viewModel.unregisterObserver(actionHandler)
    }

    private fun startCamera() {
        // Without permission this only launches the request; permissionsResultCallback calls
        // startCamera again once it is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
            // The listener runs on the main executor after the provider future completes, so get()
            // returns without blocking.
            cameraProviderFuture.addListener({
                // Used to bind the lifecycle of cameras to the lifecycle owner
                val cameraProvider = cameraProviderFuture.get()

                // Preview
                val preview = Preview.Builder()
                    .build()
                    .also {
                        it.setSurfaceProvider(barcodePreview.getSurfaceProvider())
                    }

                val imageAnalysis = ImageAnalysis.Builder().build().also {
                    // The analyzer runs on cameraExecutor. On a barcode, the camera is unbound
                    // first so it stops delivering frames, and then the code goes to the view
                    // model.
                    it.setAnalyzer(cameraExecutor, BarcodeAnalyzer({ barcode ->
                        cameraProvider.unbindAll()
                        viewModel.qrScanningSucceeded(barcode)
                    }, {
                        viewModel.qrScanningDidFail()
                    }))
                }

                // Select back camera as a default
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                // unbindAll clears use cases left from an earlier call, as when the dialog's
                // positive button restarts scanning. bindToLifecycle ties the camera to this
                // fragment's lifecycle. A binding failure is only logged.
                try {
                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll()

                    // Bind use cases to camera
                    cameraProvider.bindToLifecycle(
                        this, cameraSelector, preview, imageAnalysis)

                } catch(exc: Exception) {
                    mLog.e(LOG_TAG, "Binding failed! :(", exc)
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        } else {
            permissionsResultCallback.launch(Manifest.permission.CAMERA)
        }
    }
}
