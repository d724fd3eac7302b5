/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

/** A video track; it sends no frames to the renderers it is shown in. */
public class VideoTrack extends MediaStreamTrack {

    VideoTrack(String id) {
        super(id);
    }

    /**
     * Keeps no sink, unlike WebRTC, which sends it frames.
     */
    public void addSink(VideoSink sink) {
    }
}
