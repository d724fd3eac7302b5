/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
