/*
 * Fragment that shows a server-driven form held by a GenericFormViewModel as a list of content
 * blocks, with an optional header image, text input and footer buttons. onViewCreated creates or
 * reuses the view model keyed by use case type and scope id, and onResume registers an observer
 * and calls load. Each state change for the matching scope is pulled with currentState and passed
 * to handleViewState. That method either shows a dialog or renders the form, a toast and
 * accessibility focus. User actions on rows, sliders, text input and footer buttons go back to the
 * view model by section and row index. onPause unregisters the observer, and onDestroyView
 * destroys the view model only when this fragment created it.
 */
package com.ixvetix.home.generics.genericForm

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.descriptors.ButtonComponentDescriptor
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.AnimatedToast
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.textinput.TextInputDescriptor
import com.ixvetix.common.ui.view.textinput.TextInputListener
import com.ixvetix.common.ui.view.textinput.TextInputValidator
import com.ixvetix.core.ButtonType
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormViewModel
import com.ixvetix.core.GenericFormViewState
import com.ixvetix.core.ResourceType
import com.ixvetix.core.RowWidgetType
import com.ixvetix.core.ToastDuration
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.contentblock.ContentBlockFragment
import com.ixvetix.home.extensions.imageResource
import com.ixvetix.home.extensions.toContentBlockData

/**
 * When useExistingViewModel is true, the fragment looks up a view model that already exists
 * instead of creating one, never destroys it, and ignores ShowDialog states.
 */
