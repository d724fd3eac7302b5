/*
 * Test helper that starts the backend and posts a JSON body to one of its HTTP endpoints,
 * returning the parsed JSON object; any failure becomes an AssertionError so the calling test
 * fails.
 */
package com.albenex.livechatwithgirl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** Starts the backend stand-in and talks to it as another user would, outside the app. */
public final class Api {

    public static void start() {
        try {
            Backend.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static JsonObject post(String url, String json) {
        // start runs before each post, so tests need not start the backend first.
        start();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an error status, which also ends as an AssertionError; the
            // body must be a JSON object, not an array.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
