package location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.selvara.main.SelvaRaModule;

import java.util.Collections;
import java.util.List;

/**
 * Location for devices with Google services: listens to the system's fused provider (which
 * merges GPS, Wi-Fi and cell positions) where the device has it, else to GPS and network like the
 * base presenter. Addresses come from the system Geocoder in the SDK language.
 */
public class GoogleLocationService extends BaseLocationPresenter {

    public GoogleLocationService(Context context, int intervalTime, SelvaRaModule.Language language) {
        super(context, intervalTime, language);
    }

    @Override
    protected List<String> getProviders() {
        // LocationManager.FUSED_PROVIDER exists only from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Looked up afresh, since the base class keeps its manager private.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.getAllProviders().contains(LocationManager.FUSED_PROVIDER)
                    && locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)) {
                // Fused alone, so the listener gets one stream rather than fused plus GPS and
                // network.
                return Collections.singletonList(LocationManager.FUSED_PROVIDER);
            }
        }
        return super.getProviders();
    }
}
