/*
 * Groups stateless static forwarders, each making one Android platform call and adding fixed
 * arguments where needed: window-insets builder setters, creating and sizing a RenderNode, saving
 * CoordinatorLayout styleable attribute data, and enabling TLS session tickets on a socket.
 * Nothing is shared between them, so they can be called in any order.
 */
package app.compat.edge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fentafen.novewrite.R;

import javax.net.ssl.SSLSocket;

public abstract class PlatformApiCompat {
    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static RenderNode createRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    /**
     * The node is always placed at the origin, so width and height become its right and bottom
     * edges; 300 by 200 gives bounds 0,0 to 300,200.
     */
    public static void setPosition(RenderNode renderNode, int width, int height) {
        renderNode.setPosition(0, 0, width, height);
    }

    public static void saveAttributeDataForStyleable(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // The default style attribute is fixed to the app's coordinatorLayoutStyle, and the
        // default style resource is 0, meaning none.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void setUseSessionTickets(SSLSocket sslSocket) {
        // Always passes true, so this method can only turn tickets on.
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }
}
