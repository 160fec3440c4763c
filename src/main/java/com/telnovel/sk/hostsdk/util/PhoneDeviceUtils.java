/*
 * Collects device and app details (SDK level, IMEI, IMSI, brand, model, screen size, package and
 * version, a CPU id, a Tecno/Infinix brand tag and a derived device id) and caches most of them in
 * static fields. The constructor fills those fields and records the context that the static
 * getters read. It runs once through newPhoneDeviceUtils or getInstance, and getInstance falls
 * back to the AfSDK application context. Until then mContext is null, and getImei, getImsi,
 * getPackageName and both version getters return fallbacks instead. IMEI and IMSI are queried
 * again on later calls whenever a lookup leaves them unset.
 */
package com.telnovel.sk.hostsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telnovel.sk.hostsdk.AfSDK;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取手机硬件信息
 */
public class PhoneDeviceUtils {
    private static final String TAG = "HostSDK";

    //手机系统版本号
    private static int systemVersionCode;
    //手机imei
    private static String imei = null;
    //手机imsi
    private static String imsi = null;
    //手机品牌
    private static String mBrand = null;
    //手机型号
    private static String mModel = null;
    //手机分辨率
    private static int mWidth = -1;
    private static int mHeight = -1;
    /**
     * Sentinel that getUaName stores when no known brand is found; isUALegal tests for it.
     */
    public static final String ERROR_STRING = "ERROR";
    
    /**
     * Set only by the constructor. Because it is static, a second direct construction replaces the
     * context that every getter uses.
     */
    private static Context mContext = null;
    //CPU ID
    private static String mPhoneCpuID = null;
    //Brand Name
    private static String mUaName = null;
    public static final String UA_TECNO = "Tecno";
    public static final String UA_INFINIX = "Infinix";
    private static String lan;
    private static volatile PhoneDeviceUtils mInstance = null;

    /**
     * With mInstance volatile and checked twice, only the first call that finds no instance builds
     * one; later calls ignore their context argument.
     */
    public static void newPhoneDeviceUtils(Context context) {
        if (mInstance == null) {
            synchronized (PhoneDeviceUtils.class) {
                if (mInstance == null) {
                    mInstance = new PhoneDeviceUtils(context);
                }
            }
        }
    }

    /**
     * Public, so calling it directly also overwrites the shared static fields. Screen size is
     * taken from the default display here and reused later by getResolusion.
     */
    public PhoneDeviceUtils(Context context){
        mContext = context;
        systemVersionCode = Build.VERSION.SDK_INT;
        mBrand = Build.BRAND;
        mModel = Build.MODEL;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight= dm.heightPixels;
    }

    public static PhoneDeviceUtils getInstance() {
        // Lazily creates the instance from the AfSDK application context on first use.
        if (mInstance == null)
            newPhoneDeviceUtils(AfSDK.getInstance().getAppContext());
        return mInstance;
    }

    /**
     * 获取imei
     *
     * @return
     */
    public static String getImei() {
        if (imei == null) {
            // Without a context, the derived default id is returned but not cached, so a call made
            // after construction still tries the telephony service.
            if (mContext == null) {
                return getDefaultDeviceID();
            }
            try {
                TelephonyManager tm = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
                // An empty device id is replaced by getDefaultDeviceID, and that value is cached
                // in imei.
                if (TextUtils.isEmpty(imei)) {
                    imei = getDefaultDeviceID();
                }
            } catch (SecurityException e) {
                // On a SecurityException imei stays null, so this call returns null and the next
                // call tries again.
                LogUtils.d("getImei==>>get imei catch exception, msg:" + e.getMessage());
            }
        }
        return imei;
    }

