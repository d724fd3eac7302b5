/*
 * Displays the static terms-of-use layout and keeps no state; pressing back simply finishes this
 * screen.
 */
package com.albenex.livechatwithgirl.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.R;

public class TearmsofuseAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearmsofuse);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
