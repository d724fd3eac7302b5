/*
 * Shows a yes/no exit prompt. Yes ends the whole task and No closes only this prompt, so the
 * screen below it comes back.
 */
package com.albenex.livechatwithgirl.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.R;

/**
 * Asks whether to exit: Yes closes the app, No returns to the screen before.
 */
public class BackAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity also finishes every activity below this one in the task that
                // shares its affinity, not just the prompt.
                finishAffinity();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
