/*
 * Holds the optional content of an info view, such as header and body texts, image, video,
 * hyperlink action, bullet list, animation and layout type, with every field defaulting to null.
 * Equality is written out by hand over all ten constructor fields.
 */
package com.ixvetix.common.ui.view.template

/**
 * Data associated with an info view
 */
data class InfoViewTemplateData(
    val header: String? = null,
    val body: String? = null,
    val image: InfoViewImage? = null,
    val video: InfoViewVideo? = null,
    val hyperlink: InfoViewAction? = null,
    val bulletPointsList: List<String>? = null,
    val animation: InfoViewAnimation? = null,
    val heroheader: String? = null,
    val headline: String? = null,
    val layouttype: String? = null
) {
    // Equality compares every field.
    override fun equals(other: Any?): Boolean {
        // Only another InfoViewTemplateData with the same field values counts as equal.
        if (this === other) return true
        if (other !is InfoViewTemplateData) return false
        // bulletPointsList compares element by element through List equality, while the other
        // fields rely on their own equals.
        return header == other.header &&
            body == other.body &&
            image == other.image &&
            video == other.video &&
            hyperlink == other.hyperlink &&
            bulletPointsList == other.bulletPointsList &&
            animation == other.animation &&
            heroheader == other.heroheader &&
            headline == other.headline &&
            layouttype == other.layouttype
    }
}
