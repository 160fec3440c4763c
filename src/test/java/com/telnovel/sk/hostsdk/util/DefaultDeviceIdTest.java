/*
 * Checks the 15-digit default device id, which stays the same once it has been read. It also
 * checks what PhoneDeviceUtils gives when the telephony service reports no ids and the maker is
 * neither of the two it accepts.
 */
package com.telnovel.sk.hostsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

import com.telnovel.sk.hostsdk.AfSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device that reports no ids and is neither Tecno nor Infinix; see PhoneDeviceUtilsTest. */
@RunWith(RobolectricTestRunner.class)
public class DefaultDeviceIdTest {
    @Test
    public void fallsBackToDerivedIdsAndRejectsOtherMakers() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        AfSDK.getInstance().init(app);
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        String plain = PhoneDeviceUtils.getDefaultDeviceID();
        assertTrue(plain.matches("\\d{15}"));
        // Setting ANDROID_ID afterwards does not change the id already returned.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "abc");
        assertEquals(plain, PhoneDeviceUtils.getDefaultDeviceID());

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "000000000000000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String imei = PhoneDeviceUtils.getImei();
        assertEquals(15, imei.length());
        for (int i = 0; i < 15; i++) {
            // Each IMEI digit is the default id's digit shifted by 6 mod 10. For example, with
            // '3', '0' + '3' is 48 + 51 = 99, and 99 % 10 = 9, giving '9'.
            assertEquals((char) ('0' + ('0' + plain.charAt(i)) % 10), imei.charAt(i));
        }
        // With no subscriber id reported, the IMSI is fifteen nines and the MNC is empty.
        assertEquals("999999999999999", PhoneDeviceUtils.getImsi());
        assertEquals("", PhoneDeviceUtils.getCurrentMNC());
        assertEquals(PhoneDeviceUtils.ERROR_STRING, PhoneDeviceUtils.getUaName());
        assertFalse(PhoneDeviceUtils.isUALegal());
    }
}
