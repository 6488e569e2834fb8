/*
 * Shows a robot's name as an accessibility heading above an optional add option, an optional
 * remove option and a divider, all from one inflated binding. setAddTeamingOption builds a popup
 * of asset names and returns a LiveData that receives the index of the chosen asset. Each call to
 * it makes a new LiveData and popup and replaces the click listener, so only the most recently
 * returned LiveData gets later selections.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvetix.common.ui.databinding.RobotTitleSectionLayoutBinding
import com.ixvetix.common.ui.extensions.setAccessibilityHint
import com.ixvetix.common.ui.utils.SingleClickHelper

/**
 * A custom view representing the title section for robot teaming options within a teaming category.
 */
class RobotSectionTitleView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyle: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * attachToRoot is true, so the layout's views become children of this view during
     * construction.
     */
    private val binding: RobotTitleSectionLayoutBinding =
        RobotTitleSectionLayoutBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
            )

    fun setRobotName(name: String, accessibilityLabel: String){
        // When the name is unchanged the whole block is skipped, so a new accessibilityLabel alone
        // is not applied.
        if(binding.robotName.text != name) {
            binding.robotName.apply {
                text = name
                contentDescription = accessibilityLabel
                setAccessibilityHeading(true)
            }
        }
    }

    /**
     * Unlike the add option, this click runs the listener directly, without going through
     * SingleClickHelper.
     */
    fun setRemoveTeamingOption(teamingPrompt: String, accessibilityLabel: String, accessibilityHint: String, listener: () -> Unit){
        binding.removeTeamingOption.apply {
            visibility = VISIBLE
            setText(teamingPrompt)
            contentDescription = accessibilityLabel
            setAccessibilityHint(accessibilityHint)
            setOnClickListener {
                listener()
            }
        }
    }

    /**
     * Both options stay hidden until one of the setters sets them visible again.
     */
    fun hideTeamingOption() {
        binding.apply {
            addTeamingOption.visibility = GONE
            removeTeamingOption.visibility = GONE
        }
    }

    fun setTeamingOptionEnabled(isEnabled: Boolean) {
        binding.addTeamingOption.isEnabled = isEnabled
    }

    fun setAddTeamingOption(teamingPrompt: String, isSingleChoice: Boolean, accessibilityHint: String, teamingAssets: List<String>): LiveData<Int>{
        val valueLiveData: MutableLiveData<Int> = MutableLiveData()

        val popupMenu =  PopupMenu(context, binding.addTeamingOption).apply {
            teamingAssets.forEach {
                menu.add(it)
            }
            setOnMenuItemClickListener { menuItem ->
                valueLiveData.value = teamingAssets.indexOf(menuItem.title)
                true
            }
        }
        binding.addTeamingOption.apply {
            visibility = VISIBLE
            setText(teamingPrompt)
            setAccessibilityHint(accessibilityHint)
            setOnClickListener {
                SingleClickHelper.onClick {
                    // Single choice emits index 0, the first asset, without showing the menu.
                    if(isSingleChoice)
                        valueLiveData.value = 0
                    else
                        popupMenu.show()
                }
            }
        }
        // The LiveData starts with no value, so observers get nothing until the first selection.
        return valueLiveData
    }

    fun setDividerVisibility(visibility: Int) {
        binding.divider.visibility = visibility
    }
}
