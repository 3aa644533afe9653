/*
 * Network helpers for the SDK: a connectivity check, a lookup from HTTP or internal error codes to
 * localized messages, and base addresses that depend on the environment. getServerType classifies
 * the configured web service address as dev, test or live by substring match against the host
 * constants. The get...Server methods turn that class into the matching base address. Every method
 * reads from S2iClientManager.ThisApplication, so that reference must be set before any call. The
 * environment is worked out again on each call rather than cached, so a config change applies at
 * once.
 */
package com.selvara.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.S2i.s2i.R;
import com.selvara.main.S2iClientManager;

public class NetUtil {
    /**
     * Host prefixes recognized by getServerType. The two dec entries differ only in scheme, so
     * both the http and https forms count as test. An address that matches none of them is treated
     * as live.
     */
    private static final String TEST_SERVER = "http://test.svc.sample.example";
    private static final String TEST_SERVER_S = "https://dec.sample.example";
    private static final String TEST_SERVER_SS = "http://dec.sample.example";
    private static final String DEV_SERVER = "http://dev.svc.sample.example";

    /**
     * The environment classes that getServerType returns and the server getters switch on.
     */
    public enum SERVER_TYPE {
        LIVE_SERVER, TEST_SERVER, DEV_SERVER
    }

    /**
     * 是否有网
     *
     * @return 网络状态
     */
    public static boolean checkNetworkState() {
        // Uses the application context, so no caller-supplied Context is needed.
        final ConnectivityManager connectivityManager = (ConnectivityManager) S2iClientManager.ThisApplication.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetwork returns null, the capabilities come back null,
        // and the result below is false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.getActiveNetwork());
        // VALIDATED means the system has confirmed internet access, so a joined network without
        // working internet still yields false.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * 异常请求码提示语
     *
     * @param code 请求码
     * @return 对应的提示语
     */
    public static String getHttpStatusCodePromptInfo(int code) {
        // Each listed code returns its own string resource from the application. The negative
        // codes -1, -10001 and -10002 are matched like HTTP statuses but use the request-error,
        // SSL and connect-error strings.
        switch (code) {
            case -1:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_net_request_error);
            case 400:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_400);
            case 401:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_401);
            case 403:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_403);
            case 404:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_404);
            case 405:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_405);
            case 409:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_409);
            case 420:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_login_420);
            case 421:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_login_421);
            case 422:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_login_422);
            case 423:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_login_423);
            case 424:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_login_424);
            case 425:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_login_425);
            case 429:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_429);
            case 460:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_460);
            case 461:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_461);
            case 462:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_462);
            case 463:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_463);
            case 467:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_467);
            case 468:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_468);
            case 469:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_469);
            case 470:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_470);
            case 471:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_471);
            case 472:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_472);
            case 473:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_473);
            case 474:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_474);
            case 475:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_475);
            case 476:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_476);
            case 477:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_477);
            case 478:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_478);
            case 479:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_479);
            case 480:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_480);
            case 486:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_486);
            case 487:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_487);
            case 488:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_488);
            case 489:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_489);
            case 490:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_490);
            case 491:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_491);
            case 494:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_494);
            case 496:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_496);
            case 497:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_497);
            case 498:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_498);
            case 499:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_499);
            case 500:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_500);
            case 502:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_502);
            case 525:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_525);
            case 526:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_526);
            case 527:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_527);
            case 528:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_528);
            case 530:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_530);
            case 532:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_532);

            case -10002:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_net_connect_error);
            case -10001:
                return S2iClientManager.ThisApplication.getString(R.string.s2i_http_status_code_ssl);

            // Any unlisted code is shifted by 1234. For example, 418 gives "ErrorCode：1652" and -5
            // gives "ErrorCode：1229", so subtracting 1234 recovers the raw code.
            default:
                return "ErrorCode：" + (1234 + code);
        }
    }

    public static SERVER_TYPE getServerType() {
        // A WEB_URL config entry overrides the address GlobInfo supplies for the application. The
        // check is containment, so a path or query string after the host still matches.
        String url = GlobInfo.getConfigValue("WEB_URL",
                GlobInfo.getWebServiceUrl(S2iClientManager.ThisApplication));
        // Dev is tested before test, so an address containing prefixes of both kinds is classed as
        // dev.
        if (url.contains(DEV_SERVER))
            return SERVER_TYPE.DEV_SERVER;
        if (url.contains(TEST_SERVER) || url.contains(TEST_SERVER_S) || url.contains(
                TEST_SERVER_SS))
            return SERVER_TYPE.TEST_SERVER;
        return SERVER_TYPE.LIVE_SERVER;
    }

    /**
     * Base address of the document service for each environment. The default branch returns the
     * live address.
     */
    public static String getDocServer() {
        SERVER_TYPE sType = getServerType();
        switch (sType) {
            case LIVE_SERVER:
                return "http://doc.sample.example/api";
            case TEST_SERVER:
                return "http://dec.doc.sample.example/api";
            case DEV_SERVER:
                return "http://dev.doc.sample.example/api";
            default:
                return "http://doc.sample.example/api";
        }
    }

    /**
     * Trace service base address. It follows the same three-way split as getDocServer, with live
     * as the default.
     */
    public static String getTraceServer() {
        SERVER_TYPE sType = getServerType();
        switch (sType) {
            case LIVE_SERVER:
                return "http://erp-trace.sample.example";
            case TEST_SERVER:
                return "http://test.erp-trace.sample.example";
            case DEV_SERVER:
                return "http://dev.erp-trace.sample.example";
            default:
                return "http://erp-trace.sample.example";
        }
    }

    /**
     * Two-way split: dev and test share the non-live dashboard address.
     */
    public static String getChartServer() {
        if (getServerType() == SERVER_TYPE.LIVE_SERVER) {
            return "https://erp.sample.example/dashboard";
        } else {
            return "https://erp5.sample.example/dashboard";
        }
    }

    /**
     * Test and dev share one address. The returned string ends in "?" so callers can append query
     * parameters directly.
     */
    public static String getCancelAccountServer() {
        SERVER_TYPE sType = getServerType();
        switch (sType) {
            case TEST_SERVER:
            case DEV_SERVER:
                return "http://test.api.sample.example/cancel_account/index.html?";
            case LIVE_SERVER:
            default:
                return "http://api.sample.example/cancel_account/index.html?";
        }
    }

    /**
     * Returns the same address in every environment and does not consult getServerType.
     */
    public static String getDatagridServer() {
        return "http://doc.sample.example";
    }
}
