/*
 * Resolves string, image and color resource descriptions into displayable text, painters and
 * Compose colors. Strings go through ComposeDynamicResources.loader with a Context; the composable
 * variants take the context from LocalContext and remember the result keyed on the resource.
 * Images are chosen per variant: vectors, drawables looked up by name, or bitmaps loaded on the IO
 * dispatcher and swapped in later. Most failed lookups are logged and fall back to an empty
 * string, the empty vector or Color.Unspecified rather than failing the composition.
 */
package com.ixvetix.irobotui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.ixvetix.irobotui.elements.colors.colorFromName
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.idNameToComposeVector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val LOG_TAG = "ResourceWrappers"

/**
 * Lowercases the whole string, then uppercases only the first character, so "hELLO wORLD" becomes
 * "Hello world"; meant to be passed to modify.
 */
val CapitalizeTransform = { s: String -> s.lowercase().replaceFirstChar { it.uppercase() } }

/**
 * A list that is empty or holds only None yields None; a list with at least one other element,
 * such as [None, Value("a")], yields a Concat whose blank parts are dropped when rendered.
 */
fun concat(separator: String = ", ", list: List<StringResource>): StringResource = if (list.isEmpty() || list.none { it != StringResource.None }) StringResource.None else StringResource.Concat(separator, list)

/**
 * A null string maps to None, which renders as "".
 */
fun String?.asValue(): StringResource = if (this == null) StringResource.None else StringResource.Value(this)

/** This text as a [StringResource.Value]. */
val String.resource: StringResource get() = StringResource.Value(this)

/** This text as a [StringResource.Value]. */
val String.text: StringResource get() = StringResource.Value(this)

/** The same as [asValue]. */
fun String?.asStringResource(): StringResource = asValue()

/**
 * The transform is not applied here; it runs on the resolved text of the source each time text is
 * resolved, and any exception it throws is caught by text(context).
 */
fun StringResource.modify(transform: (String) -> String): StringResource.Modify = StringResource.Modify(this, transform)

/** [res] as text, the same as `res.text()`. */
@Composable
@JvmName("textOf")
fun text(res: StringResource): String = res.text()

/** [res] as text read with [context], the same as `res.text(context)`. */
@JvmName("textOfWithContext")
fun text(res: StringResource, context: Context): String = res.text(context)

/** [res] as a painter, the same as `res.painter()`. */
@Composable
@JvmName("painterOf")
fun painter(res: ImageResource): Painter = res.painter()

/**
 * remember is keyed only on the resource, so recompositions with an equal resource reuse the
 * cached text without calling the loader again.
 */
@Composable
fun StringResource.text(): String
{
    val context = LocalContext.current
    return remember(this)
    {
        text(context)
    }
}

fun StringResource.text(
    context: Context
): String
{
    // Nested parts of Concat, Modify and IdArgsCompose are resolved recursively with the same
    // context.
    fun _text(resource: StringResource): String = resource.text(context)

    try
    {
        // A null from the loader becomes "", and any exception from the loader or from a transform
        // is caught below and also becomes "".
        return when (this)
        {
            is StringResource.Id -> ComposeDynamicResources.loader.load(context, id) ?: ""
            is StringResource.Id1 -> ComposeDynamicResources.loader.load(context, id, arg1) ?: ""
            is StringResource.Id2 -> ComposeDynamicResources.loader.load(context, id, arg1, arg2) ?: ""
            is StringResource.IdArgs -> ComposeDynamicResources.loader.load(context, id, *args.toTypedArray()) ?: ""
            is StringResource.IdName -> ComposeDynamicResources.loader.load(context, idName) ?: ""
            is StringResource.IdName1 -> ComposeDynamicResources.loader.load(context, idName, arg1) ?: ""
            is StringResource.IdName2 -> ComposeDynamicResources.loader.load(context, idName, arg1, arg2) ?: ""
            is StringResource.IdNameArgs -> ComposeDynamicResources.loader.load(context, idName, args = *args.toTypedArray()) ?: ""
            is StringResource.IdNameAndAsset -> ComposeDynamicResources.loader.load(context, idName, assetId) ?: ""
            // the count is used both to pick the plural form and as its format argument
            is StringResource.PluralId -> ComposeDynamicResources.loader.loadPlurals(context, id, count, count) ?: ""
            is StringResource.PluralIdArgs -> ComposeDynamicResources.loader.loadPlurals(context, id, count, args = *args.toTypedArray()) ?: ""
            is StringResource.Value -> value
            StringResource.None, StringResource.Loading -> ""
            is StringResource.Concat ->
            {
                // Blank parts are removed before joining so separators do not pile up: ["a", "",
                // "b"] with ", " gives "a, b".
                parts.map(::_text).filter { !it.isBlank() }.joinToString(separator)
            }
            is StringResource.Modify -> transform(_text(src))
            is StringResource.IdArgsCompose -> StringResource.IdArgs(id, args = args.map(::_text)).text(context)
        }
    }
    catch (e: Exception)
    {
        // The whole resource is logged through its toString so the failing variant can be
        // identified.
        Log.e(LOG_TAG, "Failed to load string resource for ${this}", e)
        return ""
    }
}

