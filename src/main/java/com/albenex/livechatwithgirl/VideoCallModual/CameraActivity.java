/*
 * Shows a mirrored camera preview through WebRTC while loading the stored user's profile picture,
 * nickname and location from a server. onCreate starts the profile request, sets up WebRTC and the
 * EGL context once, then starts the preview. onResume and onPause rebuild and tear down the
 * capturer, video source and factory, and cameraAttached makes a repeated start or stop do
 * nothing. A left swipe opens MatchActivity with the user name and gender extras this activity
 * received. The renderer and EGL context live for the whole activity and are freed only in
 * onDestroy.
 */
package com.albenex.livechatwithgirl.VideoCallModual;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.Activity.MainAct;
import com.albenex.livechatwithgirl.GoogleResponse.ProfileResponse;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class CameraActivity extends AppCompatActivity {

    private final String TAG = "PreviewActivity";
    private PeerConnectionFactory peerConnectionFactory;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    /**
     * True only between a startPreview that found a camera and the next stopPreview. Both methods
     * test it, so a second start or stop in a row returns at once.
     */
    private boolean cameraAttached = false;
    private SurfaceViewRenderer localRenderer;
    /**
     * Created once in initRTCGlobals and shared by the renderer and by the codec factories of
     * every PeerConnectionFactory that startPreview builds.
     */
    private EglBase rootEglBase;


    /**
     * Kept so that a later getDetails call can cancel this activity's pending requests before
     * replacing the client.
     */
    AsyncHttpClient asyncHttpClient;
    TextView nickName, location;
    CircleImageView profileImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Toast.makeText(this, "Use Headphone for Better Voice Quality", Toast.LENGTH_SHORT).show();

        // The request is asynchronous, so its callbacks run only after onCreate returns, by which
        // time the views below have been found.
        getDetails();

        localRenderer = findViewById(R.id.preview_activity_local_renderer);
        profileImage = findViewById(R.id.profileImage);
        nickName = findViewById(R.id.nickName);
        location = findViewById(R.id.location);

        // initRTCGlobals must run before startPreview, which needs rootEglBase for its codec
        // factories. onResume then calls startPreview again, and that call returns at once because
        // the camera is already attached.
        initSwipe();
        initRTCGlobals();
        startPreview();
    }


    private void getDetails() {
        // Each path through both response handlers below dismisses this loader again.
        CommonClass.showLoader(CameraActivity.this);
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(CameraActivity.this, true);
        }
        asyncHttpClient = new AsyncHttpClient();

        JSONObject jsonObject = new JSONObject();

        try {

            // The request body is {"profileid": n}, where n is the int stored under the
            // "ProfileId" preference.
            jsonObject.put("profileid", Preference.getInt(CameraActivity.this, "ProfileId"));


            try {
                StringEntity entity = new StringEntity(jsonObject.toString());

                asyncHttpClient.post(CameraActivity.this, "https://api.videochat.example:9002/user/GetProfileDetail", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        String  s=new String(responseBody);

                        try {

                            // A missing data object or field shows up as a NullPointerException
                            // and bad JSON as a JsonSyntaxException. Both are caught below and
                            // only dismiss the loader, so any views already set keep their new
                            // values.
                            ProfileResponse addProfile=new Gson().fromJson(s,ProfileResponse.class);

                            if(addProfile.data.profilepic!=null && addProfile.data.profilepic.length()>0) {

                                // short values are file names on the media server, longer ones are full URLs
                                if (addProfile.data.profilepic.length() <= 20) {

                                    // For example, a 7-character "abc.jpg" is appended to the
                                    // media path. A 40-character full URL takes the else branch
                                    // and is loaded as it is.
                                    String imagesUrl = "https://api.videochat.example/media/profile/" + addProfile.data.profilepic;

                                    Glide.with(CameraActivity.this).load(imagesUrl).into(profileImage);
                                    // Both branches store the final image URL under
                                    // "personProfile".
                                    Preference.putString(CameraActivity.this, "personProfile", ""+imagesUrl);
                                } else {
                                    Glide.with(CameraActivity.this).load(addProfile.data.profilepic).into(profileImage);
                                    Preference.putString(CameraActivity.this, "personProfile", ""+addProfile.data.profilepic);
                                }
                            }

                            if(addProfile.data.nickname!=null && addProfile.data.nickname.length()!=0){
                                nickName.setText(""+addProfile.data.nickname);
                            } else {
                                nickName.setText("");
                            }


                            // With age "24", gender "female" and location "Paris" this shows "24
                            // female, Paris", and with no age it shows "female, Paris". An empty
                            // or missing location clears the line whatever the age is.
                            if(addProfile.data.location!=null && addProfile.data.location.length()!=0) {
                                if (addProfile.data.age == null) {
                                    location.setText(addProfile.data.gender + ", " + addProfile.data.location);
                                } else {
                                    location.setText(addProfile.data.age + " " + addProfile.data.gender + ", " + addProfile.data.location);
                                }
                            } else {
                                location.setText("");
                            }




                        CommonClass.dismissLoader();
                        }catch (NullPointerException e){
                            CommonClass.dismissLoader();
                        }catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            CommonClass.dismissLoader();
                        } catch (Exception e) {
                            CommonClass.dismissLoader();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        try {
                            // responseBody can be null on network errors; new String then throws,
                            // and the catch still dismisses the loader.
                            Log.e("Error", new String(responseBody));
                            CommonClass.dismissLoader();
                        } catch (Exception e) {
                            CommonClass.dismissLoader();
                        }

                    }
                });


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void initSwipe() {
        // The listener is on the window's decor view, so a left swipe anywhere on the screen is
        // caught. Only the left swipe is handled here.
        getWindow().getDecorView().setOnTouchListener(new SwipeDetectHelper(this) {
            @Override
            public void onSwipeLeft() {
                Log.d(TAG, "User swiped left");
                Intent intent = new Intent(getApplicationContext(), MatchActivity.class);
                // Forwards the extras this activity was started with, under the same keys
                // MatchActivity reads, including the "userGnder" spelling.
                intent.putExtra("userName", getIntent().getStringExtra("userName"));
                intent.putExtra("userGnder", getIntent().getStringExtra("userGnder"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            }
        });
    }

    private void initRTCGlobals() {
        // Global WebRTC setup with hardware video acceleration. It must happen before any
        // PeerConnectionFactory is constructed.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions
                        .builder(CameraActivity.this)
                        .setEnableVideoHwAcceleration(true)
                        .createInitializationOptions());
        rootEglBase = EglBase.create();
        // The renderer needs the EGL context before any video track can draw into it. Mirroring
        // flips the preview horizontally.
        localRenderer.init(rootEglBase.getEglBaseContext(), null);
        localRenderer.setMirror(true);
    }

    private void startPreview() {
        if (cameraAttached) {
            return;
        }
        //create a PeerConnectionFactory
        final PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Each start builds a new encoder, decoder and factory, because stopPreview disposes the
        // previous factory.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
        peerConnectionFactory = new PeerConnectionFactory(
                options,
                defaultVideoEncoderFactory,
                defaultVideoDecoderFactory);
        // Uses MatchActivity's camera choice: the front camera if one opens, otherwise any other
        // camera.
        videoCapturer = MatchActivity.createCameraCapturer(new Camera1Enumerator(false));
        if (videoCapturer == null) {
            // there is no camera
            Log.d(TAG, "Camera capturer is null");
            // Returns with cameraAttached still false, so a later onResume tries again with a
            // new factory; this one is disposed.
            peerConnectionFactory.dispose();
            return;
        }
        //Create a video source
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer);
        //Create a video track
        VideoTrack videoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
        // Requests the same 1024x720 frames at 30 fps that MatchActivity uses.
        videoCapturer.startCapture(MatchActivity.PREVIEW_WIDTH, MatchActivity.PREVIEW_HEIGHT, MatchActivity.PREVIEW_FPS);
        //Display local video
        videoTrack.addSink(localRenderer);
        cameraAttached = true;
    }

    private void stopPreview() {
        if (!cameraAttached) {
            return;
        }
        if (videoCapturer != null) {
            // Capture stops before the capturer is disposed and cleared. The source and then the
            // factory are disposed after it.
            try {
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(videoSource!=null) {
            videoSource.dispose();
        }
        if(peerConnectionFactory!=null) {
            peerConnectionFactory.dispose();
        }
        // Clearing the flag lets the next onResume build the capturer, source and factory again.
        cameraAttached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Activity A's onPause runs before activity B's onCreate, so the camera is released here
        // before MatchActivity, started by a swipe, opens its own capturer.
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause normally has already stopped the preview, making this a no-op; the renderer and
        // the EGL context are released only here.
        stopPreview();
        if (localRenderer != null) {
            localRenderer.release();
        }
        rootEglBase.release();
    }

    @Override
    public void onBackPressed() {
        // Back opens MainAct instead of running the default finish.
        startActivity(new Intent(CameraActivity.this, MainAct.class));
    }
}
