/*
 * Gives static access to single methods of Bitmap, WebSettings, JobInfo.Builder and Canvas. Each
 * wrapper makes exactly one platform call with its arguments.
 */
package platform.compat;

import android.app.job.JobInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.webkit.WebSettings;

// Static wrappers around newer platform APIs.
public abstract class PlatformCompat {

  public static Bitmap createBitmapWithColorSpace(
      int width,
      int height,
      Bitmap.Config config,
      ColorSpace colorSpace
  ) {
    // Passes no DisplayMetrics and a hasAlpha of true, so the caller chooses only the size, config
    // and color space.
    return Bitmap.createBitmap(
        null,
        width,
        height,
        config,
        true,
        colorSpace
    );
  }

  public static void enableSafeBrowsing(final WebSettings self) {
    self.setSafeBrowsingEnabled(true);
  }

  public static void applyBatteryNotLowRequirement(
      JobInfo.Builder self, boolean requires) {
    self.setRequiresBatteryNotLow(requires);
  }

  public static void clipCanvasOutRect(Canvas self, RectF rect) {
    // Drawing after this call is discarded inside rect until the canvas state is restored.
    self.clipOutRect(rect);
  }

  public static void applyStorageNotLowRequirement(
      JobInfo.Builder self,
      boolean requires
  ) {
    self.setRequiresStorageNotLow(requires);
  }
}
