/*
 * Holds the content of one info page and carries it across a Parcel. The media kind is worked out
 * once in the constructor from the given fields. CREATOR rebuilds a page by calling that same
 * constructor, so resourceType is derived again rather than stored. convertVideoResIdToUri builds
 * a videoUri for a raw resource of the app.
 */
package com.ixvetix.common.ui.view.template

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One page of an info template: a heading, a body and one media item. A video uri makes it a
 * video page; an image name or drawable id makes it an image page; otherwise it shows text only.
 */
class InfoViewContent(
    @JvmField val imageResId: Int = 0,
    title: String? = null,
    subtitle: String? = null,
    @JvmField val imageRes: String? = null,
    @JvmField val videoUri: Uri? = null,
    @JvmField val autoPlay: Boolean = false,
    @JvmField val hyperLinkText: String? = null,
    @JvmField val isLoopBackEnabled: Boolean = false,
    @JvmField val isReplayButtonHidden: Boolean = false,
) : Parcelable {

    enum class ResourceType { None, Image, Video, Animation }

    @JvmField val headingText: String? = title
    @JvmField val bodyText: String? = subtitle

    /**
     * A video outranks an image, so a page with both a videoUri and an image is a Video page. For
     * example, imageResId 0 with a null imageRes gives None, while imageResId set alone gives
     * Image.
     */
    @JvmField val resourceType: ResourceType = when {
        videoUri != null -> ResourceType.Video
        !imageRes.isNullOrEmpty() || imageResId != 0 -> ResourceType.Image
        else -> ResourceType.None
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel stores no field names, so the write order here must match the read order in
     * createFromParcel exactly. A new field needs the same slot in both places, and booleans
     * travel as the ints 1 and 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageResId)
        dest.writeString(headingText)
        dest.writeString(bodyText)
        dest.writeString(imageRes)
        // A null videoUri is written as a null marker and read back as null, so text and image
        // pages survive the round trip.
        dest.writeParcelable(videoUri, flags)
        dest.writeInt(if (autoPlay) 1 else 0)
        dest.writeString(hyperLinkText)
        dest.writeInt(if (isLoopBackEnabled) 1 else 0)
        dest.writeInt(if (isReplayButtonHidden) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoViewContent> {
            // Reads in write order and passes headingText and bodyText back in as title and
            // subtitle, so both are restored and resourceType is recomputed from the same inputs.
            override fun createFromParcel(source: Parcel) = InfoViewContent(
                imageResId = source.readInt(),
                title = source.readString(),
                subtitle = source.readString(),
                imageRes = source.readString(),
                videoUri = source.readParcelable(Uri::class.java.classLoader),
                autoPlay = source.readInt() == 1,
                hyperLinkText = source.readString(),
                isLoopBackEnabled = source.readInt() == 1,
                isReplayButtonHidden = source.readInt() == 1,
            )

            override fun newArray(size: Int) = arrayOfNulls<InfoViewContent>(size)
        }

        /** The android.resource uri of a raw video resource of the app. */
        @JvmStatic
        fun convertVideoResIdToUri(context: Context, resId: Int): Uri =
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
    }
}
