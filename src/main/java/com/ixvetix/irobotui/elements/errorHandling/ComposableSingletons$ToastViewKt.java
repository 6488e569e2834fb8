/*
 * Supplies five cached composable lambdas. Four are fixed button labels for showing an info,
 * error, warning or success toast, and one is a column that lays out sample toasts of the ERROR,
 * SCHEDULE, WARNING and SUCCESS styles from top to bottom. Each lambda is built once into a static
 * field and returned by an accessor, so all compositions share one instance. The column lambda
 * creates or reuses a layout node and fills in its measure policy, composition locals, key hash
 * and modifier. It then emits four ToastView calls whose action and dismiss callbacks are
 * remembered no-op lambdas. Its source-information markers open and close in strictly nested
 * order.
 */
package com.ixvetix.irobotui.elements.errorHandling;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Shared composable lambdas used by ToastView.kt.
 */
public final class ComposableSingletons$ToastViewKt {
    /**
     * Shared instance reached by callers of the accessors; the class has no instance fields.
     */
    public static final ComposableSingletons$ToastViewKt INSTANCE = new ComposableSingletons$ToastViewKt();

    // Column showing one toast for each of the ERROR, SCHEDULE, WARNING and SUCCESS styles.
    private static Function2<Composer, Integer, Unit> toastColumn = (Function2) ComposableLambdaKt.composableLambdaInstance(-804810177,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C129@4622L847:ToastView.kt#g6lhox");
        // The column takes no receiver, so only the low two bits of changed are tested: changed =
        // 2 lets the composer skip the whole column together with its four toasts.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-804810177, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ToastViewKt.lambda$-804810177.<anonymous> (ToastView.kt:129)");
            }
            ComposerKt.sourceInformationMarkerStart(composer, 1341605231,
                    "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo");
            Modifier modifier = Modifier.Companion_2;
            // Top arrangement and start alignment stack the children downward from the top edge
            // and line them up on the leading edge.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                    Alignment.Companion_2.getStart(), composer, 0);
            ComposerKt.sourceInformationMarkerStart(composer, -1159599143,
                    "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh");
            // Folds the 64-bit composite key hash into an int by XORing its two halves; for
            // 0x1_0000_0002 the result is 1 ^ 2 = 3. The updater below stores this int on the
            // node.
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            // Resolves any composed parts of the modifier against this composer before the node
            // receives it.
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion_2.getConstructor();
            ComposerKt.sourceInformationMarkerStart(composer, -553112988,
                    "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp");
            // Node creation depends on the composer's applier; if this check fails, invalidApplier
            // is called before any node is started.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // Opens the reusable node group that endNode closes after the four toasts; everything
            // emitted in between becomes a child of this column node.
            composer.startReusableNode();
            // On first composition the composer is inserting, so it builds a new ComposeUiNode
            // from the constructor. On recomposition it reuses the node already in the tree, so
            // the setters below must work for both cases.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Each set_impl_2 applies its setter to the node only when inserting or when the value
            // differs from the one stored last time. An unchanged measure policy or modifier
            // therefore causes no node update.
            Composer updater = Updater.constructor_impl(composer);
            Updater.set_impl_2(updater, measurePolicy, ComposeUiNode.Companion_2.getSetMeasurePolicy());
            Updater.set_impl_2(updater, currentCompositionLocalMap,
                    ComposeUiNode.Companion_2.getSetResolvedCompositionLocals());
            Updater.set_impl_2(updater, compositeKeyHash, ComposeUiNode.Companion_2.getSetCompositeKeyHash());
            // Unlike set, reconcile runs its block on the node on every pass; here it applies the
            // deactivated-node assertion.
            Updater.reconcile_impl(updater, ComposeUiNode.Companion_2.getApplyOnDeactivatedNodeAssertion());
            Updater.set_impl_2(updater, materializedModifier, ComposeUiNode.Companion_2.getSetModifier());
            ComposerKt.sourceInformationMarkerStart(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo");
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            ComposerKt.sourceInformationMarkerStart(composer, -421994142,
                    "C134@4768L2,136@4795L2,130@4639L158,142@4938L2,145@5003L2,138@4807L198,153@5232L2,147@5015L219,161@5461L2,155@5244L219:ToastView.kt#g6lhox");
            ToastStyle errorStyle = ToastStyle.ERROR;
            ComposerKt.sourceInformationMarkerStart(composer, -706346069, "CC(remember):ToastView.kt#9igjgp");
            // rememberedValue returns the Empty sentinel only the first time this slot is read.
            // The no-op lambda is therefore created and stored once, and every later recomposition
            // gets the same instance back. Slots are read by position, so the order of these
            // remember blocks must stay the same from one composition to the next.
            Object rememberedErrorAction = composer.rememberedValue();
            if (rememberedErrorAction == Composer.Companion_2.getEmpty()) {
                rememberedErrorAction = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedErrorAction);
            }
            Function0<Unit> errorAction = (Function0<Unit>) rememberedErrorAction;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // The ERROR toast has a title, a null subtitle, 0.0 for its double field and the
            // remembered action lambda.
            Toast errorToast = new Toast(errorStyle, "Error", null, 0.0, errorAction, 12, null);
            ComposerKt.sourceInformationMarkerStart(composer, -706345205, "CC(remember):ToastView.kt#9igjgp");
            // A separate slot holds the dismiss callback, so action and dismiss are distinct
            // objects even though neither does anything.
            Object rememberedErrorDismiss = composer.rememberedValue();
            if (rememberedErrorDismiss == Composer.Companion_2.getEmpty()) {
                rememberedErrorDismiss = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedErrorDismiss);
            }
            Function0<Unit> errorDismiss = (Function0<Unit>) rememberedErrorDismiss;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Each ToastView call takes the dismiss lambda remembered just above it; the error
            // toast's two callbacks are the first two remembered values in this group.
            ToastViewKt.ToastView(errorToast, null, null, errorDismiss, composer, 3078, 6);
            ToastStyle scheduleStyle = ToastStyle.SCHEDULE;
            ComposerKt.sourceInformationMarkerStart(composer, -706340629, "CC(remember):ToastView.kt#9igjgp");
            Object rememberedInfoAction = composer.rememberedValue();
            if (rememberedInfoAction == Composer.Companion_2.getEmpty()) {
                rememberedInfoAction = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedInfoAction);
            }
            Function0<Unit> infoAction = (Function0<Unit>) rememberedInfoAction;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // The SCHEDULE toast is titled "Info" and is the only one with both an action and the
            // short subtitle "Sub text".
            Toast infoToast = new Toast(scheduleStyle, "Info", "Sub text", 0.0, infoAction, 8, null);
            ComposerKt.sourceInformationMarkerStart(composer, -706338549, "CC(remember):ToastView.kt#9igjgp");
            Object rememberedInfoDismiss = composer.rememberedValue();
            if (rememberedInfoDismiss == Composer.Companion_2.getEmpty()) {
                rememberedInfoDismiss = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedInfoDismiss);
            }
            Function0<Unit> infoDismiss = (Function0<Unit>) rememberedInfoDismiss;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ToastViewKt.ToastView(infoToast, null, null, infoDismiss, composer, 3072, 6);
            // The WARNING and SUCCESS toasts pass null for the action, so no action slot is
            // remembered for them and each has only a dismiss remember block.
            Toast warningToast = new Toast(ToastStyle.WARNING, "Warning",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.", 0.0, null, 24, null);
            ComposerKt.sourceInformationMarkerStart(composer, -706331221, "CC(remember):ToastView.kt#9igjgp");
            Object rememberedWarningDismiss = composer.rememberedValue();
            if (rememberedWarningDismiss == Composer.Companion_2.getEmpty()) {
                rememberedWarningDismiss = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedWarningDismiss);
            }
            Function0<Unit> warningDismiss = (Function0<Unit>) rememberedWarningDismiss;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ToastViewKt.ToastView(warningToast, null, null, warningDismiss, composer, 3078, 6);
            // SUCCESS repeats the warning layout with its own style and title; its dismiss lambda
            // is the last remembered value in the column.
            Toast successToast = new Toast(ToastStyle.SUCCESS, "Success",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.", 0.0, null, 24, null);
            ComposerKt.sourceInformationMarkerStart(composer, -706323893, "CC(remember):ToastView.kt#9igjgp");
            Object rememberedSuccessDismiss = composer.rememberedValue();
            if (rememberedSuccessDismiss == Composer.Companion_2.getEmpty()) {
                rememberedSuccessDismiss = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(rememberedSuccessDismiss);
            }
            Function0<Unit> successDismiss = (Function0<Unit>) rememberedSuccessDismiss;
            ComposerKt.sourceInformationMarkerEnd(composer);
            ToastViewKt.ToastView(successToast, null, null, successDismiss, composer, 3078, 6);
            // Markers close in reverse of the order they opened. The ToastView content marker
            // closes first, then the column content marker. Next, endNode closes the node opened
            // by startReusableNode, and the last three calls close the ReusableComposeNode, Layout
            // and Column markers. Moving or dropping any one of them mismatches the source
            // information.
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            composer.endNode();
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerEnd(composer);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the existing column node and its four toasts are left untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // "Show info toast" button label.
    private static Function3<RowScope, Composer, Integer, Unit> showInfoToastLabel = (Function3) ComposableLambdaKt.composableLambdaInstance(-1155251407,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C230@7414L23:ToastView.kt#g6lhox");
        // All four label lambdas share this shape: the row receiver is unused, bits 0x11 of
        // changed are tested, and a single Text with a fixed string is emitted.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1155251407, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ToastViewKt.lambda$-1155251407.<anonymous> (ToastView.kt:230)");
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

    // "Show error toast" button label.
    private static Function3<RowScope, Composer, Integer, Unit> showErrorToastLabel = (Function3) ComposableLambdaKt.composableLambdaInstance(-1993724070,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C235@7576L24:ToastView.kt#g6lhox");
        // changed = 17 gives 17 & 0x11 == 17, which is not 16, so the error label is emitted; the
        // low bit, 1, is also passed on as the second argument.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1993724070, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ToastViewKt.lambda$-1993724070.<anonymous> (ToastView.kt:235)");
            }
            TextKt.Text_Nvy7gAk("Show error toast", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // "Show warning toast" button label.
    private static Function3<RowScope, Composer, Integer, Unit> showWarningToastLabel = (Function3) ComposableLambdaKt.composableLambdaInstance(359064761,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C240@7743L26:ToastView.kt#g6lhox");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(359064761, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ToastViewKt.lambda$359064761.<anonymous> (ToastView.kt:240)");
            }
            TextKt.Text_Nvy7gAk("Show warning toast", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // "Show success toast" button label.
    private static Function3<RowScope, Composer, Integer, Unit> showSuccessToastLabel = (Function3) ComposableLambdaKt.composableLambdaInstance(-1583113704,
            false, (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
        ComposerKt.sourceInformation(composer, "C245@7912L26:ToastView.kt#g6lhox");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1583113704, changed, -1,
                        "com.ixvetix.irobotui.elements.errorHandling.ComposableSingletons$ToastViewKt.lambda$-1583113704.<anonymous> (ToastView.kt:245)");
            }
            TextKt.Text_Nvy7gAk("Show success toast", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    /**
     * Each accessor name carries the traceEventStart id of the lambda it returns, with a leading
     * underscore for a minus sign; this one returns the -1155251407 info label.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_1155251407$irobotui_prodRelease() {
        return showInfoToastLabel;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_1583113704$irobotui_prodRelease() {
        return showSuccessToastLabel;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$_1993724070$irobotui_prodRelease() {
        return showErrorToastLabel;
    }

    /**
     * This is the only accessor that returns a Function2, because the sample-toast column takes no
     * RowScope receiver.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_804810177$irobotui_prodRelease() {
        return toastColumn;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda$359064761$irobotui_prodRelease() {
        return showWarningToastLabel;
    }
}
