/*
 * Builds one value per call, chosen by kind. Kinds 0 to 14 return DrawableResource descriptors and
 * 15 and 16 return FontResource descriptors, each naming a resource id and the set of ResourceItem
 * files behind it. Kinds 17 to 22 return the current time, Unit, new empty collections or a
 * SavedStateViewModelFactory. Kinds 23 to 28 return image values taken from, or built next to, the
 * ImageResourcesKt lazies, and any other kind returns ResourceEnvironmentKt.a. Nothing is cached
 * here, so descriptors and collections are new on every call; only values read through a lazy are
 * shared.
 */
package app.resources2;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.ImageBitmapKt;
import androidx.compose.ui.graphics.painter.BitmapPainter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.lifecycle.SavedStateViewModelFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import novewrite2.shared.generated.resources.Drawable0_commonMainKt;
import novewrite2.shared.generated.resources.Font0_commonMainKt;

import org.jetbrains.compose.resources.DensityQualifier;
import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.FontResource;
import org.jetbrains.compose.resources.ImageResourcesKt;
import org.jetbrains.compose.resources.ResourceEnvironmentKt;
import org.jetbrains.compose.resources.ResourceItem;

/**
 * Factory whose result depends on {@code kind}: drawable and font resources, fallback images and
 * a few plain values.
 */
