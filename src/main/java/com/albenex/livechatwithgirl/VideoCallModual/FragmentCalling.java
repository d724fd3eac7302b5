/*
 * Runs one video call page: startSession opens a new socket.io connection and, once connected,
 * announces the stored profile with findpartner. The server's matched event builds a
 * PeerConnection from the listener's factory, ICE servers and shared media sources. The side
 * flagged as caller sends an offer, the other answers it in offer(), and both forward ICE
 * candidates as candidate events. Each signaling handler except the connect one goes through onUi,
 * which runs it on the main thread only while the socket that received it is still this page's
 * socket. partnerleft closes only the connection; release, also run from onDestroy, closes the
 * socket too.
 */
package com.albenex.livechatwithgirl.VideoCallModual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.albenex.livechatwithgirl.Activity.ChatInPersonAct;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

/**
 * One page of MatchActivity: a call with one partner. startSession asks the signaling server for
 * a partner; once matched the caller offers, the other answers, and candidates go both ways over
 * the same socket.io channel.
 */
public class FragmentCalling extends Fragment {

    /**
     * What a page takes from its activity: the WebRTC factory, media sources, ICE servers and EGL
     * context, and the partner last connected.
     */
    public interface CallingFragmentListener {
        PeerConnectionFactory getConnectionFactory();

        /**
         * Both renderers are initialised with this EGL context in onCreateView, so it must be
         * ready before the page's view is created.
         */
        EglBase getEGLBase();

        List<PeerConnection.IceServer> getIceServers();

        /**
         * The same video and audio sources feed every page; matched wraps them in new tracks for
         * each connection.
         */
        VideoSource getVideoSource();

        AudioSource getAudioSource();

        /**
         * Called from matched with the partner's name each time a match arrives.
         */
        void setRemoteUserName(String name);

        String getLastRemoteUser();
    }

    /**
     * Must be set through setListener before the view is created: onCreateView reads the EGL
     * context from it at once.
     */
    private CallingFragmentListener listener;
    private SurfaceViewRenderer localRenderer, remoteRenderer;
    private TextView partnerName, searching;
    /**
     * Non-null from startSession until release; it is the guard that keeps startSession to one
     * session, and the session identity onUi compares against.
     */
    private Socket socket;
    /**
     * Null until a match arrives and again after partnerleft or release; the answer and candidate
     * handlers check it before use.
     */
    private PeerConnection peerConnection;

    public void setListener(CallingFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calling, container, false);
        localRenderer = view.findViewById(R.id.localRenderer);
        remoteRenderer = view.findViewById(R.id.remoteRenderer);
        partnerName = view.findViewById(R.id.partnerName);
        searching = view.findViewById(R.id.searching);
        localRenderer.init(listener.getEGLBase().getEglBaseContext(), null);
        // Only the local preview is mirrored; the remote feed is drawn as received.
        localRenderer.setMirror(true);
        remoteRenderer.init(listener.getEGLBase().getEglBaseContext(), null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the first page is never "selected", so it starts its own session
        if (getArguments().getBoolean("isFirst")) {
            startSession();
        }
    }

