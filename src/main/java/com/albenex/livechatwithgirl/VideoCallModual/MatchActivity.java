/*
 * Hosts an endlessly swipeable pager of calling pages that all share one camera capture, one audio
 * source and one WebRTC factory. onCreate builds the factory and EGL context, starts the camera
 * (front first) and an audio source, adds a STUN server, and then attaches the pager. Each page is
 * a FragmentCalling that reads the factory, EGL context, sources, ICE servers and last remote user
 * through the CallingFragmentListener methods implemented here. Selecting a page releases its
 * neighbours and asks only the selected page to start a session. onDestroy stops capture and
 * disposes the sources, the factory and the EGL context.
 */
package com.albenex.livechatwithgirl.VideoCallModual;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.albenex.livechatwithgirl.R;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

public class MatchActivity extends AppCompatActivity implements FragmentCalling.CallingFragmentListener {

    private PeerConnectionFactory peerConnectionFactory;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private EglBase rootEglBase;

    private final String TAG = "MatchingActivity";

    /**
     * This capture request is also read by CameraActivity through these static constants.
     */
    public static final int PREVIEW_FPS = 30;
    public static final int PREVIEW_WIDTH = 1024;
    public static final int PREVIEW_HEIGHT = 720;

    private String userName, userGender;

    /**
     * Filled once by setIceServers, and the same list is handed to every page.
     */
    private List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();

    /**
     * Starts empty rather than null, so getLastRemoteUser returns "" until setRemoteUserName is
     * first called.
     */
    private String lastConnectedUser = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        userName = getIntent().getStringExtra("userName");
        userGender = getIntent().getStringExtra("userGnder");

        CallingSwipePager callingPager = findViewById(R.id.match_preview_viewpager);
        // Must run before initMediaSource, which creates its sources from the factory built here.
        initRTC();

        if (!initMediaSource()) {
            Toast.makeText(this, "Can't initiate media source (Camera/Mic)", Toast.LENGTH_LONG).show();
            // On failure the activity stays open with no adapter set, so no calling page is ever
            // created.
            return;
        }

