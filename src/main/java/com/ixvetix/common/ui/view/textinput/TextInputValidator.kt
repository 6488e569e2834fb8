/*
 * Bundles a text input's validation rule with the guidance, styling and callback settings that go
 * with it, as one immutable value. The class runs no validation itself: callers read its public
 * vals, calling validate on the current text and onValidationFailed or onGuidanceIconClicked as
 * they see fit. Instances come only from the companion factories, because the constructor is
 * private. Each factory pins down which settings are set and which stay null or at their defaults.
 */
package com.ixvetix.common.ui.view.textinput

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.CustomEditTextView

/**
 * Leaving validate null means the validator has no rule. requireFocus is nullable, so unset (null)
 * is distinct from true and false. guidanceTintColor and indicatorColor fall back to their
 * resource defaults unless buildCustomValidator supplies other values.
 */
class TextInputValidator private constructor(
    val guidanceMessage: String? = null,
    @DrawableRes val guidanceIcon: Int? = null,
    @ColorRes val guidanceTintColor: Int = R.color.foreground_tertiary,
    @StyleRes val guidanceStyle: Int? = null,
    val onGuidanceIconClicked: ((CustomEditTextView) -> Unit)? = null,
    val isRealTimeValidating: Boolean = false,
    val requireFocus: Boolean? = null,
    val validate: ((currentValue: String) -> Boolean)? = null,
    val onValidationFailed: (() -> Unit)? = null,
    @StyleRes val defaultTextStyle: Int? = null,
    @StyleRes val activeTextStyle: Int? = null,
    @ColorRes val indicatorColor: Int = R.color.foreground_secondary
) {
    /**
     * The factories all set isRealTimeValidating to true except buildCustomValidator, which lets
     * the caller choose. None of the factories sets guidanceStyle.
     */
    companion object {
        /**
         * Default rules of validation are:
         * no validation rule,
         * guidanceMessage = null,
         * guidanceIcon = 0,
         * isRealTimeValidating = true,
         * onGuidanceIconClicked = null
         */
        fun buildDefaultValidator(
            guidanceMessage: String? = null,
            @DrawableRes guidanceIcon: Int = 0,
            onGuidanceIconClicked: ((CustomEditTextView) -> Unit)? = null
        ): TextInputValidator {
            // guidanceIcon defaults to 0 here rather than null. This is the only factory that sets
            // defaultTextStyle and activeTextStyle.
            return TextInputValidator(
                guidanceMessage = guidanceMessage,
                guidanceIcon = guidanceIcon,
                guidanceStyle = null,
                isRealTimeValidating = true,
                validate = null,
                onValidationFailed = null,
                onGuidanceIconClicked = onGuidanceIconClicked,
                defaultTextStyle = R.style.TextStyle_Body_Heavy_Tertiary,
                activeTextStyle = R.style.TextStyle_Body_Heavy,
                requireFocus = null
            )
        }

        /**
         * Valid only while the text is empty; clicking the clear icon clears the text
         */
        fun buildEmptyValidator(): TextInputValidator {
            // Only the empty string "" passes, so any typed character fails. The icon click clears
            // the view's Editable in place, and the safe call skips this when text is null.
            return TextInputValidator(
                guidanceMessage = null,
                guidanceIcon = R.drawable.cancel_icon_grey,
                guidanceStyle = null,
                isRealTimeValidating = true,
                requireFocus = true,
                validate = { text -> text.isEmpty() },
                onValidationFailed = null,
                onGuidanceIconClicked = { customEditTextView -> customEditTextView.text?.clear() },
                defaultTextStyle = null,
                activeTextStyle = null
            )
        }

        /**
         * Validate the text as long as it passed maxSize conditions.
         * Can have a guidance text & icon to display if the validation fails.
         */
        fun buildMaxSizeValidator(
            maxSize: Int,
            guidanceMessage: String? = null,
            guidanceIcon: Int? = null,
            onFailed: (() -> Unit)? = null
        ): TextInputValidator {
            // The comparison is strict, so with maxSize = 10 a 9-character text passes and a
            // 10-character one fails. The guidance message and icon come from the caller; this
            // factory sets no icon-click action.
            return TextInputValidator(
                guidanceMessage = guidanceMessage,
                guidanceIcon = guidanceIcon,
                guidanceStyle = null,
                isRealTimeValidating = true,
                validate = { text -> text.length < maxSize },
                onValidationFailed = onFailed,
                onGuidanceIconClicked = null,
                defaultTextStyle = null,
                activeTextStyle = null,
                requireFocus = true
            )
        }

        /**
         * Pass the text only if it's passed minSize condition
         */
        fun buildMinSizeValidator(
            minSize: Int,
            onFailed: (() -> Unit)? = null
        ): TextInputValidator {
            // With minSize = 3, "ab" fails and "abc" passes; minSize of 0 or less lets every text
            // pass, empty included. This factory sets requireFocus to false and shows no guidance.
            return TextInputValidator(
                guidanceMessage = null,
                guidanceIcon = null,
                guidanceStyle = null,
                isRealTimeValidating = true,
                validate = { text -> text.length >= minSize },
                onValidationFailed = onFailed,
                onGuidanceIconClicked = null,
                defaultTextStyle = null,
                activeTextStyle = null,
                requireFocus = false
            )
        }

        /**
         * Allow to define your own validation rules
         */
        fun buildCustomValidator(
            isRealTimeValidating: Boolean = true,
            validate: (currentValue: String) -> Boolean,
            guidanceMessage: String? = null,
            @DrawableRes guidanceIcon: Int? = null,
            @ColorRes guidanceTintColor: Int = R.color.semiotic_error,
            @ColorRes indicatorColor: Int = R.color.foreground_secondary,
            onFailed: (() -> Unit)? = null,
            requireFocus: Boolean? = null
        ): TextInputValidator {
            // This is the only factory that forwards guidanceTintColor and indicatorColor. Its
            // default tint is semiotic_error, which overrides the constructor's
            // foreground_tertiary default. requireFocus stays null unless the caller gives a
            // value.
            return TextInputValidator(
                guidanceMessage = guidanceMessage,
                guidanceIcon = guidanceIcon,
                guidanceTintColor = guidanceTintColor,
                guidanceStyle = null,
                isRealTimeValidating = isRealTimeValidating,
                validate = validate,
                onValidationFailed = onFailed,
                onGuidanceIconClicked = null,
                defaultTextStyle = null,
                activeTextStyle = null,
                indicatorColor = indicatorColor,
                requireFocus = requireFocus
            )
        }
    }
}
