/* Stand-in for the WebRTC Android library (native camera, renderer and media engine): it keeps the
 * state its callers need; no frames, no network. */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A peer connection without a media engine: its offers and answers describe the tracks it holds,
 * one "m=" section a track; setting a local description gathers one host candidate a section; the
 * remote tracks are delivered to the observer once both descriptions are set. Every callback comes
 * later on the main looper; once closed, an offer or answer still pending fails.
 */
public class PeerConnection {

    public static class IceServer {
        public final List<String> urls;

        private IceServer(List<String> urls) {
            this.urls = urls;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;

            private Builder(String url) {
                this.url = url;
            }

            public IceServer createIceServer() {
                return new IceServer(Collections.singletonList(url));
            }
        }
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    /**
     * Callbacks here come later on the main looper; real WebRTC calls observers on its own
     * signaling thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private final List<String> streamIds = new ArrayList<>();
    private SessionDescription local, remote;
    private boolean closed, remoteTracksDelivered;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        tracks.add(track);
        this.streamIds.add(streamIds.isEmpty() ? "-" : streamIds.get(0));
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.OFFER);
    }

    /**
     * An answer is built here from local tracks alone, like an offer; real WebRTC derives it from
     * the remote offer.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remote == null) {
            main.post(() -> sdpObserver.onCreateFailure("no remote offer"));
            return;
        }
        create(sdpObserver, SessionDescription.Type.ANSWER);
    }

    private void create(SdpObserver sdpObserver, SessionDescription.Type type) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int i = 0; i < tracks.size(); i++) {
            sdp.append("m=").append(tracks.get(i).kind()).append(" 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append("a=msid:").append(streamIds.get(i)).append(' ').append(tracks.get(i).id()).append("\r\n");
        }
        SessionDescription description = new SessionDescription(type, sdp.toString());
        main.post(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("closed");
            } else {
                sdpObserver.onCreateSuccess(description);
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        local = sdp;
        main.post(() -> {
            if (closed) return;
            sdpObserver.onSetSuccess();
            for (int i = 0; i < tracks.size(); i++) {
                observer.onIceCandidate(new IceCandidate(String.valueOf(i), i,
                        "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + (50000 + i) + " typ host"));
            }
            deliverRemoteTracks();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remote = sdp;
        main.post(() -> {
            if (closed) return;
            sdpObserver.onSetSuccess();
            deliverRemoteTracks();
        });
    }

    /** The remote description's tracks, each "m=" section with its "a=msid:stream track" line. */
    private void deliverRemoteTracks() {
        if (local == null || remote == null || remoteTracksDelivered) return;
        remoteTracksDelivered = true;
        String kind = null;
        for (String line : remote.description.split("\r\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
            } else if (line.startsWith("a=msid:") && kind != null) {
                String[] ids = line.substring(7).split(" ");
                MediaStreamTrack track = kind.equals("video") ? new VideoTrack(ids[1]) : new AudioTrack(ids[1]);
                observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{new MediaStream(ids[0])});
            }
        }
    }

    /**
     * This accepts any candidate unless closed; real WebRTC rejects one before a remote
     * description is set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed;
    }

    public void close() {
        closed = true;
    }

    public void dispose() {
        close();
    }
}
