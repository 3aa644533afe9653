/*
 * Collects SIM phone numbers in two stages. It first reads the active subscriptions from
 * SubscriptionManager. Only if none of them gave a number does it fall back to the single line
 * number from TelephonyManager. Either of the two phone permissions is enough to try, and a
 * SecurityException from either service discards any numbers already gathered and yields "" rather
 * than a partial list.
 */
package com.selvara.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone numbers of the SIM cards in the device, where permission allows.
 */
public class SimNumberUtils {

    /**
     * The numbers of all active SIMs joined with ",", or "" when none can be read (no SIM, no
     * permission, or the carrier does not store the number).
     */
    public static String getPhoneNumbers(Context context) {
        if (context == null) {
            return "";
        }
        // Either permission passes this check; if the platform still refuses a call, that shows up
        // as the SecurityException caught below.
        boolean granted = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return "";
        }
        List<String> numbers = new ArrayList<>();
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null) {
                List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();
                if (infos != null) {
                    for (SubscriptionInfo info : infos) {
                        String number = info.getNumber();
                        // Skips empty entries and repeats, so two subscriptions that report the
                        // same number give it only once.
                        if (!TextUtils.isEmpty(number) && !numbers.contains(number)) {
                            numbers.add(number);
                        }
                    }
                }
            }
            // The fallback runs only when the subscription list gave nothing, so its number is
            // never joined with the numbers from that list.
            if (numbers.isEmpty()) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String number = telephonyManager.getLine1Number();
                    if (!TextUtils.isEmpty(number)) {
                        numbers.add(number);
                    }
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return TextUtils.join(",", numbers);
    }
}
