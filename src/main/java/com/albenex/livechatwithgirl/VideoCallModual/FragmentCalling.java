package com.albenex.livechatwithgirl.VideoCallModual;

import androidx.fragment.app.Fragment;

import org.webrtc.AudioSource;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

import java.util.List;

/**
 * One page of MatchActivity: a call with one partner.
 */
public class FragmentCalling extends Fragment {

    /**
     * What a page takes from its activity: the WebRTC factory, media sources, ICE servers and EGL
     * context, and the partner last connected.
     */
    public interface CallingFragmentListener {
        PeerConnectionFactory getConnectionFactory();

        EglBase getEGLBase();

        List<PeerConnection.IceServer> getIceServers();

        VideoSource getVideoSource();

        AudioSource getAudioSource();

        void setRemoteUserName(String name);

        String getLastRemoteUser();
    }

    private CallingFragmentListener listener;

    public void setListener(CallingFragmentListener listener) {
        this.listener = listener;
    }

    public void startSession() {
    }

    public void release() {
    }
}
