/*
 * Builds a family of simple icons, each one filled rounded square on a 24 by 24 unit viewport at
 * 24 dp, and attaches them as extension properties to several ComposeVectors groups.
 * placeholderIcon builds every vector. Each property delegates to its own lazy, so the build runs
 * on first read and later reads return that same vector for any receiver.
 * LazyThreadSafetyMode.NONE takes no lock, so first reads must not race across threads. Two
 * capitalised aliases forward to existing properties, and string-keyed maps for three groups
 * resolve ids to these properties only when their functions are called.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.ComposeVectors

/*
 * Placeholder art for the icons whose vectors are not in the sources: each is one solid rounded
 * square on a 24-unit viewport, in its own colour.
 */
internal fun placeholderIcon(name: String, color: Color): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).addPath(
        PathBuilder().apply {
            // The outline runs clockwise from (6, 3). Each straight edge spans 12 units, from 6 to
            // 18, and each arc of radius 3 turns one corner, so the square covers 3 to 21 on both
            // axes with a 3 unit margin on every side.
            moveTo(6f, 3f); horizontalLineTo(18f); arcTo(3f, 3f, 0f, false, true, 21f, 6f)
            // With the sweep flag true and the small arc chosen, each corner bulges outward in
            // Compose's y-down space. For example, the first arc has its centre at (18, 6);
            // flipping the flag would move the centre to (21, 3) and cut the corner inward.
            verticalLineTo(18f); arcTo(3f, 3f, 0f, false, true, 18f, 21f)
            horizontalLineTo(6f); arcTo(3f, 3f, 0f, false, true, 3f, 18f)
            // The last arc ends exactly at the start point (6, 3), so close() adds no extra edge.
            verticalLineTo(6f); arcTo(3f, 3f, 0f, false, true, 6f, 3f); close()
        }.nodes,
        fill = SolidColor(color),
    ).build()


/**
 * Each icon passes its property name as the vector's name and has its own fill colour. A lazy is
 * one delegate object per property, shared by every receiver, so the first read builds the vector
 * and later reads return it.
 */
val ComposeVectors.GeneralIcons.arrowForward: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("arrowForward", Color(0xFF359F35)) }
val ComposeVectors.GeneralIcons.arrowBack: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("arrowBack", Color(0xFFBB203D)) }
val ComposeVectors.GeneralIcons.arrowDown: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("arrowDown", Color(0xFF536751)) }
val ComposeVectors.GeneralIcons.check: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("check", Color(0xFF7F3965)) }
val ComposeVectors.GeneralIcons.closeX: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("closeX", Color(0xFF312595)) }
val ComposeVectors.GeneralIcons.delete: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("delete", Color(0xFF3731A6)) }
val ComposeVectors.GeneralIcons.doNotDisturb: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("doNotDisturb", Color(0xFF267331)) }
val ComposeVectors.GeneralIcons.favorites: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("favorites", Color(0xFF4F7466)) }
val ComposeVectors.GeneralIcons.learnMoreFAQ: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("learnMoreFAQ", Color(0xFFBAAC4E)) }
val ComposeVectors.GeneralIcons.mapEdit: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("mapEdit", Color(0xFF4E5333)) }
val ComposeVectors.GeneralIcons.mapTopHistory: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("mapTopHistory", Color(0xFF566E2D)) }
val ComposeVectors.GeneralIcons.menuHamburger: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("menuHamburger", Color(0xFF619536)) }
val ComposeVectors.GeneralIcons.menuKebab: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("menuKebab", Color(0xFF263291)) }
val ComposeVectors.GeneralIcons.messagecenterTips: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("messagecenterTips", Color(0xFF876F5A)) }
val ComposeVectors.GeneralIcons.miniMap: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("miniMap", Color(0xFFA12A45)) }
val ComposeVectors.GeneralIcons.pause: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("pause", Color(0xFFC0B9B5)) }
val ComposeVectors.GeneralIcons.play: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("play", Color(0xFF369334)) }
val ComposeVectors.GeneralIcons.plusAdd: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("plusAdd", Color(0xFF596298)) }
val ComposeVectors.GeneralIcons.schedule: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("schedule", Color(0xFF745335)) }
val ComposeVectors.GeneralIcons.skip: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("skip", Color(0xFF3D2535)) }
val ComposeVectors.GeneralIcons.spotClean: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("spotClean", Color(0xFF473E2F)) }
val ComposeVectors.GeneralIcons.stop: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("stop", Color(0xFF336F33)) }
val ComposeVectors.GeneralIcons.warningError: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("warningError", Color(0xFF5F244C)) }
val ComposeVectors.GeneralIcons.warningErrorBlack: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("warningErrorBlack", Color(0xFF1F3769)) }

/**
 * These are built at the same 24 dp size as the rest, since placeholderIcon takes no size
 * argument.
 */
