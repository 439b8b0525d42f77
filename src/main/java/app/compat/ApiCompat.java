package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Static wrappers around platform calls on render nodes, audio, media codecs and service binding.
 */
public abstract class ApiCompat {

    /**
     * Performance point of 1280x720 at 60 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
        // The values are fixed: width 1280, height 720 and 60 frames per second, the same point
        // that createPerformancePoint(1280, 720, 60) returns.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(
                1280,
                720,
                /* frameRate */ 60);
    }

    /**
     * Creates a performance point with the given size and frame rate.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /**
     * Does nothing.
     */
    public static void noOp() {
    }

    /**
     * Resets the Z rotation of {@code node} to zero.
     */
    public static void resetRotationZ(RenderNode node) {
        node.setRotationZ(0f);
    }

    /**
     * Sets the spot shadow color of {@code node}.
     */
    public static void applySpotShadowColor(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }

    /**
     * Sets the bounds (position and size) of {@code node}.
     */
    public static void applyPosition(RenderNode node, int left, int top, int right, int bottom) {
        // setPosition reports whether the bounds changed, but that result is dropped here, so
        // callers can't tell an update from a no-op.
        node.setPosition(left, top, right, bottom);
    }

    /**
     * Controls whether the content of {@code node} is clipped to its bounds.
     *
     * @param clip {@code true} to clip to the node bounds, {@code false} to draw with no clipping.
     */
    public static void setClipToBounds(RenderNode node, boolean clip) {
        node.setClipToBounds(clip);
    }

    /**
     * Allows the audio to be captured by all apps.
     */
    public static void allowCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    /**
     * Controls whether the audio track is requested for offloaded playback.
     */
    public static void applyOffloadedPlayback(AudioTrack.Builder builder, boolean offloadedPlayback) {
        builder.setOffloadedPlayback(offloadedPlayback);
    }

    /**
     * Binds {@code intent} to a {@link ServiceConnection} with the given flags, dispatched on {@code executor}.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection conn, int flags, Executor executor) {
        // This uses the overload that takes an Executor, so connection callbacks run on executor
        // rather than the main thread. The result is false when the binding could not be made.
        return context.bindService(intent, flags, executor, conn);
    }

    /**
     * Binds {@code intent} to a {@link ServiceConnection} with flag 1 (auto create), dispatched on {@code pool}.
     */
    public static boolean bindServiceWithPool(Context context, Intent intent, ExecutorService pool, ServiceConnection conn) {
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed, and no other
        // flags can be passed. The pool is used only as an Executor.
        return context.bindService(intent, 1, pool, conn);
    }

    /**
     * Resets the Y translation of {@code node} to zero.
     */
    public static void resetTranslationY(RenderNode node) {
        node.setTranslationY(0f);
    }
}
