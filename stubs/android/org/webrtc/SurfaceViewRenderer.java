/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A video view; no frames are drawn here. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {

    public interface RendererEvents {
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; WebRTC's init starts the EGL renderer.
     */
    public void init(EglBase.Context sharedContext, RendererEvents rendererEvents) {
    }

    public void setMirror(boolean mirror) {
    }

    public void release() {
    }
}
