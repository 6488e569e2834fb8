/*
 * Draws a link-style row in Jetpack Compose, made of an optional leading icon, an optional title
 * and an optional trailing icon, and picks one of three wrappers for it from the arguments it
 * receives. StandardLink checks action first: a non-null action puts the row inside a Button;
 * otherwise a non-null linkData sends it through Link; otherwise the row is drawn without any
 * click handling. The annotatedString function marks each match of each link's text in
 * LinkData.fullText, and Link's click handler reads those marks back at the tapped offset to call
 * the matching link's onClick. The two style wrappers always pass UINamespace.ASPEN, and the three
 * previews try the combinations inside them.
 */
package com.ixvetix.irobotui.elements.links

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.links.styleViewModifier.LinkPrimaryStyleViewModifier
import com.ixvetix.irobotui.elements.links.styleViewModifier.LinkSecondaryStyleViewModifier

@Composable
fun StandardLink(
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    title: String? = null,
    trailingIcon: Painter? = null,
    action: (() -> Unit)? = null,
    linkData: LinkData? = null,
) {
    // Action wins over linkData: when both are given, linkData is ignored and no clickable text is
    // drawn.
    if (action != null) {
        Button(onClick = { action() }) {
            Content(
                modifier = modifier,
                leadingIcon = leadingIcon,
                title = title,
                trailingIcon = trailingIcon,
            )
        }

    } else {
        // Link draws the row and then the clickable full text, so the title row and the link text
        // appear as two separate pieces.
        if (linkData != null) {
            Link(linkData = linkData) {
                Content(
                    modifier = modifier,
                    leadingIcon = leadingIcon,
                    title = title,
                    trailingIcon = trailingIcon,
                )
            }
        } else {
            // With neither action nor linkData, the row is shown but nothing reacts to taps.
            Content(
                modifier = modifier,
                leadingIcon = leadingIcon,
                title = title,
                trailingIcon = trailingIcon,
            )
        }
    }
}

/**
 * The caller's modifier reaches only the title Text, while the Row itself uses a fresh Modifier
 * with a fixed 24dp height. Padding or background passed to StandardLink therefore wraps the title
 * but not the icons or spacers.
 */
@Composable
private fun Content(modifier: Modifier?, leadingIcon: Painter?, title: String?, trailingIcon: Painter?){
    Row(modifier = Modifier
        .height(24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

        leadingIcon?.let {
            Icon(painter = it,
                "Icon")
        }

        // This spacer is added whether or not there is a leading icon, so the title always starts
        // at least 24dp in.
        Spacer(modifier = Modifier
            .width(24.dp)
            .height(24.dp))

        title?.let{
            Text(
                text = it,
                modifier = modifier ?: Modifier,
                fontSize = 16.sp)
            // The gap after the title is added only when there is a title.
            Spacer(modifier = Modifier
                .width(24.dp)
                .height(24.dp))
        }

        trailingIcon?.let {
            Icon(painter = it,
                "Icon")
            // The trailing icon gets its own 24dp gap after it, even though nothing else follows
            // in the row.
            Spacer(modifier = Modifier
                .width(24.dp)
                .height(24.dp))

        }
    }
}

// Styles and annotates every occurrence of each link's text inside the full text.
private fun annotatedString(linkData: LinkData): AnnotatedString{
    val annotatedStringBuilder = AnnotatedString.Builder()
    // The text is added once, and the styles and annotations below are attached by character range
    // over it.
    annotatedStringBuilder.append(linkData.fullText)
    for (link in linkData.linksList) {
        // The search is case-sensitive. For example, "link" in the preview text "Some sample text
        // with a link. Click here to visit profile screen." is found at 24, so it spans 24 to 28.
        var startIndex = linkData.fullText.indexOf(link.linkText)
        while (startIndex >= 0) {
            val linkStart = startIndex
            val linkEnd = linkStart + link.linkText.length
            annotatedStringBuilder.addStyle(link.style, linkStart, linkEnd)
            // The annotation tag is the link's own text, which is what Link later uses to look it
            // up. The item is linkInfo, and a null linkInfo is stored as an empty string.
            annotatedStringBuilder.addStringAnnotation(
                link.linkText, link.linkInfo ?: "", linkStart, linkEnd
            )
            // The next search starts at the end of the current match, so matches never overlap: in
            // "aaa", "aa" is found at 0 only. In the preview, "link" has no match after 28,
            // indexOf returns -1, and the loop ends.
            startIndex = linkData.fullText.indexOf(link.linkText, linkEnd)
        }
    }
    return annotatedStringBuilder.toAnnotatedString()
}

/**
 * Link adds no layout of its own, so the content and the ClickableText are placed one after the
 * other by whatever layout encloses the call.
 */
@Composable
private fun Link(linkData: LinkData, content: @Composable () -> Unit) {
    content()
    val annotatedString = annotatedString(linkData)
    // onClick receives the character offset of the tap within annotatedString.
    ClickableText(text = annotatedString, onClick = { offset ->
        for (link in linkData.linksList) {
            // For each link, the annotated string is built again from the same linkData, so its
            // ranges match the displayed text. Only annotations tagged with that link's text and
            // covering the offset are kept. For example, a tap at offset 32 finds nothing for
            // "link" (24 to 28) but matches "Click here" (30 to 40), so that link's onClick
            // receives its linkInfo.
            annotatedString(linkData).getStringAnnotations(link.linkText, offset, offset)
                .firstOrNull()
                ?.let { annotation ->
                    link.onClick(annotation.item)
                }
        }
    })
}

/**
 * Applies LinkPrimaryStyleViewModifier to content, always with UINamespace.ASPEN.
 */
@Composable
fun LinkPrimaryStyleModifier(content: @Composable () -> Unit) {
    LinkPrimaryStyleViewModifier(UINamespace.ASPEN) { content() }
}


/**
 * Same as LinkPrimaryStyleModifier, but uses LinkSecondaryStyleViewModifier.
 */
@Composable
fun LinkSecondaryStyleModifier(content: @Composable () -> Unit) {
    LinkSecondaryStyleViewModifier(UINamespace.ASPEN) { content() }
}


/**
 * Previews the plain and linkData paths. No entry here sets action, so no Button is shown.
 */
@Preview
@Composable
fun Preview1() {

    val linkStyle = SpanStyle(color =Color.Blue)
    val link2Style = SpanStyle(color =Color.Blue)
    // Each Link's linkText has to occur in someLongText to be styled and clickable. Both entries
    // below do occur once.
    val listOfLinks: List<Link> = listOf(
        Link(
            linkText = "link",
            linkInfo = "http://www.vendor.example",
            style = linkStyle,
            onClick = {
                // Handle link click here
            }
        ),
        Link(
            linkText = "Click here",
            linkInfo = "http://www.vendor.example",
            style = link2Style,
            onClick = {
                // Handle link click here
            }
        )
    )

    val someLongText = "Some sample text with a link. Click here to visit profile screen."

    val linkData = LinkData(
        fullText = someLongText,
        linksList = listOfLinks
    )

    // padding() with no arguments adds zero on every side, so only the light gray background
    // shows.
    val modifier = Modifier
        .padding()
        .background(Color.LightGray)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinkSecondaryStyleModifier {
            // With no arguments, only the unconditional 24dp spacer is drawn inside the 24dp-high
            // Row.
            StandardLink()
        }
        // An empty Spacer with 16dp padding takes 32dp, which separates the samples.
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            StandardLink()
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            StandardLink(
                leadingIcon = Icons.Add.addButton
            )
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            // Without action, linkData routes this through Link: the "Title" row first, then the
            // clickable sample text.
            StandardLink(title = "Title", linkData = linkData)
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            StandardLink(
                leadingIcon = Icons.Add.addButton,
                title = "Title",
                linkData = linkData
            )
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            StandardLink(
                title = "Title",
                trailingIcon = Icons.Add.addButton,
                linkData = linkData
            )
        }
    }
}

