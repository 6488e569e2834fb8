package com.ixvetix.core.platform.extensions

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.util.Linkify

import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

/**
 * Creates click listener with provided action
 *
 * @param action Optional action to be invoked on click
 */
fun createAction(action: (() -> Unit)?): DialogInterface.OnClickListener =
          DialogInterface.OnClickListener { _, _ -> action?.invoke() }

/**
 * Creates instance of AlertDialogFragment from AlertDialogViewState
 *
 * @param context Current Context
 * @param viewState View state expected to be shown
 * @param defaultActionTitle Default action title passed to the fragment
 * @param positiveActionListener Listener for positive action click event
 * @param neutralActionListener Listener for neutral action click event
 * @param negativeActionListener Listener for negative action click event
 * @param cancelAction Action invoked when the dialog is cancelled
 * @param dismissAction Action invoked when the dialog is dismissed
 * @param showLinksClickable Make it true to linkify text and make it clickable
 *
 * @return AlertDialogFragment
 */
@JvmOverloads
fun AlertDialogFragment.Companion.newInstance(
        context: Context,
        viewState: AlertDialogViewState,
        defaultActionTitle: String? = null,
        positiveActionListener: (() -> Unit)? = null,
        neutralActionListener: (() -> Unit)? = null,
        negativeActionListener: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null,
        showLinksClickable: Boolean = false
): AlertDialogFragment {

  // A raw titleText takes precedence over the localized title descriptor. The title stays null
  // when neither is set. The message below resolves the same way.
  val title = when {
    viewState.titleText != null -> viewState.titleText
    viewState.title != null     -> viewState.title.formatString(context)
    else                        -> null
  }

  val message = when {
    (viewState.messageText != null)  -> viewState.messageText
    (viewState.message != null)      -> viewState.message.formatString(context)
    else                             -> null
  }

  // Code to make the text link-clickable
  val messageClickable = when {
    // Links are added only when a message exists. Linkify.addLinks marks up the SpannableString in
    // place, and apply returns that same span.
    showLinksClickable -> {
        message?.let {
          val s: SpannableString = SpannableString.valueOf(it)
          s.apply { Linkify.addLinks(s, Linkify.WEB_URLS) }
        }
    }
    else -> {
        message
    }
  }

  // createAction turns a null listener into a no-op, so every button pair below holds a non-null
  // listener.
  val positiveAction = createAction(positiveActionListener)
  val negativeAction = createAction(negativeActionListener)
  val neutralAction = createAction(neutralActionListener)

  // A pair is built only when the label resolves to a non-null string. Otherwise the pair is null
  // and its listener is dropped, even if one was supplied.
  val action: Pair<String, DialogInterface.OnClickListener>? =
      DynamicResourcesUtils.getString(context, viewState.positiveActionText)?.let {
        Pair(it, positiveAction)
      }

  val neutralButton = DynamicResourcesUtils.getString(context, viewState.neutralActionText)?.let {
    Pair(it, neutralAction)
  }

  val cancelButton = DynamicResourcesUtils.getString(context, viewState.negativeActionText)?.let {
    Pair(it, negativeAction)
  }
  return newInstance(
      title,
      messageClickable,
      defaultActionTitle,
      action,
      neutralButton,
      cancelButton,
      cancelAction,
      dismissAction).apply {
    // Cancelability is applied to the fragment after it is created, copied from the view state.
    isCancelable = viewState.isCancelable
  }
}
