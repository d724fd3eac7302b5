/*
 * Collects a new user's nickname, gender, age and location, then posts them together with the
 * identity extras passed in the launching intent to the login endpoint. On success the returned
 * profile id, nickname and gender are stored in Preference with the "Loging" flag, and the app
 * moves to MainAct. Only the nickname is required before posting. A loader covers the request and
 * is dismissed on every outcome, including a failure to build the body.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.GoogleResponse.LoginResponse;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic details of a new user: nickname, gender, age and location are posted with the extras
 * TearmAct passed on; the profile the server returns is the signed-in user.
 */
public class DetailsBasicAct extends AppCompatActivity {

    EditText edtNickName, edtAge, edtLocation;
    RadioGroup rgGender;
    AsyncHttpClient asyncHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_basic);

        edtNickName = findViewById(R.id.edtNickName);
        edtAge = findViewById(R.id.edtAge);
        edtLocation = findViewById(R.id.edtLocation);
        rgGender = findViewById(R.id.rgGender);

        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input, such as only spaces, counts as empty, so the request is never sent
                // without a nickname. Age and location may be sent as "".
                if (edtNickName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(DetailsBasicAct.this, "Please enter a nickname", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        CommonClass.showLoader(this);
        // Cancels a login still running for this context, so a second tap does not leave two
        // requests competing to finish the activity.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        Intent data = getIntent();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", edtNickName.getText().toString().trim());
            // Only the female button gives "female". The male button, or no button checked (id
            // −1), gives "male".
            jsonObject.put("gender", rgGender.getCheckedRadioButtonId() == R.id.rbFemale ? "female" : "male");
            jsonObject.put("age", edtAge.getText().toString().trim());
            jsonObject.put("location", edtLocation.getText().toString().trim());
            // Android's JSONObject.put removes the key when the value is null, so an extra absent
            // from the intent is left out of the body instead of being sent as null.
            jsonObject.put("deviceid", data.getStringExtra("Deviceid"));
            jsonObject.put("usertype", data.getStringExtra("Usertype"));
            jsonObject.put("name", data.getStringExtra("Name"));
            jsonObject.put("email", data.getStringExtra("Email"));
            jsonObject.put("profilepic", data.getStringExtra("Image"));
            StringEntity entity = new StringEntity(jsonObject.toString());
            asyncHttpClient.post(this, "https://api.videochat.example:9002/user/Login", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Dismissed first so the loader is gone whichever branch follows, including a
                    // parse error.
                    CommonClass.dismissLoader();
                    try {
                        LoginResponse result = new Gson().fromJson(new String(responseBody), LoginResponse.class);
                        // success is a Boolean; if the field is missing, unboxing throws
                        // NullPointerException, which is caught and logged with no toast.
                        if (result.success) {
                            Preference.putInt(DetailsBasicAct.this, "ProfileId", result.data.profileid);
                            // Stored only after a successful response, so the profile id and the
                            // "Loging" flag are never saved for a rejected sign-in.
                            Preference.putBoolean(DetailsBasicAct.this, "Loging", true);
                            Preference.putString(DetailsBasicAct.this, "NickName", result.data.nickname);
                            Preference.putString(DetailsBasicAct.this, "Gender", result.data.gender);
                            startActivity(new Intent(DetailsBasicAct.this, MainAct.class));
                            // Finishing removes this form from the back stack, so Back from
                            // MainAct does not return to it.
                            finish();
                        } else {
                            // A missing message shows as the text "null".
                            Toast.makeText(DetailsBasicAct.this, "" + result.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        Log.e("Error", "" + e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    CommonClass.dismissLoader();
                    Toast.makeText(DetailsBasicAct.this, "Could not sign in, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            // No callback will come when the body cannot be built, so the loader has to be
            // dismissed here.
            CommonClass.dismissLoader();
            e.printStackTrace();
        }
    }
}
