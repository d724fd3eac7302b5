/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
