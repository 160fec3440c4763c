/*
 * Checks PermissionsUtils on a Robolectric activity. With nothing granted, it asks for the first
 * missing permission. Once every APP_PERMISSIONS entry is granted, it asks for nothing and reports
 * all granted.
 */
package com.telnovel.sk.hostsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {
    private final PermissionsUtils permissions = PermissionsUtils.getPermissionsUtils();

    @Test
    public void requestsFirstDeniedPermissionUntilAllAreGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(permissions.isNeedRequestPermissions(activity));
        assertFalse(permissions.checkPhoneStatePermission(activity));
        // Returns true because a request was made; the request carries only READ_EXTERNAL_STORAGE,
        // the first one denied, not the whole list.
        assertTrue(permissions.requestPermissions(activity, PermissionsUtils.DEF_PERMISSION_REQUEST_CODE));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PermissionsUtils.DEF_PERMISSION_REQUEST_CODE, request.requestCode);

        // Granting on the application is enough for the activity's checks to pass.
        shadowOf(activity.getApplication()).grantPermissions(permissions.APP_PERMISSIONS);
        assertTrue(permissions.isAllGranted(activity));
        assertTrue(permissions.checkPhoneStatePermission(activity));
        assertFalse(permissions.isNeedRequestPermissions(activity));
        // With nothing left to ask for, requestPermissions makes no request and returns false.
        assertFalse(permissions.requestPermissions(activity, PermissionsUtils.DEF_PERMISSION_REQUEST_CODE));
    }

    @Test
    public void needsInitOnlyInTheAppsOwnProcess() {
        // The test application runs in the app's own process, so init is needed; a null context
        // gives false.
        assertTrue(permissions.isNeedInitSDK(RuntimeEnvironment.getApplication()));
        assertFalse(permissions.isNeedInitSDK(null));
    }
}