        setIceServers();
        // Keeps one page alive on each side of the current one, which is why onPageSelected has
        // neighbours to release.
        callingPager.setOffscreenPageLimit(1);
        final CallingPagerAdapter adapter = new CallingPagerAdapter(getSupportFragmentManager(), this);
        callingPager.setAdapter(adapter);
        callingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to a page releases the pages on both sides of it, so only the selected
                // page keeps a session, whichever way the user swiped.
                if (position > 0) {
                    FragmentCalling toDestroy = (FragmentCalling) adapter.getRegisteredFragment(position - 1);
                    if (toDestroy != null) {
                        toDestroy.release();
                    }
                }
                FragmentCalling next = (FragmentCalling) adapter.getRegisteredFragment(position + 1);
                if (next != null) {
                    next.release();
                }
                ((FragmentCalling) adapter.getRegisteredFragment(position)).startSession();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Pages restored with the activity come back without getItem, so they get the listener
        // here, before their views are made.
        if (fragment instanceof FragmentCalling) {
            ((FragmentCalling) fragment).setListener(this);
        }
    }

    /**
     * The order matters: global initialize first, then the EGL context, then the codec factories
     * that use that context, then the factory itself.
     */
    private void initRTC() {
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions
                        .builder(MatchActivity.this)
                        .setEnableVideoHwAcceleration(true)
                        .createInitializationOptions());
        rootEglBase = EglBase.create();
        //create a PeerConnectionFactory
        final PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
        peerConnectionFactory = new PeerConnectionFactory(
                options,
                defaultVideoEncoderFactory,
                defaultVideoDecoderFactory);
    }

    private boolean initMediaSource() {
        // Passing false makes Camera1 deliver frames as buffers rather than textures.
        videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
        if (videoCapturer == null) {
            // there is no camera
            Log.d(TAG, "Camera capturer is null");
            return false;
        }
        //Create a video source
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer);
        // Capture starts once here and keeps running while pages come and go. Only onDestroy stops
        // it.
        videoCapturer.startCapture(PREVIEW_WIDTH, PREVIEW_HEIGHT, PREVIEW_FPS);
        // Empty constraints leave the library's default audio settings in place.
        audioSource = peerConnectionFactory.createAudioSource(new MediaConstraints());
        // This check is reached only after the camera has started, so returning false here leaves
        // capture running until onDestroy.
        if (audioSource == null) {
            Log.d(TAG, "Audio capturer is null");
            return false;
        }
        return true;
    }

    private void setIceServers() {
        // One public STUN server is used for address discovery. No TURN relay is configured.
        PeerConnection.IceServer stunServer = PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer();
        peerIceServers.add(stunServer);
    }

    @Override
    public PeerConnectionFactory getConnectionFactory() {
        return peerConnectionFactory;
    }

    @Override
    public EglBase getEGLBase() {
        return rootEglBase;
    }

    @Override
    public List<PeerConnection.IceServer> getIceServers() {
        return peerIceServers;
    }

    @Override
    public VideoSource getVideoSource() {
        return videoSource;
    }

    @Override
    public AudioSource getAudioSource() {
        return audioSource;
    }

    @Override
    public void setRemoteUserName(String name) {
        // Holds only the latest name; each call overwrites the previous one.
        lastConnectedUser = name;
    }

    @Override
    public String getLastRemoteUser() {
        return lastConnectedUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs from consumer to provider: stop and dispose the capturer, then the video
        // and audio sources, then the factory, and last the EGL context its codecs used.
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (videoSource != null) {
            videoSource.dispose();
        }

        if (audioSource != null) {
            audioSource.dispose();
        }

        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
        }
        rootEglBase.release();
    }

    /**
     * Returns a capturer for the first front-facing camera that opens, otherwise the first other
     * camera that opens, otherwise null. For example, on a device that lists only a back camera,
     * the first loop matches nothing and the second loop returns that camera's capturer. The
     * method is public and static so CameraActivity makes the same choice.
     */
    public static VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d("createCameraCapturer", "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d("createCameraCapturer", "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d("createCameraCapturer", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d("createCameraCapturer", "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Gives each new page the listener and its arguments, and tracks live pages by position in
     * registeredFragments.
     */
    public class CallingPagerAdapter extends FragmentPagerAdapter {

        private FragmentCalling.CallingFragmentListener fragmentListener;
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        private CallingPagerAdapter(FragmentManager fm, FragmentCalling.CallingFragmentListener listener) {
            super(fm);
            this.fragmentListener = listener;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentCalling fragment = new FragmentCalling();
            fragment.setListener(fragmentListener);
            Bundle bundle = new Bundle();
            // Only page 0 is flagged as first. The "userGnder" key keeps the spelling that
            // CameraActivity uses.
            bundle.putBoolean("isFirst", position == 0);
            bundle.putString("userName", userName);
            bundle.putString("userGnder", userGender);
            fragment.setArguments(bundle);

            return fragment;
        }

        /**
         * Records each page, new from getItem or restored with the activity, so onPageSelected can
         * find it by position; destroyItem removes it again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the fragment with its own transaction instead of the base class's detach, so
            // a page that leaves the kept range is dropped rather than kept detached.
            Fragment fragment = (Fragment) object;
            FragmentManager manager = fragment.getFragmentManager();
            // A fragment that no longer has a manager skips the transaction, and only its registry
            // entry is removed.
            if (manager != null) {
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove(fragment);
                trans.commit();
            }

            registeredFragments.remove(position);
        }

        @Override
        public int getCount() {
            // Gives effectively endless paging: positions never run out in practice, and each new
            // position gets a fresh FragmentCalling from getItem.
            return Integer.MAX_VALUE;
        }

        /**
         * Gives null for a position that is not instantiated or is already destroyed. For example,
         * on page 4 with one offscreen page kept, only 3, 4 and 5 are registered, so position 6
         * gives null.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, and onDestroy then releases the shared media.
        finish();
    }
}
