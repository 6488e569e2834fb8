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
    // Equality compares hash codes only; null counts as hash code 0.
    override fun equals(other: Any?): Boolean {
        // Any object with the same hash code counts as equal, whatever its type. Null counts as
        // equal when this hash code is 0.
        return this.hashCode() == (other?.hashCode() ?: 0)
    }
}