open class GenericFormFragment(
    val useExistingViewModel: Boolean = false
) : ContentBlockFragment() {

    /**
     * These three values go through FragmentArgumentDelegate, and newInstance sets all of them;
     * createViewModel does nothing if useCaseType or scopeId is empty.
     */
    protected var assetIds: ArrayList<String> by FragmentArgumentDelegate()
    protected var useCaseType: String by FragmentArgumentDelegate()
    protected var scopeId: String by FragmentArgumentDelegate()
    /**
     * Null until createViewModel succeeds and again after onDestroyView, so every use goes through
     * a safe call.
     */
    protected var genericFormViewModel: GenericFormViewModel? = null

    private val genericFormViewModelCallback: CoreViewModelCallback =
        object : CoreViewModelCallback() {
            // Notifications whose identifier is null or has another scopeId are ignored; on a
            // match the state is read from the view model rather than taken from the callback.
            override fun onViewStateChanged(coreViewModelIdentifier: CoreViewModelIdentifier?) {
                if (coreViewModelIdentifier?.scopeId == scopeId) {
                    genericFormViewModel?.currentState()
                        ?.let { formViewState ->
                            handleViewState(formViewState)
                        }
                }
            }
        }

    private val genericFormViewModelCompletionCallback =
        object : CoreViewModelCompletionCallback() {
            // A completion is acted on only when its scopeId matches this fragment and at least
            // one asset id was supplied.
            override fun onComplete(result: CoreViewModelCompletionResult?) {
                if (result != null && result.scopeId == scopeId &&
                        assetIds.isNotEmpty()) {
                            handleCompletion(result)
                        }
            }
        }

    /**
     * Guards the toolbar accessibility focus so it happens on the first Ready state only, not on
     * every re-render.
     */
    private var isReadyConfigurationCompletedOnce = false

    companion object {

        /**
         * Builds a plain instance, sets the three delegated arguments, sets pageTitle to 0 and
         * stores screenTitle under ARG_SCREEN_TITLE, creating the arguments Bundle if none exists
         * yet.
         */
        @JvmStatic
        fun newInstance(
            assetIds: ArrayList<String>,
            useCaseType: String,
            scopeId: String,
            screenTitle: String
        ): GenericFormFragment =
            GenericFormFragment().apply {
                this.assetIds = assetIds
                this.scopeId = scopeId
                this.useCaseType = useCaseType
                this.pageTitle = 0
                (arguments ?: Bundle().also { arguments = it })
                    .putString(ARG_SCREEN_TITLE, screenTitle)
            }

        private const val ARG_SCREEN_TITLE = "generic_form_screen_title"
    }

    /**
     * Reads the component type and payload strings from the completion payload, with "" as the
     * default for each, asks the shared registry to create a component for the asset ids, and
     * starts it with the host activity.
     */
    open fun handleCompletion(completionResult: CoreViewModelCompletionResult) {
        val componentType =
            completionResult.payload().stringValue("component-type", "")
        val payload =
            completionResult.payload().stringValue("payload", "")

        val completionComponent =
            CommonUIComponentRegistry.getInstance().let { uiComponentRegistry: CommonUIComponentRegistry ->
                uiComponentRegistry.createComponent(
                    assetIds,
                    componentType!!,
                    payload!!
                )
            }
        completionComponent.start(requireActivity())
    }

    /**
     * The title is changed only when the form has a title and it formats to a non-null string;
     * otherwise the current title, for example the newInstance screen title, stays.
     */
    open fun setFormTitle(data: GenericForm) {
        data.title?.formatString(requireContext())?.let {
            setTitle(it)
        }
    }

    /**
     * Only descriptors of type Image produce a header; the view spans the full width, wraps its
     * height, keeps the image aspect ratio through adjustViewBounds and is centered.
     */
    open fun setFormHeaderImage(data: GenericForm) {
        data.headerImage?.let { resourceDescriptor ->
            if (resourceDescriptor.type == ResourceType.Image) {
                ImageView(context).also {
                    it.setImageResource(requireContext().imageResource(resourceDescriptor))
                    it.adjustViewBounds = true
                    it.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }.let {
                    addHeaderView(it)
                }
            }
        }
    }

    /**
     * Only the first section is rendered, and an empty section list leaves the screen untouched.
     * If any row in that section is a Slider, the whole section becomes one block; otherwise each
     * row becomes its own block. For example, a first section of three rows with one slider gives
     * one block built from row 0 with three slider entries. Three rows without a slider give three
     * blocks.
     */
    open fun renderForm(container: ViewGroup, data: GenericForm) {
        if (data.sections.isEmpty()) {
            return
        }

        // Taking the rows of the first section is safe here because the empty check above returned
        // early.
        val isSlider = data.sections
            .map {
                it.rows
            }
            .first()
            .any {
                it.widgetType == RowWidgetType.Slider
            }

        val rowsCount = if (isSlider) 1 else data.sections.first().rows.size
        val rows = (0 until rowsCount).map { index ->
            val row = data.sections.first().rows[index]
            row.toContentBlockData(
                requireContext(),
                container,
                object : ContentBlockActionHandler {
                    // Section index 0 is passed because only the first section is ever shown;
                    // index is the row position captured for this block.
                    override fun onBlockClickAction() {
                        super.onBlockClickAction()
                        // do not register action for slider
                        if (isSlider) {
                            return
                        }
                        genericFormViewModel?.rowSelected(0, index)
                    }

                    // The change is forwarded only when shouldRefreshFormOnAction allows it, which
                    // by default is always.
                    override fun onSelectionValueChanged(isSelected: Boolean) {
                        super.onSelectionValueChanged(isSelected)
                        if (shouldRefreshFormOnAction(
                                row.uid,
                                row.widgetType,
                                isSelected
                            )
                        ) {
                            onRowSelectionChanged(
                                index,
                                row.uid,
                                row.widgetType,
                                isSelected
                            )
                        }
                    }

                    // Reports which option the user picked within this row, again in section 0.
                    override fun onSelectionIndexChanged(selectionIndex: Int) {
                        super.onSelectionIndexChanged(selectionIndex)
                        genericFormViewModel?.singleSelectionChanged(
                            0,
                            index,
                            selectionIndex
                        )
                    }
                }
            ).apply {
                // For a slider the block keeps the handler of row 0 but loses its title and its
                // own selection values. Each row of the section is added as a slider entry titled
                // with that row's title, with the section title as secondary text and the row's
                // selectionState as its start value, where null counts as false.
                if (isSlider) {
                    this.selectionValues.clear()
                    val context = requireContext()
                    this.title = ""
                    val sliderTitle = data.sections
                        .first()
                        .title?.formatString(context)
                    data.sections
                        .first()
                        .rows
                        .forEachIndexed { sliderIndex, sliderRow ->
                            this.selectionValues.add(
                                ContentBlockData(
                                    title = sliderRow.title.formatString(context),
                                    secondaryText = sliderTitle,
                                    accessories = arrayListOf(
                                        ContentBlockAccessory(
                                            type = ContentBlockAccessoryType.SLIDER
                                        )
                                    ),
                                    isSelected = sliderRow.selectionState ?: false,
                                    actionHandler = object : ContentBlockActionHandler {
                                        override fun onSelectionValueChanged(isSelected: Boolean) {
                                            super.onSelectionValueChanged(isSelected)
                                            // Only a switch to selected is reported, and it uses
                                            // the slider entry's own row index, not the index of
                                            // the enclosing block.
                                            if (true == isSelected) {
                                                genericFormViewModel?.rowSelected(
                                                    0, sliderIndex
                                                )
                                            }
                                        }
                                    }
                                )
                            )
                        }
                }
            }
        }

        // The text input, if the first section has any TextInput row, is attached at position 0 of
        // the list; otherwise the list carries no text input.
        ContentBlockListData(
            contentBlocks = rows.toTypedArray(),
            textInput = buildTextInputDescriptorIfNecessary(data)?.let { textInputDescriptor ->
                Pair(0, textInputDescriptor)
            }?.let {
                listOf(it)
            } ?: emptyList()
        ).let { rowData ->
            rowData.showTopDivider = true
            rowData
        }.let { contentBlockListData ->
            showContentBlocks(contentBlockListData)
        }

        // Footer buttons are built after the content blocks on every render.
        showFooterIfNecessary(data)
    }

    /**
     * For SingleSelection rows only a change to selected reaches the view model, so deselecting an
     * option sends nothing. For every other row type both selecting and deselecting call
     * rowSelected.
     */
    open fun onRowSelectionChanged(
        index: Int,
        rowId: String,
        rowType: RowWidgetType,
        selectionValue: Boolean) {
            if (rowType == RowWidgetType.SingleSelection) {
                if (selectionValue) {
                    genericFormViewModel?.rowSelected(0, index)
                }
            } else {
                genericFormViewModel?.rowSelected(0, index)
            }
    }

    /**
     * Hook for subclasses to filter which selection changes reach onRowSelectionChanged; this
     * default lets every change through.
     */
    open fun shouldRefreshFormOnAction(rowId: String, rowType: RowWidgetType, selectionValue: Boolean): Boolean {
        return true
    }

    /**
     * Returns null when the first section has no TextInput row; sectionIndex and rowIndex are only
     * used by the done-action listener, while validators and initial text come from the form's
     * first section.
     */
    protected fun getTextInputIfNecessary(data: GenericForm, index: Int, sectionIndex: Int,
                                          rowIndex: Int): Pair<Int, TextInputDescriptor>? {
        return buildTextInputDescriptorIfNecessary(data, sectionIndex, rowIndex)?.let {
             Pair(index, it)
        }
    }

    /**
     * Always returns a pair, because the row-based builder always creates a descriptor, even for a
     * row without text input settings.
     */
    protected fun getTextInputIfNecessary(data: GenericFormRow, index: Int, sectionIndex: Int,
                                          rowIndex: Int): Pair<Int, TextInputDescriptor> {
        return buildTextInputDescriptorIfNecessary(data, sectionIndex, rowIndex).let {
            Pair(index, it)
        }
    }

    /**
     * Hook that supplies the extra payload sent with a footer button press; null by default.
     */
    open fun getFooterActionPayload(buttonId: Int): String? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A screen title passed to newInstance is shown until the form supplies its own.
        arguments?.getString(ARG_SCREEN_TITLE)?.let {
            setTitle(it)
        }

        // The starting state is the string saved under the view model's type name when the
        // fragment is being restored, and "DEFAULT_VIEW_STATE" in every other case.
        val defaultViewState =
                if (savedInstanceState != null) {
                    savedInstanceState.getString(GenericFormViewModel.getTypeName()) ?: "DEFAULT_VIEW_STATE"
                } else {
                    "DEFAULT_VIEW_STATE"
                }

        createViewModel(defaultViewState)
    }

    /**
     * Leaves the view model null, without an error, when use case type or scope id is empty.
     * Otherwise, if lookup or creation returns nothing or a different type, it throws
     * IllegalArgumentException after the null-safe delegate call.
     */
    private fun createViewModel(defaultState: String) {
        if (useCaseType.isEmpty()) {
            return
        }
        if (scopeId.isEmpty()) {
            return
        }

        // The reuse path does not pass the completion callback, so completions are only observed
        // for view models this fragment creates.
        genericFormViewModel = if (useExistingViewModel) {
            (viewModelFactory.getGenericViewModel(
                GenericFormViewModel.getTypeName(),
                useCaseType,
                scopeId
            ) as? GenericFormViewModel)
        } else {
            // Any view model already registered under the same type, use case and scope is
            // destroyed first, so creation always starts from the given default state.
            viewModelFactory.destroyGenericViewModel(
                GenericFormViewModel.getTypeName(),
                useCaseType,
                scopeId
            )
            viewModelFactory.createGenericViewModel(
                GenericFormViewModel.getTypeName(),
                useCaseType,
                scopeId,
                assetIds,
                defaultState,
                genericFormViewModelCompletionCallback
            ) as? GenericFormViewModel
        }

        genericFormViewModel?.setComponentEventDelegate(mComponent, mComponentEventDelegate)

        if (null == genericFormViewModel) {
            throw IllegalArgumentException("Cannot create GenericFormViewModel")
        }
    }

    /**
     * The observer is registered and load is called on every resume, so a form returning from the
     * background is reloaded and re-rendered. The component event delegate is set again in case it
     * changed while paused.
     */
    override fun onResume() {
        super.onResume()

        genericFormViewModel?.run {
            registerObserver(genericFormViewModelCallback)
            setComponentEventDelegate(mComponent, mComponentEventDelegate)
            load()
        }
    }

    override fun onPause() {
        super.onPause()

        // Unregistering here means state changes while paused are not rendered; the next onResume
        // load brings the screen up to date.
        genericFormViewModel?.unregisterObserver(genericFormViewModelCallback)
    }

    /**
     * The fragment drops its reference in every case, but destroys the view model only when it
     * created it itself and use case type and scope id are set.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        genericFormViewModel = null

        if (useCaseType.isNotEmpty() &&
            scopeId.isNotEmpty() &&
            !useExistingViewModel
        ) {
            viewModelFactory.destroyGenericViewModel(
                GenericFormViewModel.getTypeName(),
                useCaseType,
                scopeId
            )
        }
    }

    /**
     * With an event delegate, back presses are reported as BACK_PRESSED with an empty payload and
     * marked as handled; without one, false lets default back handling run.
     */
    override fun onBackPressed(): Boolean {
        return mComponentEventDelegate?.let {
            it.onEvent(mComponent, "BACK_PRESSED", "")
            true
        } ?: false
    }

    /**
     * Only alert dialog responses and option menu responses reach the view model; every other
     * event name is ignored.
     */
    override fun onEvent(didReceiveEvent: String, eventPayload: String) {
        when (didReceiveEvent) {
            "ALERT_DIALOG_RESPONSE" -> {
                genericFormViewModel?.alertDialogResponse(didReceiveEvent, eventPayload)
            }
            "OPTION_MENU_ITEM_SELECTED_RESPONSE" -> {
                genericFormViewModel?.handleCoordinatorEvent(didReceiveEvent, eventPayload)
            }
            else -> {
            }
        }
    }

    /**
     * Nothing happens when the footer has no buttons. Primary and Secondary map to their own
     * styles, and every other type uses the tertiary style. A disabled descriptor passes false for
     * both enabled flags. A press sends the button uuid plus the payload from
     * getFooterActionPayload.
     */
    private fun showFooterIfNecessary(data: GenericForm) {
        if (data.footer.buttons.isNotEmpty()) {
            data.footer.buttons.map { footerButtonDescriptor ->
                val title = footerButtonDescriptor.title
                val buttonStyle = when (footerButtonDescriptor.type) {
                    ButtonType.Primary -> R.style.ButtonComponentStyle_Primary
                    ButtonType.Secondary -> R.style.ButtonComponentStyle_Secondary
                    else -> R.style.ButtonComponentStyle_Tertiary
                }
                val isEnabled = !footerButtonDescriptor.isDisabled

                ButtonComponentDescriptor(title, buttonStyle, isEnabled, isEnabled) {
                    genericFormViewModel?.footerButtonPressed(
                        footerButtonDescriptor.uuid,
                        getFooterActionPayload(footerButtonDescriptor.uuid)
                    )
                }
            }.let { buttons ->
                showFooter(buttons as ArrayList<ButtonComponentDescriptor>)
            }
        }
    }

    /**
     * Each validator entry becomes exactly one validator: maxLength wins over minLength when both
     * are set, and an entry with neither becomes a default validator with its message. For
     * example, entries [min 2, max 40] give a min-size validator, then a max-size validator, and
     * maxCharacters 40. Without a text input descriptor the result has no validators and empty
     * initial text.
     */
    private fun buildTextInputDescriptorIfNecessary(row: GenericFormRow,
                                                    sectionIndex: Int = 0,
                                                    rowIndex: Int = 0): TextInputDescriptor {
        val validators = mutableListOf<TextInputValidator>()

        var maxLength: Int? = null
        row.textInputDescriptor?.validators
            ?.forEach { validator ->
            if (validator.maxLength != null) {
                maxLength = validator.maxLength
                validators.add(
                    TextInputValidator.buildMaxSizeValidator(
                        maxLength!!,
                        validator.message
                    )
                )
            } else if (validator.minLength != null) {
                validators.add(
                    TextInputValidator.buildMinSizeValidator(
                        validator.minLength!!
                    )
                )
            } else {
                validators.add(
                    TextInputValidator.buildDefaultValidator(
                        validator.message
                    ) { }
                )
            }
        }

        return TextInputDescriptor(
            textInputValidators = ArrayList(validators),
            initialText = row.textInputDescriptor?.value ?: "",
            textInputListener = object : TextInputListener {
                override fun onDoneActionClicked(currentValue: String) {
                    genericFormViewModel?.textInputChanged(sectionIndex, rowIndex, currentValue)
                }
            },
            maxCharacters = maxLength
        )
    }

    /**
     * Scans the first section and returns null if no row is a TextInput. Each TextInput row
     * replaces the validator list, so with rows [Text, TextInput A, TextInput B] the validators
     * come from B. maxLength is not reset between rows and keeps the last value found in any of
     * them, and initialText keeps the value of the last TextInput row that has a descriptor.
     */
    private fun buildTextInputDescriptorIfNecessary(data: GenericForm,
                                                    sectionIndex: Int = 0,
                                                    rowIndex: Int = 0): TextInputDescriptor? {
        var maxLength: Int? = null
        var descriptor: TextInputDescriptor? = null
        var validators: MutableList<TextInputValidator>? = null
        var initialText = ""

        data.sections
            .first()
            .rows
            .forEach {
            if (it.widgetType == RowWidgetType.TextInput) {
                // each text input row starts a new validator list
                val rowValidators = mutableListOf<TextInputValidator>()
                validators = rowValidators
                it.textInputDescriptor?.let { textInputDescriptor ->
                    textInputDescriptor.validators
                        ?.forEach { validator ->
                        if (validator.maxLength != null) {
                            maxLength = validator.maxLength
                            rowValidators.add(
                                TextInputValidator.buildMaxSizeValidator(
                                    maxLength!!,
                                    validator.message
                                )
                            )
                        } else if (validator.minLength != null) {
                            rowValidators.add(
                                TextInputValidator.buildMinSizeValidator(
                                    validator.minLength!!
                                )
                            )
                        } else {
                            rowValidators.add(
                                TextInputValidator.buildDefaultValidator(
                                    validator.message
                                ) { }
                            )
                        }
                    }
                    initialText = textInputDescriptor.value
                }
            }
        }

        validators?.let { textInputValidators ->
            descriptor = TextInputDescriptor(
                textInputValidators = ArrayList(textInputValidators),
                initialText = initialText,
                textInputListener = object : TextInputListener {
                    override fun onDoneActionClicked(currentValue: String) {
                        genericFormViewModel?.textInputChanged(sectionIndex, rowIndex, currentValue)
                    }
                },
                maxCharacters = maxLength
            )
        }

        return descriptor
    }

    /**
     * The progress bar is visible whenever the state carries an activity indicator. Title and
     * header image are applied for every state, before the configuration decides between a dialog
     * and a render.
     */
    private fun handleViewState(formViewState: GenericFormViewState) {
        loadingProgressBar.visibleOrGone(
            formViewState.activityIndicator != null
        )

        setFormTitle(formViewState.form)
        setFormHeaderImage(formViewState.form)

        when (formViewState.configuration) {
            "ShowDialog" -> {
                // A fragment reusing an existing view model never shows the dialog; both dialog
                // buttons report back to the view model.
                if (!useExistingViewModel) {
                    formViewState.alertDialog?.let { alertDialog ->
                        showAlertDialog(
                            alertDialog,
                            {
                                genericFormViewModel?.alertDialogPositiveButtonPressed()
                            },
                            negativeButtonPressed = {
                                genericFormViewModel?.alertDialogNegativeButtonPressed()
                            }
                        )
                    }
                }
            }
            "Ready" -> {
                // Every Ready state re-renders the whole form. A toast descriptor maps Short to
                // 2000 ms and Long to 3500 ms, and UntilDismissed to null, meaning no timeout. The
                // trailing callback dismisses the active toast.
                renderForm(contentContainer, formViewState.form)
                formViewState.toastDescriptor?.let { toastDescriptor ->
                    val toastDuration = when (toastDescriptor.duration) {
                        ToastDuration.Short -> 2000L
                        ToastDuration.Long -> 3500L
                        ToastDuration.UntilDismissed -> null
                    }

                    AnimatedToast.makeToast(
                        context = requireContext(),
                        parentView = rootContainer,
                        durationMills = toastDuration,
                        message = toastDescriptor.message.formatString(requireContext())
                    ) {
                        AnimatedToast.dismissActiveToast()
                    }
                }
                // Accessibility focus moves to the toolbar on the first Ready state only, so later
                // re-renders do not steal focus from the user.
                if (false == isReadyConfigurationCompletedOnce) {
                    isReadyConfigurationCompletedOnce = true
                    setAccessibilityFocusForToolbar()
                }
            }
            else -> {
            }
        }
    }
}
