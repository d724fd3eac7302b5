/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

public class MediaStream {

    public final String id;

    MediaStream(String id) {
        this.id = id;
    }
}
