/*
 * Produces one value on demand for an integer kind fixed at construction, using a single switch.
 * Kinds 0 to 3 return JSON serializers, kind 4 always throws, kind 5 builds an HTTP client, kind 6
 * returns a logger, and kinds 7 and up build drawable resources. Apart from kind, nothing is kept
 * between calls, so kinds 5 and 7 and up allocate new objects on every invoke. Each drawable pairs
 * an id of the form "drawable:" plus the file's base name with a set of file paths. A path tagged
 * with the XHDPI density qualifier targets that density; a path with an empty qualifier set
 * applies to any density.
 */
package app.resources;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.DoubleReceivePluginKt;
import io.ktor.util.AttributeKey;

import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import novewrite2.shared.generated.resources.Drawable0_commonMainKt;

import okhttp3.OkHttpClient;

import org.jetbrains.compose.resources.DensityQualifier;
import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;
import org.slf4j.LoggerFactory;

/**
 * Lazy value initializers selected by kind: JSON serializers (0-3), the missing
 * lifecycle owner default (4), the OkHttp client (5), a logger (6) and drawable
 * resources (7 and up).
 */
public final class ResourceValueFactory implements Function0 {
    /**
     * Values 0 to 28 map to named cases; any other value, negative or above 28, falls to the
     * default drawable.
     */
    public final int kind;

