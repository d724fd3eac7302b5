/*
 * Shows the stored nickname and gender as plain text; both views are blank when nothing was saved,
 * since Preference returns "" for an unset key.
 */
package com.albenex.livechatwithgirl.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;

public class ProfileAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ((TextView) findViewById(R.id.nickName)).setText(Preference.getString(this, "NickName"));
        ((TextView) findViewById(R.id.gender)).setText(Preference.getString(this, "Gender"));
    }
}
