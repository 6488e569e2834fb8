/*
 * Holds three prebuilt composable lambdas, each of which draws one fixed material Text: an "OK"
 * label and a "Show info toast" label for row-scoped buttons, and an "Error" title that takes no
 * scope. Each lambda is built once into a static field when the class loads, and an accessor hands
 * it out, so every composition reuses the same instance instead of allocating a new lambda. Every
 * body runs in the same order: it records source information and asks the composer whether to run.
 * If so, it wraps the Text call in trace events, but only while a trace is in progress; if not, it
 * skips to the end of its group.
 */
package com.ixvetix.irobotui.elements.errorHandling;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Shared composable lambdas used by ErrorHandling.kt.
 */
public final class ComposableSingletons$ErrorHandlingKt {
    /**
     * Single shared instance through which callers reach the accessors below; the class keeps no
     * per-instance state.
     */
    public static final ComposableSingletons$ErrorHandlingKt INSTANCE = new ComposableSingletons$ErrorHandlingKt();

    // "OK" label of the dismiss text button.
    private static Function3<RowScope, Composer, Integer, Unit> okButtonLabel = (Function3) ComposableLambdaKt.composableLambdaInstance(1663126477,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C60@1782L10:ErrorHandling.kt#g6lhox");
        // The RowScope receiver is never read, and bits 0x11 of changed decide whether the body
        // runs. With changed = 16, 16 & 0x11 is 16, so the first argument is false and the
        // composer may skip. With changed = 0, 0 & 0x11 is 0, which is not 16, so the text is
        // emitted.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1663126477, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ErrorHandlingKt.lambda$1663126477.<anonymous> (ErrorHandling.kt:60)");
            }
            // Only the string and the composer carry real values here; every other styling
            // argument is passed as zero, null or false.
            TextKt.Text_Nvy7gAk("OK", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the Text emitted earlier stays in place and the group is closed here
            // rather than by running the body.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // "Error" title text.
    private static Function2<Composer, Integer, Unit> errorTitle = (Function2) ComposableLambdaKt.composableLambdaInstance(-1807958316,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C56@1572L13:ErrorHandling.kt#g6lhox");
        // This lambda has no receiver, so it tests the low two bits of changed instead of 0x11:
        // changed = 2 gives 2 & 3 == 2, which lets the composer skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1807958316, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ErrorHandlingKt.lambda$-1807958316.<anonymous> (ErrorHandling.kt:56)");
            }
            TextKt.Text_Nvy7gAk("Error", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // "Show info toast" button label.
    private static Function3<RowScope, Composer, Integer, Unit> showInfoToastLabel = (Function3) ComposableLambdaKt.composableLambdaInstance(-114796671,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C91@2492L23:ErrorHandling.kt#g6lhox");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-114796671, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ErrorHandlingKt.lambda$-114796671.<anonymous> (ErrorHandling.kt:91)");
            }
            TextKt.Text_Nvy7gAk("Show info toast", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    /**
     * The number in each accessor name matches the id passed to traceEventStart inside the lambda
     * it returns, with the minus sign written as a leading underscore; this one returns the
     * -114796671 info-toast label.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_114796671$irobotui_prodRelease() {
        return showInfoToastLabel;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1807958316$irobotui_prodRelease() {
        return errorTitle;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$1663126477$irobotui_prodRelease() {
        return okButtonLabel;
    }
}