    /**
     * Only stores the kind without checking it, so an out-of-range value is accepted and later
     * served by the default branch.
     */
    public ResourceValueFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The runtime type of the result depends on kind: a serializer, an OkHttpClient, a logger or a
     * DrawableResource, or no result at all for kind 4.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Empty qualifier set shared by every item that applies to no particular density.
        EmptySet emptySet = EmptySet.a;
        switch (this.kind) {
            // Kinds 0 to 3 return static serializer instances, so repeated calls yield the same
            // objects and allocate nothing.
            case 0: {
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.a;
                return JsonPrimitiveSerializer.b;
            }
            case 1: {
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.a;
                return JsonNullSerializer.b;
            }
            case 2: {
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.a;
                return JsonObjectSerializer.b;
            }
            case 3: {
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.a;
                return JsonArraySerializer.b;
            }
            case 4: {
                ProvidableCompositionLocal providableCompositionLocal = LocalLifecycleOwnerKt.a;
                // Kind 4 never returns a value: it always throws IllegalStateException with this
                // fixed message.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            }
            case 5: {
                Lazy lazy = OkHttpEngine.r;
                // Built from a builder with no settings changed, so each call returns a separate
                // client with OkHttp defaults.
                return new OkHttpClient(new OkHttpClient.Builder());
            }
            case 6: {
                AttributeKey attributeKey = DoubleReceivePluginKt.a;
                // The logger name is the fixed string "io.ktor.client.plugins.SaveBody", not
                // derived from this class.
                return LoggerFactory.b("io.ktor.client.plugins.SaveBody");
            }
            case 7: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // One unqualified XML item, so this single vector file serves every density.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/baseline_circle_24.xml", emptySet));
                return new DrawableResource("drawable:baseline_circle_24", items);
            }
            case 8: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // One unqualified PNG and no density variant, so the same bitmap is used on every
                // screen.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/icon_line.png", emptySet));
                return new DrawableResource("drawable:icon_line", items);
            }
            case 9: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/baseline_keyboard_arrow_left_24.xml", emptySet));
                // Same single-item, unqualified shape as kind 7, for the left-arrow vector.
                return new DrawableResource("drawable:baseline_keyboard_arrow_left_24", items);
            }
            case 10: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/icon_share.png", emptySet));
                return new DrawableResource("drawable:icon_share", items);
            }
            case 11: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/icon_twitter.png", emptySet));
                return new DrawableResource("drawable:icon_twitter", items);
            }
            case 12: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/logo_screen.png", emptySet));
                return new DrawableResource("drawable:logo_screen", items);
            }
            case 13: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // Set holding only XHDPI, attached to the high-density file below.
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Two items: the drawable-xhdpi file tagged XHDPI and the plain drawable file with
                // an empty set. A screen of another density still resolves necochan through the
                // unqualified entry.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/necochan.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/necochan.png", emptySet)});
                return new DrawableResource("drawable:necochan", items);
            }
            case 14: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Same XHDPI-plus-fallback pair as kind 13, with both files named
                // report_fukidasi1.png in different folders.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/report_fukidasi1.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/report_fukidasi1.png", emptySet)});
                return new DrawableResource("drawable:report_fukidasi1", items);
            }
            case 15: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/report_fukidasi2.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/report_fukidasi2.png", emptySet)});
                return new DrawableResource("drawable:report_fukidasi2", items);
            }
            case 16: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Only an XHDPI item and no unqualified entry, so report_line1 has exactly one
                // file, found under drawable-xhdpi.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/report_line1.png", xhdpi));
                return new DrawableResource("drawable:report_line1", items);
            }
            case 17: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Same single XHDPI-only shape as kind 16, for report_line2.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/report_line2.png", xhdpi));
                return new DrawableResource("drawable:report_line2", items);
            }
            case 18: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // Unqualified single PNG; its sibling calender_screen_fukidasi_set3 is built by
                // the default branch.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/calender_screen_fukidasi_set2.png", emptySet));
                return new DrawableResource("drawable:calender_screen_fukidasi_set2", items);
            }
            case 19: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // XHDPI variant first, then the unqualified fallback, in the same pair layout as
                // kinds 13 to 15.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/report_share_fukidasi.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/report_share_fukidasi.png", emptySet)});
                return new DrawableResource("drawable:report_share_fukidasi", items);
            }
            case 20: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // Single unqualified background image with no density variant.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/screen_bg_set.png", emptySet));
                return new DrawableResource("drawable:screen_bg_set", items);
            }
            case 21: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // Right-arrow vector, mirroring kind 9's left arrow, with one unqualified item.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/baseline_keyboard_arrow_right_24.xml", emptySet));
                return new DrawableResource("drawable:baseline_keyboard_arrow_right_24", items);
            }
            case 22: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // One unqualified PNG, unlike kinds 23 and 24, which also carry XHDPI variants.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/screen_fukidasi.png", emptySet));
                return new DrawableResource("drawable:screen_fukidasi", items);
            }
            case 23: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Pair of screen_line1 files: the XHDPI-tagged one and the empty-set fallback,
                // each built as its own ResourceItem.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/screen_line1.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/screen_line1.png", emptySet)});
                return new DrawableResource("drawable:screen_line1", items);
            }
            case 24: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Same pair layout for screen_line2; the two items differ only in folder and
                // qualifier set.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/screen_line2.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/screen_line2.png", emptySet)});
                return new DrawableResource("drawable:screen_line2", items);
            }
            case 25: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // Single unqualified PNG, with no drawable-xhdpi entry.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/share_fukidasi.png", emptySet));
                return new DrawableResource("drawable:share_fukidasi", items);
            }
            case 26: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // title_bg1 has both an XHDPI file and an unqualified file, so it resolves at any
                // density.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/title_bg1.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/title_bg1.png", emptySet)});
                return new DrawableResource("drawable:title_bg1", items);
            }
            case 27: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Same two-item layout as kind 26, for title_bg2.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/title_bg2.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/title_bg2.png", emptySet)});
                return new DrawableResource("drawable:title_bg2", items);
            }
            case 28: {
                Lazy lazy = Drawable0_commonMainKt.a;
                Set xhdpi = SetsKt.g(DensityQualifier.XHDPI);
                // Last explicit case, 28; title_illust gets an XHDPI variant plus an unqualified
                // fallback.
                Set items = ArraysKt.O(new ResourceItem[]{new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/title_illust.png", xhdpi), new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/title_illust.png", emptySet)});
                return new DrawableResource("drawable:title_illust", items);
            }
            // Catches every kind not matched above, so values such as 29, 100 or -1 all return
            // this same drawable rather than failing.
            default: {
                Lazy lazy = Drawable0_commonMainKt.a;
                // Single unqualified PNG, the third calendar balloon image after kind 18's set2.
                Set items = SetsKt.g(new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/calender_screen_fukidasi_set3.png", emptySet));
                return new DrawableResource("drawable:calender_screen_fukidasi_set3", items);
            }
        }
    }
}
