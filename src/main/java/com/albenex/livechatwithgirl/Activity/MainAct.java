/*
 * Acts as the home screen. Start opens CameraActivity with the nickname and gender saved at
 * sign-in. Each of the other four buttons passes its target activity to showAds, which hands it,
 * together with this activity, to FBPreLoadAds.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.Adsclass.FBPreLoadAds;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;
import com.albenex.livechatwithgirl.VideoCallModual.CameraActivity;

/**
 * Home: starts a video chat as the stored user; the bottom bar opens friends, history, chat and
 * profile through the interstitial flow.
 */
public class MainAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainAct.this, CameraActivity.class);
                // Preference returns "" for an unset key, so a user who never signed in starts
                // with an empty name and gender. The extra keys "userName" and "userGnder" must
                // match what CameraActivity reads.
                intent.putExtra("userName", Preference.getString(MainAct.this, "NickName"));
                intent.putExtra("userGnder", Preference.getString(MainAct.this, "Gender"));
                startActivity(intent);
            }
        });
        findViewById(R.id.btnFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(FriendAct.class);
            }
        });
        findViewById(R.id.btnHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(HistoryAct.class);
            }
        });
        findViewById(R.id.btnChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ChatAct.class);
            }
        });
        findViewById(R.id.btnProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ProfileAct.class);
            }
        });
    }

    /**
     * Every listener callback here is empty, so MainAct reacts to no ad event itself; opening
     * nextClass is left to ShowIntertistialAds. The raw Class parameter accepts any class, not
     * only activities.
     */
    public void showAds(Class nextClass) {
        new FBPreLoadAds().ShowIntertistialAds(MainAct.this, nextClass, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAdsFailedToLoad(int errorCode) {
            }

            @Override
            public void onLoggingImpression() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAllEmpty() {
            }

            @Override
            public void onAdsDismissed() {
            }
        });
    }
}
