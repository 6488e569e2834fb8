/*
 * Keeps a list of screen tags that follows the fragment back stack, and turns push and pop
 * requests into fragment transactions in one container. Calls from outside build NavigationCommand
 * objects. A handler with processImmediately set runs each command at once. A child from
 * createChild starts with it unset, so it only queues commands until a parent passes it to
 * pushNavigationHandler. The parent then runs the whole queue inline, or shows the first queued
 * push as a modal dialog. The parent link and the tag list let popToParent close a child's screens
 * along with its entry in the parent.
 */
package com.ixvetix.core.platform.navigation

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.utility.WeakRef
import com.ixvetix.core.NavigationHandler
import com.ixvetix.core.PresentationStyle
import com.ixvetix.core.UIComponent
import com.ixvetix.core.platform.component.BaseUIComponent
import java.util.Stack

open class NavigationHandlerImpl(
    context: Context,
    fragmentManager: FragmentManager,
    private val containerLayoutId: Int,
    private var processImmediately: Boolean = true
) : NavigationHandler() {
    /**
     * Set only by pushNavigationHandler on the parent; popToParent checks isInitialized before
     * touching it.
     */
    private lateinit var mParentNavigationHandlerImpl: NavigationHandlerImpl
    private val log: ILogger = Log.getGlobalLogger()
    /**
     * Both are read through WeakRef delegates and typed nullable, so each use goes through
     * requireNotNull, which throws IllegalArgumentException if the value is null.
     */
    private val context: Context? by WeakRef(context)
    private val fragmentManager: FragmentManager? by WeakRef(fragmentManager)
    /**
     * Used as a FIFO queue: presentInline removes index 0, so queued commands run in the order
     * they were recorded.
     */
    private val commandStack: MutableList<NavigationCommand> = mutableListOf()
    /**
     * The top is the last element and firstElement is the oldest screen. Dialog tags and
     * child-handler tags are kept here too, though neither gets a back stack entry of its own
     * here.
     */
    private val navigationTagStack: Stack<String> = Stack()
    /**
     * Printed in toString; a parent replaces it with the tag it gave this child.
     */
    private var stackName: String = "Root"

    companion object {
        private const val LOG_TAG = "NavigationHandler"
    }

    private sealed class NavigationCommand {
        data class Push(val tag: String, val component: UIComponent, val asRoot: Boolean = false) : NavigationCommand()

        data class PopTo(val tag: String? = null) : NavigationCommand()
    }

    init {
        // Resume the fragment that ends up on top of the back stack
        fragmentManager.addOnBackStackChangedListener {
            // Fragments are added and added to the back stack under the same tag, so the top
            // entry's name also finds its fragment. An empty back stack resumes nothing.
            if (fragmentManager.backStackEntryCount > 0) {
                val topEntry = fragmentManager.findFragmentByTag(
                    fragmentManager.getBackStackEntryAt(
                        fragmentManager.backStackEntryCount - 1
                    ).name
                )
                topEntry?.onResume()
            }
        }
    }

    /**
     * Dispatch only: Push picks new-root or plain push by asRoot, and PopTo picks pop-to-tag or
     * single pop by whether tag is null.
     */
    private fun executeCommand(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.Push -> {
                if (command.asRoot) {
                    handlePushNewRoot(tag = command.tag, component = command.component)
                } else {
                    handlePush(tag = command.tag, component = command.component)
                }
            }
            is NavigationCommand.PopTo -> {
                if (command.tag != null) {
                    handlePopTo(command.tag)
                } else {
                    handlePop()
                }
            }
        }
    }

    private fun handlePop() {
        if (navigationTagStack.empty()) {
            log.w(LOG_TAG, "handlePop: Stack was empty")
        }
        // On an empty list the tag is "" and is used only in the log message.
        val tag = if (!navigationTagStack.empty()) {
            navigationTagStack.pop().also { tagToPop ->
                requireNotNull(fragmentManager).let { fragmentManager ->
                    fragmentManager.findFragmentByTag(tagToPop)?.apply {
                        // A dialog shown with show() has no back stack entry, so it is dismissed
                        // instead. A tag with no matching fragment is still removed from the list,
                        // and nothing else changes.
                        if (this is DialogFragment) {
                            dismiss()
                        } else {
                            fragmentManager.popBackStackImmediate()
                        }
                    }
                }
            }
        } else {
            log.w(LOG_TAG, "Cannot pop off last screen")
            ""
        }

        logStacks("Popping \"$tag\"")
    }

    private fun handlePopTo(tag: String) {
        // indexOfLast picks the topmost copy of a repeated tag. Example: [A, B, C, D] with
        // popTo("B") gives index 1 and the sublist [C, D]. Popping "C" inclusive removes C and D
        // from the fragment back stack, and the list ends as [A, B].
        val index = navigationTagStack.indexOfLast { it == tag }

        if (index != -1) {
            val splitStackList = navigationTagStack.subList(index + 1, navigationTagStack.size)
            // When the tag is already on top the sublist is empty and nothing is popped.
            splitStackList.firstOrNull()?.let { firstAbove ->
                requireNotNull(fragmentManager).popBackStackImmediate(firstAbove, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // subList is a view, so clearing it removes those tags from navigationTagStack itself.
            splitStackList.clear()
        } else {
            log.e(LOG_TAG, "Failed to find fragment with tag: $tag")
        }
        logStacks("Popping to \"$tag\"")
    }

    /**
     * The cast throws ClassCastException for any UIComponent that is not a BaseUIComponent. A
     * component with no fragment is started on the context and leaves the tag list unchanged.
     */
    private fun handlePush(tag: String, component: UIComponent) {
        (component as BaseUIComponent).getFragment()?.let { fragment ->
            requireNotNull(fragmentManager).apply {
                if (fragment is DialogFragment) {
                    navigationTagStack.push(tag)
                    fragment.show(this, tag)
                } else {
                    navigationTagStack.push(tag)
                    // commit() is asynchronous, so the tag list changes before the real back stack
                    // does, and the "Real Stack" in the log may lag.
                    beginTransaction().add(containerLayoutId, fragment, tag).addToBackStack(tag).commit()
                }
            }
        } ?: run {
            component.start(requireNotNull(context))
        }

        logStacks("Pushing $tag")
    }

    private fun handlePushNewRoot(tag: String, component: UIComponent) {
        val fragmentManager = requireNotNull(fragmentManager)
        if (!navigationTagStack.empty()) {
            // Popping the oldest tag inclusive clears every entry from it upward. Example: [A, B,
            // C] pops A, B and C, and then the new root is added alone.
            fragmentManager.popBackStack(navigationTagStack.firstElement(), FragmentManager.POP_BACK_STACK_INCLUSIVE)

            navigationTagStack.clear()
        }

        (component as BaseUIComponent).getFragment()?.let { fragment ->
            navigationTagStack.push(tag)
            fragmentManager.beginTransaction().add(containerLayoutId, fragment, tag).addToBackStack(tag).commit()
        } ?: kotlin.run {
            component.start(requireNotNull(context))
        }

        logStacks("Pushing new root \"$tag\"")
    }

    private fun logStacks(action: String) {
        log.d(LOG_TAG, "After $action:\n$this")
    }

    private fun presentInline() {
        // Set first, so commands issued after presenting run directly instead of being queued.
        processImmediately = true

        while (commandStack.isNotEmpty()) {
            commandStack.removeAt(0).let { command ->
                executeCommand(command)
            }
        }
    }

    // Shows the first recorded push as a dialog; other recorded commands are not executed
    private fun presentModal() {
        processImmediately = true

        // first() throws NoSuchElementException when no Push was queued. The commands stay in
        // commandStack afterwards.
        commandStack.first { it is NavigationCommand.Push }.let { navigationCommand ->
            (navigationCommand as NavigationCommand.Push).let {
                (it.component as? BaseUIComponent
                    ?: throw IllegalStateException("Can't display a non BaseUIComponent")).getFragment().let { fragment ->
                    check(fragment is DialogFragment) { "Can't display a non DialogFragment as a modal" }

                    requireNotNull(fragmentManager).apply {
                        // A root push here clears only the tag list; no fragments are popped.
                        if (navigationCommand.asRoot) {
                            navigationTagStack.clear()
                        }
                        navigationTagStack.push(navigationCommand.tag)
                        fragment.show(this, navigationCommand.tag)
                    }
                }
            }
        }
    }

    private fun recordCommand(command: NavigationCommand) {
        commandStack.add(command)
    }

    /**
     * The child shares this handler's context, fragment manager and container but starts in
     * queuing mode, so nothing it is asked to show appears until it is passed to
     * pushNavigationHandler.
     */
    override fun createChild(): NavigationHandler {
        return NavigationHandlerImpl(
            context = requireNotNull(context),
            fragmentManager = requireNotNull(fragmentManager),
            containerLayoutId = containerLayoutId,
            processImmediately = false
        )
    }

    /**
     * Each public navigation call either runs its command now or queues it, depending on
     * processImmediately.
     */
    override fun pop() {
        NavigationCommand.PopTo().let {
            if (processImmediately) {
                executeCommand(it)
            } else {
                recordCommand(it)
            }
        }
    }

    override fun popTo(tag: String) {
        NavigationCommand.PopTo(tag).let {
            if (processImmediately) {
                executeCommand(it)
            } else {
                recordCommand(it)
            }
        }
    }

    override fun popToParent() {
        val fragmentManager = requireNotNull(fragmentManager)
        // Does nothing but log when the list is empty or the fragment manager is destroyed.
        if (!navigationTagStack.isEmpty() && !fragmentManager.isDestroyed) {
            with(navigationTagStack) {
                // Closes from the bottom tag. A dialog there is dismissed; otherwise popping its
                // name inclusive removes it and everything above. Example: [X, Y] pops X and Y,
                // and then the list is cleared.
                navigationTagStack.firstElement().let { tag ->
                    fragmentManager.findFragmentByTag(tag).let { fragmentToClose ->
                        if (fragmentToClose is DialogFragment) {
                            fragmentToClose.dismiss()
                        } else {
                            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                    }
                }
                clear()
            }
            if (this::mParentNavigationHandlerImpl.isInitialized) {
                val parentFragmentManager = requireNotNull(mParentNavigationHandlerImpl.fragmentManager)
                // Pops the parent's top tag, which pushNavigationHandler pushed for this child,
                // and also pops the fragment back stack up to that name.
                if (!mParentNavigationHandlerImpl.navigationTagStack.isEmpty() && !parentFragmentManager.isDestroyed) {
                    parentFragmentManager.popBackStack(
                        mParentNavigationHandlerImpl.navigationTagStack.pop(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }
        } else {
            log.w(LOG_TAG, "popToParent: Either Stack was empty or fragmentManager is destroyed")
        }
    }

    override fun push(tag: String, component: UIComponent?) {
        // A null component throws IllegalStateException before any command is built.
        checkNotNull(component) { "UIComponent for $tag is null" }
        NavigationCommand.Push(tag, component).let { navigationCommand ->
            if (processImmediately) {
                executeCommand(navigationCommand)
            } else {
                recordCommand(navigationCommand)
            }
        }
    }

    override fun pushNavigationHandler(
        tag: String,
        childHandler: NavigationHandler?,
        presentationStyle: PresentationStyle
    ) {
        // Fails with IllegalArgumentException if the context is no longer available, before the
        // child is touched.
        requireNotNull(context)

        val childHandlerImpl = (childHandler as? NavigationHandlerImpl
            ?: throw IllegalStateException("Unsupported NavigationHandler type"))
        // Set before presenting, so the child's log output already shows its parent-given name.
        childHandlerImpl.mParentNavigationHandlerImpl = this
        childHandlerImpl.stackName = tag

        when (presentationStyle) {
            PresentationStyle.Inline -> {
                // The child's tag goes on this handler's list so the child's popToParent can later
                // pop it off again.
                navigationTagStack.push(tag)

                childHandlerImpl.presentInline()
            }
            PresentationStyle.Modal -> {
                navigationTagStack.push(tag)

                childHandlerImpl.presentModal()
            }
        }

        logStacks("Pushing NavigationHandler \"$tag\"")
    }

    override fun pushNewRoot(tag: String, component: UIComponent?) {
        checkNotNull(component) { "UIComponent for $tag is null" }
        if (processImmediately) {
            executeCommand(NavigationCommand.Push(tag, component, true))
        } else {
            recordCommand(NavigationCommand.Push(tag, component, true))
        }
    }

    /**
     * Counts tags, not fragments, and logs the stacks as a side effect.
     */
    override fun screenCount(): Int {
        return navigationTagStack.size.also {
            logStacks("Screen count: $it")
        }
    }

    /**
     * Prints the tag list top-first, then the fragment back stack newest-first. It throws if the
     * fragment manager is gone, and logStacks calls it, so logging does too.
     */
    override fun toString(): String {
        return buildString {
            val fragmentManager = requireNotNull(fragmentManager)
            appendLine("----Top($stackName)----")
            for (i in navigationTagStack.indices.reversed()) {
                appendLine(navigationTagStack[i])
            }
            appendLine("-----------")
            appendLine("----Real Stack----")
            for (i in fragmentManager.backStackEntryCount downTo 1) {
                appendLine(fragmentManager.getBackStackEntryAt(i - 1).name)
            }
            appendLine("------------------")
        }
    }
}
