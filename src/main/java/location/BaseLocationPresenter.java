/*
 * Keeps the latest device position for the SDK. start registers this object with the system
 * LocationManager for each GPS or network provider that is available. It then feeds in the newest
 * cached fix right away. Each fix updates the shared S2iLocation and GlobInfo, and queues a
 * Geocoder reverse lookup on a single worker thread. That lookup fills in the address of the same
 * S2iLocation later, so for a while the coordinates and the address can come from different fixes.
 * stop unregisters the listener and shuts the worker down. start always calls stop first, so a
 * second start replaces the earlier registration and applies the new interval.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.selvara.location.model.S2iLocation;
import com.selvara.main.SelvaRaModule;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位管理：用系统的 LocationManager 取位置，用 Geocoder 按 SDK 语言反查地址。
 * The position is written to GlobInfo and to the S2iLocation at once; the address lookup runs on
 * a worker thread and fills in country, province, city, district and address when it answers.
 */
public class BaseLocationPresenter implements LocationService, LocationListener {
    private static final String TAG = "BaseLocationPresenter";

    protected final Context context;
    protected final SelvaRaModule.Language language;
    protected int intervalTime;
    /**
     * volatile, so a getLocation caller on another thread sees the instance once the first fix
     * creates it. It stays null until then.
     */
    protected volatile S2iLocation s2iLocation;

    private final LocationManager locationManager;
    private ExecutorService geocodeExecutor;
    /**
     * Tracks whether start got as far as registering, so stop calls removeUpdates only after such
     * a start.
     */
    private boolean started = false;

