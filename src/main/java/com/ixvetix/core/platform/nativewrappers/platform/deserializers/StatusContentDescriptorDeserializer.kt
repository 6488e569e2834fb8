/*
 * Builds a StatusContentDescriptor from one JSON object with three kinds of field. Localized texts
 * are decoded through the Gson context by deserializeOptional, so an absent, null or undecodable
 * text becomes null. Plain ids come from the inherited parseString, and sixteen action entries
 * each go through the inherited parseActionStatus. The visualMedia array is decoded entry by entry
 * into a list that is always present, though possibly empty. All values are gathered first and
 * then passed positionally to the 26-argument constructor.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.google.gson.JsonElement
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.StatusContentDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor

class StatusContentDescriptorDeserializer : GenericDeserializer<StatusContentDescriptor>() {

    /**
     * Keys are matched exactly as spelled, so a renamed key reads as absent and its field falls
     * back to null, or to whatever parseString or parseActionStatus give for a missing key.
     */
    val kStatusText = "statusText"
    val kStatusAccessibilityText = "statusAccessibilityText"
    val kDetailedText = "detailedText"
    val kMetaText = "metaText"
    val kOverviewText = "overviewText"
    val kHelpContentId = "helpContentId"
    val kLinkButtonText = "linkButtonText"
    val kTroubleshootingFlowId = "troubleshootingFlowId"
    val kMissionTimeText = "missionTimeText"
    val kVisualMedia = "visualMedia"
    val kPause = "pause"
    val kResume = "resume"
    val kSendHome = "sendHome"
    val kEmptyBin = "emptyBin"
    val kRefillTank = "refillTank"
    val kPadWash = "padWash"
    val kStopPadDry = "stopPadDry"
    val kLocate = "locate"
    val kEndNow = "endNow"
    val kReboot = "reboot"
    val kEndStream = "endStream"
    val kShowStream = "showStream"
    val kSkip = "skip"
    val kDrive = "drive"
    val kTroubleshooting = "troubleshooting"
    val kDockSelfClean = "dockSelfClean"

    override fun create(): StatusContentDescriptor {
        val statusText =
            deserializeOptional(kStatusText, LocalizedStringDescriptor::class.java)
        val statusAccessibilityText =
            deserializeOptional(
                kStatusAccessibilityText,
                LocalizedStringDescriptor::class.java
            )
        val detailedText =
            deserializeOptional(kDetailedText, LocalizedStringDescriptor::class.java)
        val metaText =
            deserializeOptional(kMetaText, LocalizedStringDescriptor::class.java)
        val overviewText =
            deserializeOptional(kOverviewText, LocalizedStringDescriptor::class.java)
        // helpContentId and troubleshootingFlowId are plain strings, not localized descriptors, so
        // they bypass deserializeOptional and keep whatever parseString returns.
        val helpContentId = parseString(kHelpContentId)
        val linkButtonText =
            deserializeOptional(kLinkButtonText, LocalizedStringDescriptor::class.java)
        val troubleshootingFlowId = parseString(kTroubleshootingFlowId)
        val missionTimeText =
            deserializeOptional(kMissionTimeText, LocalizedStringDescriptor::class.java)
        // The list is created before the checks, so the descriptor gets an empty list when
        // visualMedia is absent, null or not an array; for example, {"visualMedia": {}} gives an
        // empty list rather than an error.
        val visualMedia = ArrayList<StatusVisualMediaDescriptor>()
        val visualMediaElement: JsonElement? = json.asJsonObject.get(kVisualMedia)
        if (visualMediaElement != null && visualMediaElement.isJsonArray) {
            try {
                // Each item is decoded by whatever adapter the context has for
                // StatusVisualMediaDescriptor; with entries [good, bad, good] the list ends with
                // one item, because the catch sits outside the loop.
                for (item in visualMediaElement.asJsonArray) {
                    visualMedia.add(context.deserialize(item, StatusVisualMediaDescriptor::class.java))
                }
            } catch (e: Exception) {
                // Stop at the first unreadable entry and keep the entries read so far.
            }
        }
        val pause = parseActionStatus(kPause)
        val resume = parseActionStatus(kResume)
        val sendHome = parseActionStatus(kSendHome)
        val emptyBin = parseActionStatus(kEmptyBin)
        val refillTank = parseActionStatus(kRefillTank)
        val padWash = parseActionStatus(kPadWash)
        val stopPadDry = parseActionStatus(kStopPadDry)
        val locate = parseActionStatus(kLocate)
        val endNow = parseActionStatus(kEndNow)
        val reboot = parseActionStatus(kReboot)
        val endStream = parseActionStatus(kEndStream)
        val showStream = parseActionStatus(kShowStream)
        val skip = parseActionStatus(kSkip)
        val drive = parseActionStatus(kDrive)
        val troubleshooting = parseActionStatus(kTroubleshooting)
        val dockSelfClean = parseActionStatus(kDockSelfClean)

        // Many neighbouring arguments share a type (seven localized texts, sixteen action
        // statuses), so a misordered pair still compiles; keep this positional order in step with
        // the constructor.
        return StatusContentDescriptor(
            statusText,
            statusAccessibilityText,
            detailedText,
            metaText,
            overviewText,
            helpContentId,
            linkButtonText,
            troubleshootingFlowId,
            missionTimeText,
            visualMedia,
            pause,
            resume,
            sendHome,
            emptyBin,
            refillTank,
            padWash,
            stopPadDry,
            locate,
            endNow,
            reboot,
            endStream,
            showStream,
            skip,
            drive,
            troubleshooting,
            dockSelfClean
        )
    }

    // Missing, null or unreadable values yield null.
    private fun <T> deserializeOptional(key: String, type: Class<T>): T? {
        // asJsonObject is called outside the try, so a root that is not a JSON object throws from
        // here instead of becoming null.
        val element: JsonElement? = json.asJsonObject.get(key)
        return if (element != null && !element.isJsonNull) {
            try {
                context.deserialize<T>(element, type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
