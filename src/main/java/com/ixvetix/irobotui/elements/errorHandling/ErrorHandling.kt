/*
 * Shows an application error held in a shared nullable MutableState<ErrorWrapper?>. A caller
 * stores an ErrorWrapper in that state, and ErrorViewModifier reads it. In SHEET mode it opens a
 * dialog whose body is ErrorView. Dismissing the dialog or pressing its button writes null back,
 * which removes the dialog on the next recomposition. The onError modifier runs the same check
 * from inside a modifier chain, and a preview drives it with a button.
 */
package com.ixvetix.irobotui.elements.errorHandling

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
public fun ErrorView(errorWrapper: ErrorWrapper) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Error has occurred in the application.", modifier = Modifier.padding(bottom = 10.dp), style = MaterialTheme.typography.headlineSmall)
        // Falls back to "Unknown error" when the throwable has no localized message, such as a
        // Throwable built without one.
        Text(errorWrapper.error.localizedMessage ?: "Unknown error")
        Text(errorWrapper.guidance, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
public fun ErrorViewModifier(
    errorWrapper: MutableState<ErrorWrapper?>
) {
    // A null state renders nothing, so setting the state to null is how the dialog is hidden.
    errorWrapper.value?.let { wrapper ->
        when (wrapper.displayMode) {
            ErrorDisplayMode.SHEET -> {
                AlertDialog(
                    onDismissRequest = {
                        errorWrapper.value = null
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            errorWrapper.value = null
                        }) {
                            Text("Retry")
                        }
                    },
                    title = { Text("Error") },
                    text = { ErrorView(wrapper) }
                )
            }
            else -> {
            }
        }
    }
}

public fun Modifier.onError(errorWrapper: MutableState<ErrorWrapper?>): Modifier {
    return composed {
        this.then(
            Modifier.composed {
                // Based on the displayMode of the ErrorWrapper instance, perform an action.
                ErrorViewModifier(errorWrapper = errorWrapper)
                // Returns the receiving modifier unchanged, so onError adds no layout or drawing
                // of its own.
                this
            }
        )
    }
}


@Preview
@Composable
public fun ErrorView() {

    val errorWrapper = remember { mutableStateOf<ErrorWrapper?>(null) }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping stores an error built from a plain Throwable. The button has no label content.
        Button(onClick = {
            errorWrapper.value = ErrorWrapper(Throwable("Message"), guidance = "guidance")
        }
         ) {

        }
    }

    errorWrapper.value?.let {
        ErrorViewModifier(errorWrapper)
    }


}
