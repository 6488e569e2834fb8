/*
 * Relays completion results to the wrapped callback through LiveData observed with the given
 * lifecycle owner. Delivery waits until the owner is at least started, and if several results
 * arrive while it is inactive, only the last one reaches the callback. Null results are ignored,
 * and LiveData removes the observer when the owner is destroyed.
 */
package com.ixvetix.core.platform.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult

class CoreViewModelCompletionCallbackDelegate(private val callback: CoreViewModelCompletionCallback,
                                              private val lifecycleOwner: LifecycleOwner,
                                              private val dataHolder : MutableLiveData<CoreViewModelCompletionResult> = MutableLiveData<CoreViewModelCompletionResult>()
                              ) : CoreViewModelCompletionCallback(){

    init {
        dataHolder.observe(lifecycleOwner, Observer { changeId ->
            callback.onComplete(changeId)
        })
    }

    /**
     * Callback for tracking completion results
     *
     * @param completionResult The result of the completed view model action
     */
    override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
        completionResult?.let {
            // Setting the value must happen on the main thread.
            dataHolder.value = it
        }

    }
}
