/*
 * Fakes a Tecno phone with phone-state permission, device and subscriber ids, a ready SIM and host
 * version 12 (1.2). It then checks each value PhoneDeviceUtils reports after AfSDK.init.
 */
package com.telnovel.sk.hostsdk.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.telnovel.sk.hostsdk.AfSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayInputStream;

/** PhoneDeviceUtils keeps what it reads for the whole process, so each class holds one test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhoneDeviceUtilsTest {
    @Test
    public void readsTheDeviceAndTheHostApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("TECNO MOBILE LIMITED");
        ShadowBuild.setBrand("TECNO");
        ShadowBuild.setModel("KE5");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setDeviceId("356938035643809");
        telephony.setSubscriberId("621300123456789");
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // The version fields are changed in the package manager's own record, so PhoneDeviceUtils
        // reads 12 and 1.2 from it.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 12;
        info.versionName = "1.2";
        // init comes last so that it reads the faked device instead of Robolectric's defaults.
        AfSDK.getInstance().init(app);

        assertEquals("356938035643809", PhoneDeviceUtils.getImei());
        assertEquals("621300123456789", PhoneDeviceUtils.getImsi());
        assertEquals("30", PhoneDeviceUtils.getCurrentMNC());
        assertEquals("TECNO", PhoneDeviceUtils.getBrand());
        assertEquals("KE5", PhoneDeviceUtils.getModel());
        // A TECNO brand makes the UA the Tecno one and legal, unlike the other makers in
        // DefaultDeviceIdTest.
        assertEquals(PhoneDeviceUtils.UA_TECNO, PhoneDeviceUtils.getUaName());
        assertTrue(PhoneDeviceUtils.isUALegal());
        assertTrue(PhoneDeviceUtils.isSIMReady());
        // At mdpi one dp is one pixel, so the w360dp-h640dp qualifier gives a 360 by 640 screen,
        // written as width_height.
        assertEquals("360_640", PhoneDeviceUtils.getResolusion());
        assertEquals(app.getPackageName(), PhoneDeviceUtils.getPackageName());
        assertEquals(12, PhoneDeviceUtils.getAppVersionCode());
        assertEquals("1.2", PhoneDeviceUtils.getAppVerionName());
        assertEquals("error_cpu_id", PhoneDeviceUtils.getPhoneCpuID());
        // rawFileToJson reads the stream and drops the newline, so the split JSON comes back on
        // one line; a null stream gives null.
        assertEquals("{\"a\":1}", PhoneDeviceUtils.rawFileToJson(new ByteArrayInputStream("{\"a\":\n1}".getBytes(UTF_8))));
        assertNull(PhoneDeviceUtils.rawFileToJson(null));
    }
}