public final class ResourceFactory implements Function0 {
  /**
   * Values 0 to 28 have their own branch in invoke; any other value takes the default.
   */
  public final int kind;
  public ResourceFactory(final int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    // Used as the qualifier set for files in the plain drawable and font folders, in contrast to
    // the XHDPI set given to drawable-xhdpi paths.
    final EmptySet _this = EmptySet.INSTANCE;
    switch (kind) {
      case 0: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          // Kinds 0, 1, 7 and 14 have a single file in the plain drawable folder, so the resource
          // set holds one item with no qualifiers.
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/title_screen_set.png", _this));
          // The id is the drawable: prefix followed by the file name without its extension, and
          // every drawable kind follows this pattern.
          return new DrawableResource("drawable:title_screen_set", rs);
        }
      case 1: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/bt_close.png", _this));
          return new DrawableResource("drawable:bt_close", rs);
        }
      case 2: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          // Kinds 2 to 6 exist only as XHDPI files, so their single item carries
          // DensityQualifier.XHDPI and has no plain-folder companion.
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_fukidasi1.png", qs));
          return new DrawableResource("drawable:calender_fukidasi1", rs);
        }
      case 3: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_fukidasi2.png", qs));
          return new DrawableResource("drawable:calender_fukidasi2", rs);
        }
      case 4: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_illust1.png", qs));
          return new DrawableResource("drawable:calender_illust1", rs);
        }
      case 5: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_illust2.png", qs));
          return new DrawableResource("drawable:calender_illust2", rs);
        }
      case 6: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_illust3.png", qs));
          return new DrawableResource("drawable:calender_illust3", rs);
        }
      case 7: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/calender_screen_fukidasi_set1.png", _this));
          return new DrawableResource("drawable:calender_screen_fukidasi_set1", rs);
        }
      case 8: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          ResourceItem r0 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_screen_illust1.png", qs);
          ResourceItem r1 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/calender_screen_illust1.png", _this);
          // Kinds 8 to 13 pair an XHDPI file with a plain-folder file of the same name. Both items
          // go into the array in that order, and ArraysKt.O turns it into the set handed to
          // DrawableResource.
          ResourceItem[] ar = {r0,r1};
          Set rs = ArraysKt.O(ar);
          return new DrawableResource("drawable:calender_screen_illust1", rs);
        }
      case 9: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          ResourceItem r1 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_screen_illust2.png", qs);
          ResourceItem r3 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/calender_screen_illust2.png", _this);
          ResourceItem[] ar1 = {r1,r3};
          Set rs2 = ArraysKt.O(ar1);
          return new DrawableResource("drawable:calender_screen_illust2", rs2);
        }
      case 10: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs = SetsKt.g(DensityQualifier.XHDPI);
          ResourceItem r2 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/calender_screen_illust3.png", qs);
          ResourceItem r4 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/calender_screen_illust3.png", _this);
          ResourceItem[] ar2 = {r2,r4};
          Set rs3 = ArraysKt.O(ar2);
          return new DrawableResource("drawable:calender_screen_illust3", rs3);
        }
      case 11: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs1 = SetsKt.g(DensityQualifier.XHDPI);
          ResourceItem r1 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/diary_line.png", qs1);
          ResourceItem r2 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/diary_line.png", _this);
          ResourceItem[] ar1 = {r1,r2};
          Set rs = ArraysKt.O(ar1);
          return new DrawableResource("drawable:diary_line", rs);
        }
      case 12: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs2 = SetsKt.g(DensityQualifier.XHDPI);
          ResourceItem r3 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/icon_calender.png", qs2);
          ResourceItem r4 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/icon_calender.png", _this);
          ResourceItem[] ar2 = {r3,r4};
          Set rs1 = ArraysKt.O(ar2);
          return new DrawableResource("drawable:icon_calender", rs1);
        }
      case 13: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set qs2 = SetsKt.g(DensityQualifier.XHDPI);
          ResourceItem r5 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable-xhdpi/icon_camera.png", qs2);
          ResourceItem r6 = new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/icon_camera.png", _this);
          ResourceItem[] ar3 = {r5,r6};
          Set rs2 = ArraysKt.O(ar3);
          return new DrawableResource("drawable:icon_camera", rs2);
        }
      case 14: {
          Lazy _this1 = Drawable0_commonMainKt.drawableResources;
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/drawable/icon_instagram.png", _this));
          return new DrawableResource("drawable:icon_instagram", rs);
        }
      case 15: {
          // The font kinds read from Font0_commonMainKt and build a FontResource with the font:
          // prefix. Each has one ttf file with no qualifiers.
          Lazy _this1 = Font0_commonMainKt.fontResources;
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/font/kaisei.ttf", _this));
          return new FontResource("font:kaisei", rs);
        }
      case 16: {
          Lazy _this1 = Font0_commonMainKt.fontResources;
          Set rs = SetsKt.g( new ResourceItem("composeResources/novewrite2.shared.generated.resources/font/mplus1.ttf", _this));
          return new FontResource("font:mplus1", rs);
        }
      // Returned boxed as a Long: the milliseconds since the epoch at the moment of the call.
      case 17: return System.currentTimeMillis();
      case 18: return Unit.INSTANCE;
      // Kinds 19, 21 and 22 each return a new, mutable, empty collection, so no instance is shared
      // between calls.
      case 19: return new LinkedHashMap();
      // A new factory built through its no-argument constructor on each call.
      case 20: return new SavedStateViewModelFactory();
      case 21: return new ArrayList();
      case 22: return new ArrayList();
      case 23: {
        Lazy result1 = ImageResourcesKt.a;
        // Returns the value held by the ImageResourcesKt.a lazy. The first read computes it, and
        // later calls get the same ImageBitmap.
        return (ImageBitmap) result1.getValue();
      }
      case 24: {
        Lazy result = ImageResourcesKt.a;
        // Unlike kind 23, this creates a new bitmap on every call through ImageBitmapKt.a with the
        // arguments 1, 1, 0 and 28.
        return ImageBitmapKt.a( 1, 1, 0, 28);
      }
      case 25: {
        Lazy _this1 = ImageResourcesKt.a;
        // Builds a new ImageVector from the builder arguments shown and finishes it with c, giving
        // a separate instance per call.
        return new ImageVector.Builder( 1,1, 1.0f, 1.0f, false, 224).c();
      }
      case 26: {
        Lazy result1 = ImageResourcesKt.a;
        ImageBitmap it = (ImageBitmap) result1.getValue();
        // Wraps the shared lazy bitmap from kind 23 in a new BitmapPainter, so the painters differ
        // per call but all draw the same bitmap.
        return new BitmapPainter(it);
      }
      case 27: {
        Lazy result = ImageResourcesKt.c;
        // Returns the Painter held by the ImageResourcesKt.c lazy, the same instance on every call
        // after the first.
        return (Painter) result.getValue();
      }
      case 28:
        // This case has no braces, so in Java the local result is scoped to the rest of the switch
        // block. A case added after it cannot declare another variable named result.
        Lazy result = ImageResourcesKt.b;
        return (ImageVector) result.getValue();
      // Any kind outside 0 to 28, negative values included, falls here and gets
      // ResourceEnvironmentKt.a.
      default: return ResourceEnvironmentKt.a;
    }
  }
}
