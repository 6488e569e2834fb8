/*
 * Builds the child lock setting form for one asset by filling the inherited form fields: a
 * one-item asset list, a fixed scope id, the use case type and page title.
 */
package com.ixvetix.home.childlock

import com.ixvetix.home.generics.genericForm.GenericFormFragment

class ChildLockSettingFragment : GenericFormFragment() {

    companion object {
        private const val SCOPEID = "ChildLockSettingScopeId"
        @JvmStatic
        fun newInstance(assetId: String): ChildLockSettingFragment {
            return ChildLockSettingFragment().apply {
                assetIds = arrayListOf(assetId)
                scopeId = SCOPEID
                useCaseType = "ChildLockSetting"
                pageTitle = 0
            }
        }
    }
}
