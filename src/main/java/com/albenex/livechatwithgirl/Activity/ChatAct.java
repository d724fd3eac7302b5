package com.albenex.livechatwithgirl.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class ChatAct extends AppCompatActivity {
}
