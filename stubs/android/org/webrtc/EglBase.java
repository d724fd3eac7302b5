/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
