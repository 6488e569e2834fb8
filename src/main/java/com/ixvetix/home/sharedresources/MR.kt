/*
 * Exposes the app's drawables as moko-resources ImageResource values; images holds only
 * mopPadAlert, and values() lists it so the container can be enumerated.
 */
package com.ixvetix.home.sharedresources

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.ResourcePlatformDetails

public object MR {
    public object images : ResourceContainer<ImageResource> {
        override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

        public val mopPadAlert: ImageResource = ImageResource(R.drawable.mop_pad_alert)

        override fun values(): List<ImageResource> = listOf(mopPadAlert)
    }
}
