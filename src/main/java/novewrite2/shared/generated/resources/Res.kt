// Compose Multiplatform resource accessors of the shared module (generated code, written by hand:
// only the members the app calls). The files lie under composeResources/novewrite2.shared.generated.resources/:
// drawables on the class path (src/main/resources), fonts in the assets (src/main/assets).
@file:OptIn(InternalResourceApi::class)

package novewrite2.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Receiver for the accessors: the extension properties below hang on the nested drawable object,
 * which has no members of its own.
 */
object Res {
    object drawable
}

/**
 * For example, "drawable/logo.png" becomes
 * "composeResources/novewrite2.shared.generated.resources/drawable/logo.png".
 */
private fun path(file: String) = "composeResources/novewrite2.shared.generated.resources/$file"

/**
 * Holds the lazily built map from name to drawable and three named shortcuts into it.
 */
object Drawable0_commonMainKt {
    /** Every drawable by name, each one unqualified PNG. */
    @JvmField
    val drawableResources: Lazy<Map<String, DrawableResource>> = lazy {
        // The map is built on first use. Each name becomes a DrawableResource with the id
        // "drawable:<name>" and one unqualified item at drawable/<name>.png. A new drawable must
        // be added to this list, because every lookup goes through getValue on this map.
        listOf(
            "bt_close",
            "diary_share_icon",
            "diary_share_illustration",
            "diary_speech_bubble",
            "diary_title_frame",
            "diary_title_frame_shadow",
            "diary_title_ornament",
            "divider_long",
            "divider_short",
            "ic_calendar_calendar",
            "ic_calendar_chart",
            "ic_calendar_left",
            "ic_calendar_right",
            "ic_calendar_writing",
            "ic_share",
            "img_rectangle2",
            "img_rectangle2_primary",
            "logo",
            "message_card_monthly",
            "message_card_streak",
            "message_card_weekly",
            "report_calendar",
            "share_background",
            "share_header_decoration",
            "share_logo",
            "stats_frame",
            "stats_frame_overlay",
            "stats_line_thick",
            "stats_line_thin",
            "today_record_frame",
        ).associateWith { DrawableResource("drawable:$it", setOf(ResourceItem(setOf(), path("drawable/$it.png"), -1, -1))) }
    }

    /**
     * "bt_close" has no Res.drawable accessor in this file, so this field is the only way to reach
     * it here.
     */
    @JvmField
    val closeIcon: Lazy<DrawableResource> = lazy { drawableResources.value.getValue("bt_close") }

    /**
     * Goes through the Res.drawable extension, so it yields the same map entry as
     * ic_calendar_left; the lazy only caches that entry.
     */
    @JvmField
    val previousMonthDrawable: Lazy<DrawableResource> = lazy { Res.drawable.ic_calendar_left }

    @JvmField
    val nextMonthDrawable: Lazy<DrawableResource> = lazy { Res.drawable.ic_calendar_right }
}

/**
 * Fonts follow the drawable pattern, with ids "font:<name>" and files at font/<name>.ttf, for
 * example font/kaisei.ttf.
 */
object Font0_commonMainKt {
    @JvmField
    val fontResources: Lazy<Map<String, FontResource>> = lazy {
        listOf("kaisei", "mplus1").associateWith { FontResource("font:$it", setOf(ResourceItem(setOf(), path("font/$it.ttf"), -1, -1))) }
    }

    /**
     * Lookups use getValue, so a name missing from the list throws NoSuchElementException on first
     * read.
     */
    @JvmField
    val primaryFont: Lazy<FontResource> = lazy { fontResources.value.getValue("kaisei") }

    @JvmField
    val secondaryFont: Lazy<FontResource> = lazy { fontResources.value.getValue("mplus1") }
}

/**
 * Throws NoSuchElementException for a name not in drawableResources; the first call builds the
 * whole map.
 */
private fun drawable(name: String) = Drawable0_commonMainKt.drawableResources.value.getValue(name)

/**
 * These are plain getters, so each read repeats the map lookup. The map and its DrawableResource
 * objects are created once, so repeated reads return the same instance.
 */
val Res.drawable.diary_share_icon: DrawableResource get() = drawable("diary_share_icon")
val Res.drawable.diary_share_illustration: DrawableResource get() = drawable("diary_share_illustration")
val Res.drawable.diary_speech_bubble: DrawableResource get() = drawable("diary_speech_bubble")
val Res.drawable.diary_title_frame: DrawableResource get() = drawable("diary_title_frame")
val Res.drawable.diary_title_frame_shadow: DrawableResource get() = drawable("diary_title_frame_shadow")
val Res.drawable.diary_title_ornament: DrawableResource get() = drawable("diary_title_ornament")
val Res.drawable.divider_long: DrawableResource get() = drawable("divider_long")
val Res.drawable.divider_short: DrawableResource get() = drawable("divider_short")
val Res.drawable.ic_calendar_calendar: DrawableResource get() = drawable("ic_calendar_calendar")
val Res.drawable.ic_calendar_chart: DrawableResource get() = drawable("ic_calendar_chart")
/**
 * Also read by previousMonthDrawable.
 */
val Res.drawable.ic_calendar_left: DrawableResource get() = drawable("ic_calendar_left")
/**
 * Also read by nextMonthDrawable.
 */
val Res.drawable.ic_calendar_right: DrawableResource get() = drawable("ic_calendar_right")
val Res.drawable.ic_calendar_writing: DrawableResource get() = drawable("ic_calendar_writing")
val Res.drawable.ic_share: DrawableResource get() = drawable("ic_share")
val Res.drawable.img_rectangle2: DrawableResource get() = drawable("img_rectangle2")
val Res.drawable.img_rectangle2_primary: DrawableResource get() = drawable("img_rectangle2_primary")
val Res.drawable.logo: DrawableResource get() = drawable("logo")
val Res.drawable.message_card_monthly: DrawableResource get() = drawable("message_card_monthly")
val Res.drawable.message_card_streak: DrawableResource get() = drawable("message_card_streak")
val Res.drawable.message_card_weekly: DrawableResource get() = drawable("message_card_weekly")
val Res.drawable.report_calendar: DrawableResource get() = drawable("report_calendar")
val Res.drawable.share_background: DrawableResource get() = drawable("share_background")
val Res.drawable.share_header_decoration: DrawableResource get() = drawable("share_header_decoration")
val Res.drawable.share_logo: DrawableResource get() = drawable("share_logo")
val Res.drawable.stats_frame: DrawableResource get() = drawable("stats_frame")
val Res.drawable.stats_frame_overlay: DrawableResource get() = drawable("stats_frame_overlay")
val Res.drawable.stats_line_thick: DrawableResource get() = drawable("stats_line_thick")
val Res.drawable.stats_line_thin: DrawableResource get() = drawable("stats_line_thin")
val Res.drawable.today_record_frame: DrawableResource get() = drawable("today_record_frame")
