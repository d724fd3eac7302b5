/*
 * Displays the privacy layout with no behaviour of its own. Back finishes this screen directly,
 * without the interstitial step the other screens use.
 */
package com.albenex.livechatwithgirl.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.R;

public class PrivacyAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
