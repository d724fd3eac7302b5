/*
 * Shows a start page whose single button opens MainAct. This activity is not finished, so Back
 * from MainAct returns to it.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.R;

public class StartAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnLetsStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartAct.this, MainAct.class));
            }
        });
    }
}
