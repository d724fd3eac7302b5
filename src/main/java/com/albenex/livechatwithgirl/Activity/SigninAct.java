/*
 * Entry for new users. Guest passes "Usertype" and "Deviceid" on to TearmAct, and the privacy and
 * terms buttons each open a page activity. The extra keys match the ones DetailsBasicAct later
 * reads from its own intent.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.R;

/**
 * Sign-in screen: a guest goes on to the terms with this device's id; the policy and terms pages
 * open from their links.
 */
public class SigninAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        findViewById(R.id.btnGuest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity stays on the back stack, so Back from the terms returns here.
                Intent i = new Intent(SigninAct.this, TearmAct.class);
                i.putExtra("Usertype", "guest");
                // ANDROID_ID is the platform's per-device identifier, a hex string; on Android 8
                // and later it differs per app signing key and per user.
                i.putExtra("Deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                startActivity(i);
            }
        });
        findViewById(R.id.btnPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SigninAct.this, PrivacyAct.class));
            }
        });
        findViewById(R.id.btnTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SigninAct.this, TearmsofuseAct.class));
            }
        });
    }
}
