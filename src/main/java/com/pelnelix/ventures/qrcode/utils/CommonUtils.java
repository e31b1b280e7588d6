/*
 * Gathers the device and app details for a device record: the device id from TmDevkit, the package
 * name, the app label and the version name. It also encrypts JSON text for sending. encrypt wraps
 * any cipher failure in an IllegalStateException, so callers handle no checked exception.
 */
package com.pelnelix.ventures.qrcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.pelnelix.ventures.devkit.TmDevkit;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {
    /** AES-128 key shared with the server's device-save endpoint. */
    public static final String AES_KEY = "PelnelixQRCode16";

    public static String getDeviceId() {
        return TmDevkit.getDeviceId();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The versionName of this app, or null when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * AES/ECB/PKCS5Padding of the UTF-8 text with AES_KEY, as Base64 without line breaks.
     */
    public static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are used directly, so their count sets the AES key size; a
            // count other than 16, 24 or 32 makes init throw, and that surfaces as the
            // IllegalStateException below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 pads to 16-byte blocks, so 20 bytes of JSON become 32 bytes of ciphertext and
            // 44 Base64 characters; NO_WRAP keeps them on one line.
            return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
