/*
 * A vertical form field that stacks a single-line edit text with a trailing guidance icon, a
 * divider and a guidance text line, and styles them from a list of validators. Text changes, focus
 * changes and a newly assigned validator list all pass through validateCurrentState, which sets
 * text styles and reapplies failing validators when focus flips. Text changes also reset the
 * guidance, icon and divider, then apply each matching failing validator. The listener gets the
 * text, or null, after every change, and gets the final text when Done is pressed. lastFocusState
 * is shared between these paths so the focus-transition checks run once per change of focus.
 */
package com.ixvetix.common.ui.view.textinput

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.utils.getXNormalMargin
import com.ixvetix.common.ui.utils.getXSmallMargin
import com.ixvetix.common.ui.view.CustomEditTextView
import com.ixvetix.common.ui.view.CustomTextView
import java.util.Locale

class TextInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    //external parameters
    var validators: ArrayList<TextInputValidator> = arrayListOf()
        set(value) {
            field = value
            // Assigning a new list restyles at once using the current focus; adding to the
            // existing list in place does not trigger this.
            validateCurrentState(textInputField.hasFocus())
        }
    var listener: TextInputListener? = null

    //UI components
    private lateinit var inputFieldContainer: RelativeLayout
    private lateinit var textInputField: CustomEditTextView
    private lateinit var divider: View
    private lateinit var guidance: CustomTextView
    private lateinit var guidanceIcon: ImageView

    /**
     * Focus seen at the previous validateCurrentState call; starting false matches the
     * validateCurrentState(false) in init, so construction never counts as a focus transition.
     */
    private var lastFocusState: Boolean = false

    //listeners
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            var isTextValid = true
            // Resetting first lets an earlier failure's message, icon and divider color disappear
            // once the text passes; when several validators fail, the last one applied overwrites
            // the others' message and divider color.
            resetValidatorAttributes()
            validateCurrentState(textInputField.hasFocus())

            // requireFocus true matches only while focused, false only while unfocused, and null
            // always; a validator with requireFocus false is therefore skipped while the user is
            // typing in the focused field.
            validators.forEach { validator ->
                val checkForFocus = true ==
                        validator.requireFocus && textInputField.hasFocus() ||
                        false == validator.requireFocus && textInputField.hasFocus().not() ||
                        null == validator.requireFocus

                if (validator.isRealTimeValidating && checkForFocus) {
                    if (validator.validate != null) {
                        if (validator.validate!!(s.toString()).not()) {
                            applyValidatorAttributes(validator)
                            isTextValid = false
                        }
                    } else {
                        // A real-time validator without a validate function shows its attributes
                        // whenever its focus condition matches, but it never marks the text
                        // invalid.
                        applyValidatorAttributes(validator)
                    }
                }
            }

            // Null signals that at least one matching validator rejected the text.
            listener?.onValidatedTextChanged(if (isTextValid) s.toString() else null)
        }
    }

    private val onActionButtonListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(editTextView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Any other action returns false, so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val inputMethodManager: InputMethodManager = editTextView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(editTextView.windowToken, 0)

                // Clearing focus fires textInputFocusListener, so the focus-transition validation
                // runs before the listener hears about Done.
                textInputField.clearFocus()
                listener?.onDoneActionClicked(textInputField.text.toString())
                return true
            }
            return false
        }
    }

    private val textInputFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        validateCurrentState(hasFocus)
    }

    init {
        initGuidance()
        initTextInput()

        // This container gets a generated id at runtime.
        id = View.generateViewId()

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setPadding(
                getXNormalMargin(this),
                getNormalMargin(this),
                getXNormalMargin(this),
                getNormalMargin(this))
        setLayoutParams(layoutParams)

        inputFieldContainer.addView(textInputField)
        inputFieldContainer.addView(guidanceIcon)
        addView(inputFieldContainer)
        addView(divider)
        addView(guidance)

        // Both focus values are false here, so only the style and guidance of validators whose
        // requireFocus is null are applied.
        validateCurrentState(false)
    }

    private fun isRTL(): Boolean {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    private fun initTextInput() {
        //UI
        val dividerHeight = context.resources.getDimension(R.dimen.straight_line_height_thick).toInt()
        val textInputHeight = context.resources.getDimension(R.dimen.edit_text_rounded_corners_height).toInt()

        //containers
        inputFieldContainer = RelativeLayout(context)
        inputFieldContainer.layoutParams = LayoutParams(-1, -2)

        //components
        val inputField = CustomEditTextView(context)
        val inputFieldLayoutParams = RelativeLayout.LayoutParams(-1, textInputHeight)
        inputFieldLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        inputFieldLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        // guidanceIcon already has its generated id because initGuidance runs before initTextInput
        // in init.
        inputFieldLayoutParams.addRule(RelativeLayout.START_OF, guidanceIcon.id)
        inputField.layoutParams = inputFieldLayoutParams
        inputField.background = null
        inputField.setSingleLine()
        inputField.inputType = InputType.TYPE_CLASS_TEXT
        inputField.imeOptions = EditorInfo.IME_ACTION_DONE
        inputField.setTextAppearance(R.style.TextStyle_Body_Heavy_Tertiary)
        inputField.setPadding(0, 0, 0, 0)
        inputField.onFocusChangeListener = textInputFocusListener
        inputField.addTextChangedListener(textWatcher)
        inputField.setOnEditorActionListener(onActionButtonListener)
        this@TextInputView.textInputField = inputField

        val divider = View(context)
        val dividerLayoutParams = LinearLayout.LayoutParams(-1, dividerHeight)
        divider.setBackgroundColor(ContextCompat.getColor(divider.context, R.color.foreground_secondary))
        divider.layoutParams = dividerLayoutParams
        this@TextInputView.divider = divider
    }

    private fun initGuidance() {
        val guidance = CustomTextView(context)
        guidance.id = View.generateViewId()
        val guidanceLayoutParams = LayoutParams(-1, -2)
        guidanceLayoutParams.topMargin = getXSmallMargin(guidance)
        guidance.layoutParams = guidanceLayoutParams
        guidance.setTextAppearance(R.style.TextStyle_Body_Heavy)
        // Direction is taken from the default locale rather than from this view's resolved layout
        // direction.
        guidance.textAlignment = if (isRTL()) TextView.TEXT_ALIGNMENT_TEXT_END else TextView.TEXT_ALIGNMENT_TEXT_START
        guidance.setTextAppearance(R.style.TextStyle_Meta)
        this@TextInputView.guidance = guidance

        val iconSize = context.resources.getDimension(R.dimen.extra_small_icon_size).toInt()
        val iconView = ImageView(context)
        iconView.id = View.generateViewId()
        val iconViewParams = RelativeLayout.LayoutParams(iconSize, iconSize)
        iconViewParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        iconViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
        iconView.layoutParams = iconViewParams
        guidanceIcon = iconView
    }

    //APIs
    private fun validateCurrentState(newFocusState: Boolean) {
        // The styles for text and guidance are chosen by the new focus value; if several
        // validators have a null requireFocus, the last one in the list sets the final style.
        validators.forEach { validator ->
            if (validator.requireFocus == null && validator.isRealTimeValidating) {
                textInputField.setTextAppearance(
                        if (newFocusState)
                            validator.activeTextStyle ?: R.style.TextStyle_Body_Heavy
                        else
                            validator.defaultTextStyle ?: R.style.TextStyle_Body_Heavy_Tertiary)

                if (validator.guidanceMessage != null) {
                    guidance.text = validator.guidanceMessage
                    guidance.setTextAppearance(validator.guidanceStyle ?: R.style.TextStyle_Meta)
                }
            }

            // Nothing is reset on this path, so a failing validator's attributes are layered over
            // whatever the last text change left showing.
            if (newFocusState != lastFocusState) {
                if (validator.isRealTimeValidating && validator.validate != null) {
                    if (validator.validate!!(textInputField.text.toString()).not()) {
                        applyValidatorAttributes(validator)
                    }
                }
            }
        }

        lastFocusState = newFocusState
    }

    fun setText(text: String) {
        textInputField.setText(text)
    }

    fun setMaxLength(length: Int) {
        // Each call appends another filter, so calling it twice keeps both limits: lengths 10 then
        // 20 still cap input at 10.
        textInputField.filters = textInputField.filters +
                InputFilter.LengthFilter(length)
    }

    fun setImeOptions(option: Int) {
        textInputField.imeOptions = option
    }

    fun setHint(hint: String?) {
        textInputField.hint = hint
    }

    fun setInputType(inputType: Int) {
        textInputField.inputType = inputType
    }

    fun getText(): String? {
        val text = textInputField.text?.toString()

        return if (text == null) null
        else if (validators.all { validator -> if (validator.validate != null) validator.validate!!.invoke(text) else true }) text
        else null
    }

    private fun resetValidatorAttributes() {
        guidance.text = ""
        guidance.setTextAppearance(R.style.TextStyle_Meta)
        guidanceIcon.setImageDrawable(null)
        divider.setBackgroundColor(ContextCompat.getColor(divider.context, R.color.foreground_secondary))
    }

    private fun applyValidatorAttributes(validator: TextInputValidator) {
        if (validator.guidanceMessage != null) {
            guidance.text = validator.guidanceMessage
            guidance.setTextAppearance(validator.guidanceStyle ?: R.style.TextStyle_Meta)
        }

        validator.guidanceIcon?.let {
            // An icon resource of 0 means no icon, and the early return also skips setting the
            // click handler.
            if (it == 0) {
                guidanceIcon.setImageDrawable(null)
                // A cleared icon leaves the divider untouched
                return
            } else {
                guidanceIcon.setImageDrawable(ContextCompat.getDrawable(guidanceIcon.context, it))
                guidanceIcon.setColorFilter(
                        ContextCompat.getColor(guidanceIcon.context, validator.guidanceTintColor),
                        PorterDuff.Mode.SRC_ATOP)
                // Reset only clears the drawable, so this handler stays attached and still calls
                // the last applied validator's callback after a reset.
                guidanceIcon.setOnClickListener {
                    validator.onGuidanceIconClicked?.invoke(textInputField)
                }
            }
        }

        divider.setBackgroundResource(0)
        divider.setBackgroundColor(ContextCompat.getColor(divider.context, validator.indicatorColor))
    }
}