/**
 * Previews the Button path under the secondary style, followed by the same linkData samples as
 * Preview1.
 */
@Preview
@Composable
fun Preview2() {
    val linkStyle = SpanStyle(color =Color.Blue)
    val link2Style = SpanStyle(color =Color.Blue)
    val listOfLinks: List<Link> = listOf(
        Link(
            linkText = "link",
            linkInfo = "http://www.vendor.example",
            style = linkStyle,
            onClick = {
                // Handle link click here
            }
        ),
        Link(
            linkText = "Click here",
            linkInfo = "http://www.vendor.example",
            style = link2Style,
            onClick = {
                // Handle link click here
            }
        )
    )

    val someLongText = "Some sample text with a link. Click here to visit profile screen."

    val linkData = LinkData(
        fullText = someLongText,
        linksList = listOfLinks
    )

    val modifier = Modifier
        .padding()
        .background(Color.LightGray)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinkSecondaryStyleModifier {
            // Action is set, so this row is placed inside a Button and each press prints
            // "pressed".
            StandardLink(title = "Title", action = { println("pressed") })
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(
                leadingIcon = Icons.Add.addButton,
                title = "Title",
                action = { println("pressed") })
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(
                title = "Title",
                trailingIcon = Icons.Add.addButton,
                action = { println("pressed") })
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(title = "Title", linkData = linkData)
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(
                leadingIcon = Icons.Add.addButton,
                title = "Title",
                linkData = linkData
            )
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(
                title = "Title",
                trailingIcon = Icons.Add.addButton,
                linkData = linkData
            )
        }
    }

}

/**
 * Uses the primary style for the Button rows and the secondary style for the linkData rows, so the
 * two wrappers can be compared side by side.
 */
@Preview
@Composable
fun Preview3() {
    val linkStyle = SpanStyle(color =Color.Blue)
    val link2Style = SpanStyle(color =Color.Blue)
    val listOfLinks: List<Link> = listOf(
        Link(
            linkText = "link",
            linkInfo = "http://www.vendor.example",
            style = linkStyle,
            onClick = {
                // Handle link click here
            }
        ),
        Link(
            linkText = "Click here",
            linkInfo = "http://www.vendor.example",
            style = link2Style,
            onClick = {
                // Handle link click here
            }
        )
    )

    val someLongText = "Some sample text with a link. Click here to visit profile screen."

    val linkData = LinkData(
        fullText = someLongText,
        linksList = listOfLinks
    )

    val modifier = Modifier
        .padding()
        .background(Color.LightGray)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinkPrimaryStyleModifier {
            StandardLink(title="Title", action = { println("pressed") })
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            StandardLink(
                leadingIcon = Icons.Add.addButton,
                title = "Title",
                action = { println("pressed") })
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkPrimaryStyleModifier {
            StandardLink(
                title = "Title",
                trailingIcon = Icons.Add.addButton,
                action = { println("pressed") })
        }
        Spacer(modifier = Modifier.padding(16.dp))
        // From here on, the samples repeat Preview2's linkData rows with the secondary style.
        LinkSecondaryStyleModifier {
            StandardLink(title = "Title", linkData = linkData)
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(
                leadingIcon = Icons.Add.addButton,
                title = "Title",
                linkData = linkData
            )
        }
        Spacer(modifier = Modifier.padding(16.dp))
        LinkSecondaryStyleModifier {
            StandardLink(
                title = "Title",
                trailingIcon = Icons.Add.addButton,
                linkData = linkData
            )
        }
    }

}