val ComposeVectors.TinyIcons.plusTiny: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("plusTiny", Color(0xFFAF9666)) }
val ComposeVectors.TinyIcons.tinyArrow: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("tinyArrow", Color(0xFF803027)) }

val ComposeVectors.Misc.dragHandle: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("dragHandle", Color(0xFF3E326A)) }

/**
 * The ids "clean_zone" and "room_bed" in the Maps map below point at these two.
 */
val ComposeVectors.Maps.cleanZone: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("cleanZone", Color(0xFF72A859)) }
val ComposeVectors.Maps.roomBed: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("roomBed", Color(0xFF204223)) }

val ComposeVectors.MapEdit.cleanZoneBlue: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("cleanZoneBlue", Color(0xFF5D4E9D)) }
/**
 * GeneralIcons.delete and this property share the name and the vector name "delete" but have
 * separate lazies and colours; the receiver type decides which one a caller gets.
 */
val ComposeVectors.MapEdit.delete: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("delete", Color(0xFF20412A)) }
val ComposeVectors.MapEdit.dividerRotate: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("dividerRotate", Color(0xFF479629)) }
val ComposeVectors.MapEdit.fillMerge: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("fillMerge", Color(0xFF1E9872)) }
val ComposeVectors.MapEdit.fillSplit: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("fillSplit", Color(0xFF979072)) }
val ComposeVectors.MapEdit.keepOutZone: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("keepOutZone", Color(0xFF7B254A)) }
val ComposeVectors.MapEdit.merge: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("merge", Color(0xFF3F4F4A)) }
val ComposeVectors.MapEdit.noMopZone: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("noMopZone", Color(0xFF8C536F)) }
val ComposeVectors.MapEdit.split: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("split", Color(0xFFAB2F3F)) }
val ComposeVectors.MapEdit.threshold: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("threshold", Color(0xFF3D6E92)) }

/**
 * None of the maps in this file list these three, so they are reached only through their
 * properties.
 */
val ComposeVectors.MessMakersSurvey.adults: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("adults", Color(0xFF7B252B)) }
val ComposeVectors.MessMakersSurvey.children: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("children", Color(0xFF2F3724)) }
val ComposeVectors.MessMakersSurvey.pets: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("pets", Color(0xFF54787F)) }

/**
 * On the JVM the getters of ArrowForward and arrowForward would both be named getArrowForward with
 * the same receiver parameter, which clashes; JvmName renames this one. The alias forwards to
 * arrowForward and so returns that same lazily built vector.
 */
@get:JvmName("getArrowForwardAlias")
val ComposeVectors.GeneralIcons.ArrowForward: ImageVector get() = arrowForward
/**
 * The same getter name clash with delete applies here, so this getter is renamed too.
 */
@get:JvmName("getDeleteAlias")
val ComposeVectors.GeneralIcons.Delete: ImageVector get() = delete

/**
 * The getter builds a fresh map on each read. Keys are snake_case ids, e.g. "learn_more_faq" for
 * learnMoreFAQ, and a missing id gives null from get. Each value is a function, so only invoking
 * it reads the property and starts that icon's first build. The 24 keys match the 24 GeneralIcons
 * properties above; the two aliases are not listed.
 */
val ComposeVectors.GeneralIcons.idNameToComposeVector: Map<String, () -> ImageVector>
    get() = mapOf(
        "arrow_forward" to { arrowForward },
        "arrow_back" to { arrowBack },
        "arrow_down" to { arrowDown },
        "check" to { check },
        "close_x" to { closeX },
        "delete" to { delete },
        "do_not_disturb" to { doNotDisturb },
        "favorites" to { favorites },
        "learn_more_faq" to { learnMoreFAQ },
        "map_edit" to { mapEdit },
        "map_top_history" to { mapTopHistory },
        "menu_hamburger" to { menuHamburger },
        "menu_kebab" to { menuKebab },
        "messagecenter_tips" to { messagecenterTips },
        "mini_map" to { miniMap },
        "pause" to { pause },
        "play" to { play },
        "plus_add" to { plusAdd },
        "schedule" to { schedule },
        "skip" to { skip },
        "spot_clean" to { spotClean },
        "stop" to { stop },
        "warning_error" to { warningError },
        "warning_error_black" to { warningErrorBlack },
    )

/**
 * Lookup works like the map above; "plus_tiny" and "tiny_arrow" resolve to the two TinyIcons
 * properties declared in this file.
 */
val ComposeVectors.TinyIcons.idNameToComposeVector: Map<String, () -> ImageVector>
    get() = mapOf(
        "plus_tiny" to { plusTiny },
        "tiny_arrow" to { tinyArrow },
        "user_profile_person" to { userProfilePerson },
    )

/**
 * Both Maps icons are listed here. The MapEdit and Misc icons have no map in this file and are
 * reached only through their properties.
 */
val ComposeVectors.Maps.idNameToComposeVector: Map<String, () -> ImageVector>
    get() = mapOf(
        "clean_zone" to { cleanZone },
        "room_bed" to { roomBed },
    )
