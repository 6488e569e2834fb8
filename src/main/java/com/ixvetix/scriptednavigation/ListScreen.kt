/*
 * Shows the sections of StandardScreenData as a vertically scrolling RecyclerView list. The layout
 * is inflated and the adapter is attached once in init. populateView then only hands the sections
 * to that adapter.
 */
package com.ixvetix.scriptednavigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.databinding.LayoutListScreenBinding

class ListScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutListScreenBinding
    private val adapter = ScriptedRecyclerViewAdapter(context)

    init {
        binding = LayoutListScreenBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    /**
     * A null screenData leaves the list unchanged. assetId is accepted but not used here.
     */
    fun populateView(screenData: StandardScreenData?, assetId: String?) {
        if (screenData == null)
            return
        adapter.populate(screenData.sections)
    }
}