    /** Connects to the signaling server and asks for a partner. */
    public void startSession() {
        // A second call while a session is live does nothing; after release sets the socket to
        // null, a new session can start.
        if (socket != null) {
            return;
        }
        IO.Options options = new IO.Options();
        // forceNew gives each page its own connection instead of a shared multiplexed one, so one
        // page's disconnect and off() leave other pages' sockets alone.
        options.forceNew = true;
        try {
            socket = IO.socket(ChatInPersonAct.SOCKET_URL, options);
        } catch (URISyntaxException e) {
            // A malformed SOCKET_URL cannot be recovered from here, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Runs directly on the socket's thread, not through onUi, and reads the preferences and
        // fragment arguments there.
        socket.on(Socket.EVENT_CONNECT, args -> {
            JSONObject me = new JSONObject();
            try {
                me.put("profileid", Preference.getInt(getContext(), "ProfileId"));
                me.put("name", getArguments().getString("userName"));
                me.put("gender", getArguments().getString("userGnder"));
                me.put("profilepic", Preference.getString(getContext(), "personProfile"));
                socket.emit("findpartner", me);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // offer() uses peerConnection without a null check, so on the answering side matched must
        // arrive before offer.
        socket.on("matched", args -> onUi(() -> matched((JSONObject) args[0])));
        socket.on("offer", args -> onUi(() -> offer((JSONObject) args[0])));
        // signaling that comes after the partner left has no connection to go to
        socket.on("answer", args -> onUi(() -> {
            if (peerConnection != null) {
                peerConnection.setRemoteDescription(new Sdp(), new SessionDescription(SessionDescription.Type.ANSWER, ((JSONObject) args[0]).optString("sdp")));
            }
        }));
        socket.on("candidate", args -> onUi(() -> {
            JSONObject c = (JSONObject) args[0];
            if (peerConnection != null) {
                peerConnection.addIceCandidate(new IceCandidate(c.optString("sdpMid"), c.optInt("sdpMLineIndex"), c.optString("candidate")));
            }
        }));
        // Only the peer connection is dropped; the socket stays connected but no new findpartner
        // is sent, so this page will not match again on its own.
        socket.on("partnerleft", args -> onUi(() -> {
            closePeerConnection();
            remoteRenderer.setVisibility(View.GONE);
            searching.setText(partnerName.getText() + " left. Swipe for someone new.");
            searching.setVisibility(View.VISIBLE);
        }));
        socket.connect();
    }

    /** Runs a socket event on the UI thread, unless this page's session has ended by then. */
    private void onUi(Runnable runnable) {
        // The socket is captured now, on the socket thread, and compared again on the UI thread:
        // if release or a new session replaced it in between, the event is dropped.
        Socket session = socket;
        // A detached fragment has no activity, and the event is lost.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The null check also drops events captured when no session was running.
                if (session != null && session == socket) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Runs on the UI thread through onUi and expects a partner object with a name, plus a caller
     * flag that decides which side offers.
     */
    private void matched(JSONObject match) {
        JSONObject partner = match.optJSONObject("partner");
        partnerName.setText(partner.optString("name"));
        searching.setVisibility(View.GONE);
        listener.setRemoteUserName(partner.optString("name"));

        // The observer's callbacks come from WebRTC's threads; onIceCandidate emits to the socket
        // directly, without onUi.
        peerConnection = listener.getConnectionFactory().createPeerConnection(listener.getIceServers(), new PeerConnection.Observer() {
            @Override
            public void onIceCandidate(IceCandidate candidate) {
                JSONObject c = new JSONObject();
                try {
                    c.put("sdpMid", candidate.sdpMid);
                    c.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    c.put("candidate", candidate.sdp);
                    // The field names match those the candidate handler reads back on the other
                    // side: sdpMid, sdpMLineIndex and candidate.
                    socket.emit("candidate", c);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
                // Only a video track gets a sink; the remote view is made visible when the first
                // one arrives.
                if (receiver.track() instanceof VideoTrack) {
                    ((VideoTrack) receiver.track()).addSink(remoteRenderer);
                    remoteRenderer.setVisibility(View.VISIBLE);
                }
            }
        });
        PeerConnectionFactory factory = listener.getConnectionFactory();
        // New tracks are made for each connection from the shared sources, and both carry stream
        // id stream0 so the remote side sees them as one stream.
        VideoTrack videoTrack = factory.createVideoTrack("video0", listener.getVideoSource());
        AudioTrack audioTrack = factory.createAudioTrack("audio0", listener.getAudioSource());
        peerConnection.addTrack(videoTrack, Collections.singletonList("stream0"));
        peerConnection.addTrack(audioTrack, Collections.singletonList("stream0"));
        // The local preview is attached only once a match exists, so while searching the local
        // renderer shows nothing.
        videoTrack.addSink(localRenderer);

        // Only the side the server flags as caller offers; the other waits for an offer event.
        if (match.optBoolean("caller")) {
            peerConnection.createOffer(new Sdp() {
                @Override
                public void onCreateSuccess(SessionDescription sdp) {
                    // The local description is set before the offer is sent; a failure in either
                    // step goes to the empty Sdp callbacks and is ignored.
                    peerConnection.setLocalDescription(new Sdp(), sdp);
                    send("offer", sdp);
                }
            }, new MediaConstraints());
        }
    }

    /**
     * The remote offer must be set before createAnswer, which builds the answer from it.
     */
    private void offer(JSONObject offer) {
        peerConnection.setRemoteDescription(new Sdp(), new SessionDescription(SessionDescription.Type.OFFER, offer.optString("sdp")));
        peerConnection.createAnswer(new Sdp() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                peerConnection.setLocalDescription(new Sdp(), sdp);
                send("answer", sdp);
            }
        }, new MediaConstraints());
    }

    /**
     * Sends a description as {type, sdp}; the receiving handlers read only sdp and take the type
     * from the event name.
     */
    private void send(String event, SessionDescription sdp) {
        JSONObject description = new JSONObject();
        try {
            description.put("type", sdp.type.canonicalForm());
            description.put("sdp", sdp.description);
            socket.emit(event, description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null after close is what makes the answer and candidate handlers ignore
     * late signaling.
     */
    private void closePeerConnection() {
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
    }

    /** Closes the call and leaves the signaling server. */
    public void release() {
        // A second call finds both fields null and does nothing; after socket becomes null, any
        // event already queued through onUi fails its identity check and is dropped.
        closePeerConnection();
        if (socket != null) {
            socket.disconnect();
            socket.off();
            socket = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /** An SdpObserver that does nothing unless told otherwise. */
    private static class Sdp implements SdpObserver {
        /**
         * Left empty here and overridden by the anonymous subclasses in matched and offer; every
         * failure callback stays empty.
         */
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
        }
    }
}
