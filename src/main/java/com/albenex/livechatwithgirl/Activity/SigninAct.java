package com.albenex.livechatwithgirl.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class SigninAct extends AppCompatActivity {
}