    /**
     * 获取imsi
     *
     * @return
     */
    public static String getImsi() {
        // Fixed fallback returned when there is no context, the lookup throws or the subscriber id
        // is empty; the fallback is never stored in imsi.
        String imsiTmp = "999999999999999";
        if (TextUtils.isEmpty(imsi)) {
            if (mContext == null) {
                return imsiTmp;
            }
            try {
                TelephonyManager tm = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm.getSubscriberId();

                // An empty or null result is still assigned to imsi, so the next call queries the
                // service again.
                if (!TextUtils.isEmpty(imsi)) {
                    imsiTmp = imsi;
                }
            } catch (SecurityException e) {
                
                LogUtils.d("getImsi==>>get imsi catch exception, msg:" + e.getMessage());
                
            }
        } else {
            imsiTmp = imsi;
        }

        return imsiTmp;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getBrand() {
        // Rereads Build.BRAND only if the cached value is empty, so this works even before any
        // instance exists.
        if (TextUtils.isEmpty(mBrand)) {
            mBrand = Build.BRAND;
        }
        return mBrand;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getModel() {
        // Same pattern as getBrand, using Build.MODEL.
        if (TextUtils.isEmpty(mModel)) {
            mModel = Build.MODEL;
        }
        return mModel;
    }

    /**
     * 获取分辨率
     *
     * @return
     */
    public static String getResolusion() {
        // Non-positive dimensions trigger a fresh read of the default display, which needs
        // mContext to be set. The result is width, underscore, height; for example, 1080 and 2340
        // give 1080_2340.
        if (mWidth <= 0 || mHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            mWidth = dm.widthPixels;
            mHeight= dm.heightPixels;
        }
        String resolution = mWidth + "_" + mHeight;
        return resolution;
    }

    /**
     * 获取包名
     *
     * @return
     */
    public static String getPackageName() {
        String appPkgName = "";
        if (null != mContext) {
            appPkgName = mContext.getPackageName();
        }
        // Turns a null package name into an empty string, so the result is never null.
        return null == appPkgName ? "" : appPkgName;
    }

    /**
     * 获取app versionCode
     *
     * @return
     */
    public static int getAppVersionCode() {
        // Returns 1 when there is no context or the package lookup throws.
        int appVersionCode = 1;
        if (null != mContext) {
            try {
                PackageManager packageManager = mContext.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(
                        mContext.getPackageName(), 0);
                appVersionCode = packInfo.versionCode;
            } catch (Exception e) {
                LogUtils.d("get app version code catch exception, msg:" + e.getMessage());
            }
        }
        return appVersionCode;
    }

    /**
     * 获取app versionName
     *
     * @return
     */
    public static String getAppVerionName() {
        // Empty when there is no context or the package is not found.
        String appVersionName = "";
        if (mContext != null) {
            PackageManager packageManager = mContext.getPackageManager();
            try {
                appVersionName = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(e.getMessage());
            }
        }
        return appVersionName;
    }

    /**
     * 获取手机cpu id
     */
    public static String getPhoneCpuID() {
        // Computed only once; a failure stores error_cpu_id, so it is not retried.
        if (mPhoneCpuID == null) {
            try {
                byte[] buffer = new byte[100];
                BufferedInputStream br = new BufferedInputStream(
                        new FileInputStream("/proc/rid"));
                // Only the first 16 bytes are used; if fewer are read, the rest of the zero-filled
                // buffer produces 00 pairs.
                br.read(buffer);
                mPhoneCpuID = "";
                for (int i = 0; i < 16; i++) { // 把10进制的ID转换成16进制的
                    // Masking with 0xff maps a negative byte into 0 to 255, and the padding gives
                    // two characters per byte. So byte -1 becomes FF, byte 10 becomes 0A, and a
                    // successful id is 32 characters long.
                    String s = Integer.toHexString(buffer[i] & 0xff);
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    mPhoneCpuID = mPhoneCpuID + s.toUpperCase(Locale.getDefault());
                }
                LogUtils.i("CPU ID:" + mPhoneCpuID + "------"
                        + mPhoneCpuID);
                br.close();
            } catch (Exception e) {
                LogUtils.i("CPU ID:" + "no  CPU ID");
                mPhoneCpuID = "error_cpu_id";
            }
        }
        return mPhoneCpuID;
    }

    /**
     * 获取UA_name
     *
     * @return
     */
    public static String getUaName() {
        // Computed only once, and an ERROR_STRING result is cached as well.
        if (mUaName == null) {
            String brand = null;
            String manufacturer = android.os.Build.MANUFACTURER;

            String model = android.os.Build.MODEL;
            // Searches case-insensitively in the manufacturer first, then in the model; for
            // example, a manufacturer of TECNO MOBILE matches TECNO.
            String rexp = "(Tecno|Infinix)";
            Pattern p = Pattern.compile(rexp, Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(manufacturer);
            if (matcher.find()) {
                brand = matcher.group(0);
            } else {
                matcher = p.matcher(model);
                if (matcher.find()) {
                    brand = matcher.group(0);
                }
            }
            if (brand == null) {
                mUaName = ERROR_STRING;
            } else {
                // Normalizes the matched text to the constant's casing, so a match of TECNO is
                // stored as UA_TECNO.
                Pattern tecnoPattern = Pattern.compile("Tecno", Pattern.CASE_INSENSITIVE);
                Pattern infinixPattern = Pattern.compile("Infinix", Pattern.CASE_INSENSITIVE);
                if (tecnoPattern.matcher(brand).find()) {
                    mUaName = UA_TECNO;
                } else if (infinixPattern.matcher(brand).find()) {
                    mUaName = UA_INFINIX;
                } else {
                    mUaName = ERROR_STRING;
                }
            }
        }
        return mUaName;
    }

    /**
     * Get mUaName to judge it's legal or not!
     *
     * @return
     */
    public static boolean isUALegal() {
        // True for either known brand tag, false for ERROR_STRING.
        String uaName = PhoneDeviceUtils.getUaName();
        if (uaName == null || uaName.equals(ERROR_STRING)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断SIM卡是否ready
     *
     * @return
     */
    public static boolean isSIMReady() {
        // Needs mContext to be set; unlike the id getters, there is no fallback for a missing
        // context.
        int state = ((TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        return TelephonyManager.SIM_STATE_READY == state;
    }

    /**
     * 　 MCC ：Mobile Country Code（移动国家代码）
     * 　　MNC ：Mobile Network Code（移动网络代码）
     *
     * @return
     */
    public static String getCurrentMNC() {
        String mnc = "";
        // Reads the cached imsi field, not getImsi(), so the fixed fallback is never used here.
        // The two digits after the three-digit MCC; empty unless a stored id has at least five
        // characters.
        if (imsi != null && imsi.length() > 4) {
            mnc = imsi.substring(3, 5);
        }
        return mnc;
    }

    public static String rawFileToJson(InputStream rawFile) {
        // Joins every line read as UTF-8 with the line breaks dropped, so the lines a and b become
        // ab. Null input gives null, and a read error returns whatever was read before it.
        if (rawFile == null) {
            return null;
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(rawFile, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        BufferedReader br = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer("");
        String temp = "";
        try {
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
        return sb.toString();
    }

    public static String getDefaultDeviceID() {
        // Fifteen digits, each a Build field's length mod 10; a 12-character MODEL contributes
        // '2'. SERIAL is used only above FROYO (SDK 8), otherwise '0'.
        String ID = new StringBuilder().append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.HOST.length() % 10).append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10)
                .append(
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ?
                                (Build.SERIAL.length() % 10) + ""
                                : "0")
                .append(Build.HARDWARE.length() % 10)
                .append(Build.FINGERPRINT.length() % 10).toString();
        // Reads ANDROID_ID through the AfSDK application context, not through mContext.
        String androidId = Settings.Secure.getString(AfSDK.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        int i = 0, androidIdLen = androidId == null ? 0 : androidId.length();
        char[] combBytes = ID.toCharArray();
        // mix the android id digits into the build-derived id
        for (; i < 15 && i < androidIdLen; i++) {
            // Each position adds the two character codes and keeps the last digit; for example,
            // android id character 'a' (97) plus id digit '3' (51) is 148, giving '8'.
            int tmp = androidId.codePointAt(i) + ID.codePointAt(i);
            combBytes[i] = (char) (tmp % 10 + '0');
        }
        String devId;
        // The mixed digits are used only when the android id filled all 15 positions; a shorter or
        // missing android id leaves the plain build-derived id.
        if (15 == i && combBytes != null) {
            devId = new String(combBytes);
        } else {
            devId = ID;
        }
        return devId;
    }
}