    public BaseLocationPresenter(Context context, int intervalTime, SelvaRaModule.Language language) {
        // Uses the application context when there is one, so the presenter never keeps an Activity
        // alive.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.intervalTime = intervalTime;
        this.language = language;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start(int intervalTime) {
        // Dropping any earlier registration and worker first keeps repeated start calls from
        // piling up listeners.
        stop();
        this.intervalTime = intervalTime;
        // Without a LocationManager or location permission, start returns with nothing registered
        // and started left false; getLocation keeps its earlier value.
        if (locationManager == null) {
            RLog.e(TAG, "no LocationManager");
            return;
        }
        if (!hasLocationPermission()) {
            RLog.i(TAG, "location permission not granted, not started");
            return;
        }
        // The worker is created before any provider is registered, so the cached fix fed in below
        // can already queue its lookup. A single thread resolves lookups in the order the fixes
        // arrive.
        geocodeExecutor = Executors.newSingleThreadExecutor();
        try {
            Location last = null;
            for (String provider : getProviders()) {
                Location known;
                try {
                    // The interval is given in seconds and converted to milliseconds (5 becomes
                    // 5000). A minimum distance of 0 means updates are limited by time only.
                    // Callbacks arrive on the main looper.
                    locationManager.requestLocationUpdates(provider, intervalTime * 1000L, 0f, this, Looper.getMainLooper());
                    known = locationManager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    RLog.e(TAG, "request " + provider + " failed: " + e.getMessage());
                    // A provider that throws is skipped, and the remaining providers are still
                    // registered.
                    continue;
                }
                // Among the providers' cached fixes, the newest one wins. Example: a GPS fix at
                // time 1000 ms beats a network fix at 900 ms.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            // started is set even when the provider list was empty, so stop will still call
            // removeUpdates.
            started = true;
            if (last != null) {
                // Feeding in the cached fix gives getLocation a value right away, instead of only
                // after the first live update.
                onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            RLog.e(TAG, "start location failed: " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        if (started && locationManager != null) {
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                RLog.e(TAG, "stop location failed: " + e.getMessage());
            }
        }
        // started is cleared even when removeUpdates threw.
        started = false;
        if (geocodeExecutor != null) {
            // shutdown accepts no new lookups but lets lookups already queued run to the end.
            // onLocationChanged checks both the field and isShutdown before it queues a lookup.
            geocodeExecutor.shutdown();
            geocodeExecutor = null;
        }
    }

    @Override
    public S2iLocation getLocation() {
        return s2iLocation;
    }

    /**
     * The enabled providers to listen to: GPS and network, the ones the device has switched on.
     */
    protected List<String> getProviders() {
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // With neither provider present and enabled, the list is empty and start registers
            // nothing.
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    protected boolean hasLocationPermission() {
        // Either fine or coarse location permission is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // Created on the first fix only. Later fixes update the same object, so a reference
        // obtained from getLocation shows the later values.
        if (s2iLocation == null) {
            s2iLocation = new S2iLocation();
        }
        s2iLocation.setLatitude(location.getLatitude());
        s2iLocation.setLongitude(location.getLongitude());
        GlobInfo.setLatitude(location.getLatitude());
        GlobInfo.setLongitude(location.getLongitude());
        // The field is read once into a local, so a stop that clears it between the check and the
        // call can't lead to a null dereference here.
        ExecutorService executor = geocodeExecutor;
        if (executor != null && !executor.isShutdown()) {
            // Each task resolves the Location that triggered it, not whatever fix is newest when
            // the task runs.
            executor.execute(() -> resolveAddress(location));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 反查地址，结果写入 s2iLocation。Runs on the worker thread.
     */
    protected void resolveAddress(Location location) {
        Geocoder geocoder = new Geocoder(context, getLocale());
        try {
            // getFromLocation is a blocking call, which is why it runs on the worker thread. A
            // maximum of 1 result asks only for the best match.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null or empty result leaves the address fields unchanged and does not call
            // onResolveFailed.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                s2iLocation.setCountry(address.getCountryName());
                s2iLocation.setProvince(address.getAdminArea());
                s2iLocation.setCity(address.getLocality());
                // The district falls back to the sub-admin area when the address has no
                // sub-locality.
                s2iLocation.setDistrict(address.getSubLocality() == null ? address.getSubAdminArea() : address.getSubLocality());
                // getMaxAddressLineIndex returns −1 when the address has no lines, and the feature
                // name is used instead.
                s2iLocation.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName());
            }
        } catch (IOException | IllegalArgumentException e) {
            // Only I/O errors and rejected coordinates reach this call.
            onResolveFailed();
        }
    }

    /**
     * The address lookup failed; the last known values stay in place.
     */
    protected void onResolveFailed() {
        RLog.w(TAG, "geocoder failed, keeping the last address");
    }

    /**
     * The Geocoder's locale for the SDK language.
     */
    protected Locale getLocale() {
        if (language == null) {
            // A null language and, through the default branch, any language not listed both use
            // the device locale.
            return Locale.getDefault();
        }
        switch (language) {
            case S2I_LANGUAGE_ZH:
                return Locale.SIMPLIFIED_CHINESE;
            case S2I_LANGUAGE_FR:
                return Locale.FRANCE;
            case S2I_LANGUAGE_DE:
                return Locale.GERMANY;
            case S2I_LANGUAGE_JP:
                return Locale.JAPAN;
            case S2I_LANGUAGE_KO:
                return Locale.KOREA;
            case S2I_LANGUAGE_EN:
                return Locale.ENGLISH;
            default:
                return Locale.getDefault();
        }
    }

    /**
     * The conversion below uses EARTH_A as the ellipsoid's semi-major axis in metres and EARTH_EE
     * as its eccentricity squared.
     */
    private static final double EARTH_A = 6378245.0;
    private static final double EARTH_EE = 0.00669342162296594323;

    /**
     * WGS-84 (what the device reports) to GCJ-02 (the coordinate system used on maps in China).
     *
     * @return {latitude, longitude}
     */
    protected double[] convertCoordinates(double latitude, double longitude) {
        // Both offsets are computed relative to 105°E, 35°N. transformLat and transformLon return
        // them in metres, and the next steps turn them into degrees.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EARTH_EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The latitude offset is divided by the meridian radius of curvature, a(1−e²)/(1−e²
        // sin²φ)^1.5. The longitude offset is divided by the parallel's radius, a·cosφ/√(1−e²
        // sin²φ). The factor 180/π turns each result into degrees.
        dLat = (dLat * 180.0) / ((EARTH_A * (1 - EARTH_EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (EARTH_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{latitude + dLat, longitude + dLon};
    }

    /**
     * An empirical polynomial-plus-sine offset for latitude, where x is longitude − 105 and y is
     * latitude − 35.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * The longitude counterpart of transformLat. It has its own base term, and its last two sine
     * groups depend on x instead of y.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
