/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** A video track: the renderers it is shown in. */
public class VideoTrack {

    private final String id;
    private final List<VideoSink> sinks = new ArrayList<>();

    public VideoTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }
}
