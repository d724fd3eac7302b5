/*
 * Checks the terms screen's agree button, which needs runtime permissions before it passes the
 * sign-in extras on to the details screen. With location, microphone and camera granted, agree
 * starts details at once. It forwards Usertype and Deviceid, plus Name, Email and Image when
 * present. Without the permissions it requests all six with request code 7 and asks again after a
 * denial that is not final. It stops asking once the denial is final, and it accepts a result
 * where only the two storage permissions are denied.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.albenex.livechatwithgirl.Activity.DetailsBasicAct;
import com.albenex.livechatwithgirl.Activity.TearmAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TearmActTest {

    /**
     * The order matters, because the result arrays in the tests are indexed against it: storage at
     * 2 and 3, microphone at 4 and camera at 5.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private TearmAct open(Intent intent) {
        return Robolectric.buildActivity(TearmAct.class, intent).setup().get();
    }

    private static Intent guest() {
        // Carries guest extras only; with no Name extra given, details must receive none either.
        return new Intent(RuntimeEnvironment.getApplication(), TearmAct.class)
                .putExtra("Usertype", "guest").putExtra("Deviceid", "device-1");
    }

    /** The permission prompts are started activities too: looks past them. */
    private static boolean startedDetails(ShadowActivity shadow) {
        // Loops until the queue is empty, which also drains it, so a later call sees only intents
        // started after this one.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(DetailsBasicAct.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void agreeWithPermissionsGrantedPassesTheUserOn() {
        // As on Android 13 and later, where the two storage permissions are never granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[4], PERMISSIONS[5]);

        TearmAct guestTerms = open(guest());
        guestTerms.findViewById(R.id.btnAgree).performClick();
        Intent next = shadowOf(guestTerms).getNextStartedActivity();
        assertEquals(DetailsBasicAct.class.getName(), next.getComponent().getClassName());
        assertEquals("device-1", next.getStringExtra("Deviceid"));
        assertEquals("guest", next.getStringExtra("Usertype"));
        assertNull(next.getStringExtra("Name"));

        // A sign-in with Usertype google carries profile fields that agree must copy on unchanged.
        TearmAct accountTerms = open(new Intent().putExtra("Usertype", "google").putExtra("Deviceid", "device-2")
                .putExtra("Name", "Ann").putExtra("Email", "ann@mail.example").putExtra("Image", "ann.png"));
        accountTerms.findViewById(R.id.btnAgree).performClick();
        next = shadowOf(accountTerms).getNextStartedActivity();
        assertEquals("Ann", next.getStringExtra("Name"));
        assertEquals("ann@mail.example", next.getStringExtra("Email"));
        assertEquals("ann.png", next.getStringExtra("Image"));
        assertEquals("google", next.getStringExtra("Usertype"));
    }

    @Test
    public void withoutPermissionsAgreeAsksForThemAndAsksAgainAfterADenial() {
        TearmAct terms = open(guest());
        ShadowActivity shadow = shadowOf(terms);
        terms.findViewById(R.id.btnAgree).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // All six permissions go out in one request with code 7, and nothing is started while it
        // is pending.
        assertEquals(7, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(startedDetails(shadow));

        // A fresh int array holds zeros, and zero equals PERMISSION_GRANTED, so only the
        // microphone entry at index 4 is a denial.
        int[] oneDenied = new int[6];
        oneDenied[4] = PackageManager.PERMISSION_DENIED;
        // While a rationale would be shown, the denial is not final, so a new request must replace
        // the last one.
        shadowOf(terms.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        terms.onRequestPermissionsResult(7, PERMISSIONS, oneDenied);
        assertNotSame(request, shadow.getLastRequestedPermission());
        assertArrayEquals(PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        assertFalse(startedDetails(shadow));

        // Denied for good: the system answers at once, so asking again would never end.
        request = shadow.getLastRequestedPermission();
        shadowOf(terms.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        terms.onRequestPermissionsResult(7, PERMISSIONS, oneDenied);
        // assertSame shows that no new request was made once the rationale flag is false.
        assertSame(request, shadow.getLastRequestedPermission());
        assertFalse(startedDetails(shadow));

        // Android 13 and later never grant the storage two; the other four are enough there.
        int[] storageDenied = new int[6];
        // With only the storage pair denied, the other four are granted, so details starts.
        storageDenied[2] = storageDenied[3] = PackageManager.PERMISSION_DENIED;
        terms.onRequestPermissionsResult(7, PERMISSIONS, storageDenied);
        assertTrue(startedDetails(shadow));
    }
}
