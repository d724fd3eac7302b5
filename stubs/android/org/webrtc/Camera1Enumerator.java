/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

import android.hardware.Camera;

/** Lists the device's cameras through android.hardware.Camera, named "Camera 0", "Camera 1", ... */
public class Camera1Enumerator implements CameraEnumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) names[i] = "Camera " + i;
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName.substring(7)), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // This capturer opens no camera; the library's capturer delivers frames once started.
        return new CameraVideoCapturer() {
            @Override
            public void startCapture(int width, int height, int framerate) {
            }

            @Override
            public void stopCapture() {
            }

            @Override
            public void dispose() {
            }
        };
    }
}
