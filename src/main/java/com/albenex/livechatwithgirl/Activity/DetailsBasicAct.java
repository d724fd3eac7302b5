package com.albenex.livechatwithgirl.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class DetailsBasicAct extends AppCompatActivity {
}