/**
 * Returns null while the loader has no appContext; otherwise resolves the text outside
 * composition.
 */
fun StringResource.appText(): String? = ComposeDynamicResources.loader.appContext?.let { text(it) }

@Composable
fun ImageResource.IdName.id(): Int?
{
    val context = LocalContext.current

    return remember(this)
    {
        ComposeDynamicResources.loader.imageId(context, idName).also {
            // Null and 0 are treated alike as not found; the log only hints that the name exists
            // in the Compose vector table.
            if ((it ?: 0) == 0 && idNameToComposeVector[idName] != null)
            {
                Log.d(LOG_TAG, "***Warning*** ImageResource.IdName: $idName is a vector, use ImageResource.painter() instead!")
            }
        }?.takeIf { it > 0 }
    }
}


/**
 * For IdName the Compose vector table wins over a drawable with the same name, and the empty
 * vector is the last fallback.
 */
@Composable
fun ImageResource.painter(): Painter = when (val it = this@painter)
{
    is ImageResource.Id ->
    {
        painterResource(it.resId)
    }
    is ImageResource.Vector ->
    {
        rememberVectorPainter(it.vector)
    }
    is ImageResource.AnimatedVector ->
    {
        rememberVectorPainter(it.vector())
    }
    is ImageResource.ComposePainter ->
    {
        it.providePainter()
    }
    is ImageResource.AndroidBitmap ->
    {
        // The painter is built anew on each recomposition, since it is not remembered.
        BitmapPainter(it.bitmap.asImageBitmap())
    }
    is ImageResource.IdName ->
    {
        val vector = idNameToComposeVector[it.idName]?.let { buildVector -> rememberVectorPainter(buildVector()) }
        val paint = vector
            ?: it.id()?.let { painterResource(it) }
        if (paint == null)
        {
            Log.d(LOG_TAG, "***Warning*** ImageResource.IdName: ${it.idName} not found, using fallback empty vector 1x1 dp")
            rememberVectorPainter(ComposeVectors.empty)
        }
        else
        {
            paint
        }
    }
    is ImageResource.IdNameDrb ->
    {
        val localContext = LocalContext.current

        // Holds the loaded bitmap; it is null until the first load finishes, or when the image is
        // not found.
        val imageBitmap: MutableState<ImageBitmap?> = remember { mutableStateOf(null) }

        // the bitmap is loaded off the main thread; until then the empty vector is shown
        LaunchedEffect(it.idName) {
            val newImageBitmap: ImageBitmap? = withContext(Dispatchers.IO) {
                ComposeDynamicResources.loader.image(localContext, it.idName)?.asImageBitmap()
            }

            if (newImageBitmap == null)
            {
                Log.d(LOG_TAG, "***Warning*** ImageResource.IdNameDrb: ${it.idName} not found, using fallback empty vector 1x1 dp")
            }

            // A null result is stored as well, so a missing image reverts to the empty vector.
            imageBitmap.value = newImageBitmap
        }

        // The painter is remembered per name and bitmap, so it is rebuilt only when either
        // changes.
        imageBitmap.value?.let { bitmap ->
            remember(it.idName, bitmap) {
                BitmapPainter(bitmap)
            }
        } ?: rememberVectorPainter(ComposeVectors.empty)
    }
    ImageResource.None ->
    {
        Log.d(LOG_TAG, "***Warning*** ImageResource.None: using fallback empty vector 1x1 dp")
        rememberVectorPainter(ComposeVectors.empty)
    }
}

/**
 * Loads on the caller's thread; painter() wraps the same loader call in Dispatchers.IO.
 */
fun ImageResource.IdNameDrb.loadBitmap(context: Context): Bitmap? = ComposeDynamicResources.loader.image(context, this.idName)

@Composable
fun ColorResource.color(): Color
{
    val localContext = LocalContext.current
    return when (val it = this@color)
    {
        is ColorResource.Id ->
        {
            // A color value of 0, which is fully transparent black, is treated as not found and
            // replaced by Color.Unspecified.
            localContext.resources.getColor(it.resId).takeIf { it != 0 }?.let { Color(it) } ?: Color.Unspecified.also { _ ->
                Log.d(LOG_TAG, "***Warning*** ColorResource.Id: ${it.resId} not found, using fallback color")
            }
        }
        is ColorResource.IdName ->
        {
            // Names unknown to colorFromName fall back to Color.Unspecified with a log entry.
            colorFromName(it.idName) ?: Color.Unspecified.also { _ ->
                Log.d(LOG_TAG, "***Warning*** ColorResource.IdName: ${it.idName} not found, using fallback color")
            }
        }
        is ColorResource.Value -> it.value
        is ColorResource.ValueArgb -> Color(it.value)
        is ColorResource.ValueHex -> Color(AndroidColor.parseColor(it.value))

        is ColorResource.Colors -> it.value(localColorScheme.current)
        // None maps to Color.Unspecified without logging, unlike the failed lookups above.
        ColorResource.None -> Color.Unspecified
    }
}
