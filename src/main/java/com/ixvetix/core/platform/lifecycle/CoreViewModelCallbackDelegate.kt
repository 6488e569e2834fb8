/*
 * Relays view state change ids to the wrapped callback through LiveData observed with the given
 * lifecycle owner. The callback runs on the main thread only while the owner is active and gets
 * the latest id after any missed updates; null ids are dropped.
 */
package com.ixvetix.core.platform.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier

class CoreViewModelCallbackDelegate(private val callback: CoreViewModelCallback,
                                    private val lifecycleOwner: LifecycleOwner,
                                    private val dataHolder : MutableLiveData<CoreViewModelIdentifier> = MutableLiveData<CoreViewModelIdentifier>()
                                    ) : CoreViewModelCallback(){

    init {
        dataHolder.observe(lifecycleOwner, Observer { changeId ->
            callback.onViewStateChanged(changeId)
        })
    }

    override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
        changeId?.let {
            // LiveData.setValue must be called on the main thread.
            dataHolder.value = it
        }
    }
}
