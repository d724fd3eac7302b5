/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

import android.content.Context;

import java.util.List;

/** Creates the sources and tracks; no media engine runs here. */
public class PeerConnectionFactory {

    /**
     * Sources, tracks and peer connections are handed out carrying no media; only the constructor
     * checks that initialize() ran first.
     */
    private static boolean initialized;

    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public Builder setEnableVideoHwAcceleration(boolean enable) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Options {
    }

    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public PeerConnectionFactory(Options options, DefaultVideoEncoderFactory encoderFactory, DefaultVideoDecoderFactory decoderFactory) {
        if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        // The ICE servers are ignored here.
        return new PeerConnection(observer);
    }

    public void dispose() {
    }
}
