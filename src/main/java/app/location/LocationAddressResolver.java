/*
 * Fills the inherited s2iLocation by reverse-geocoding a location fix. The first address returned
 * decides whether the coordinates go through the inherited convertCoordinates (an address in
 * China) or are kept as they are. The resulting coordinates are published to GlobInfo and stored
 * along with the country, province, city, district and a street line. When no address comes back,
 * neither GlobInfo nor s2iLocation changes, and an IOException triggers onResolveFailed.
 */
package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.selvara.location.model.S2iLocation;
import com.selvara.main.SelvaRaModule;
import com.selvara.util.GlobInfo;

import location.BaseLocationPresenter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 *
 * 带有地理编码功能的定位管理
 *
 */

public class LocationAddressResolver extends BaseLocationPresenter {
    public LocationAddressResolver(Context context, int locationType, SelvaRaModule.Language language){
        super(context, locationType, language);
    }

    @Override
    protected void resolveAddress(Location location){
        // Created lazily, so later fixes overwrite the same object's fields.
        if(s2iLocation == null){
            s2iLocation = new S2iLocation();
        }
        // The English locale controls the language of the names returned and compared below.
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
            if(addresses != null && !addresses.isEmpty()){
                Address address = addresses.get(0);
                double[] coordinates;
                // China is detected by country code or by either country name; one match is
                // enough.
                if (TextUtils.equals("CN", address.getCountryCode())
                        || TextUtils.equals("CHINA", address.getCountryName())
                        || TextUtils.equals("中国", address.getCountryName())) {
                    // 中国境内的经纬度，需要转换
                    coordinates = convertCoordinates(location.getLatitude(),
                            location.getLongitude());
                } else {
                    // 不是中国境内的经纬度，使用原始经纬度
                    coordinates = new double[]{location.getLatitude(), location.getLongitude()};
                }
                // Global coordinates are updated only when the geocoder returns an address.
                GlobInfo.setLatitude(coordinates[0]);
                GlobInfo.setLongitude(coordinates[1]);

                String country = addresses.get(0).getCountryName();
                String administrativeArea = address.getAdminArea();
                String locality = addresses.get(0).getLocality();
                // District falls back to the sub-admin area, then to an empty string.
                String sublocality = TextUtils.isEmpty(address.getSubLocality())
                        ? (TextUtils.isEmpty(address.getSubAdminArea()) ? "" : address.getSubAdminArea())
                        : address.getSubLocality();
                // The street line is thoroughfare, sub-thoroughfare and feature name, each
                // followed by a space once the buffer is non-empty. For example, "Main St", "12"
                // and "Hall" give "Main St 12 Hall", while only a feature "Park" gives "Park".
                StringBuilder s2iGeocoderResponse = new StringBuilder();
                if (!TextUtils.isEmpty(address.getThoroughfare())) {
                    s2iGeocoderResponse.append(address.getThoroughfare());
                }
                if (s2iGeocoderResponse.length() > 0) {
                    s2iGeocoderResponse.append(" ");
                }
                if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
                    s2iGeocoderResponse.append(address.getSubThoroughfare());
                }
                if (s2iGeocoderResponse.length() > 0) {
                    s2iGeocoderResponse.append(" ");
                }
                if (!TextUtils.isEmpty(address.getFeatureName())) {
                    s2iGeocoderResponse.append(address.getFeatureName());
                }

                s2iLocation.setCountry(country);
                s2iLocation.setProvince(administrativeArea);
                s2iLocation.setCity(locality);
                s2iLocation.setDistrict(sublocality);
                s2iLocation.setAddress(s2iGeocoderResponse.toString());
                s2iLocation.setLatitude(coordinates[0]);
                s2iLocation.setLongitude(coordinates[1]);
            }

        } catch (IOException e) {
            // Fields set by an earlier successful resolve are kept.
            onResolveFailed();
            e.printStackTrace();
        }
    }
}
