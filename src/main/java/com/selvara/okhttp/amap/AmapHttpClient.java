/*
 * Builds query paths for two lookups, coordinates to address and an IP lookup, and hands each path
 * to the inherited get along with the model class used to decode the reply. The key constant is
 * appended to every query, and the host comes from BaseAmapHttpClient.
 */
package com.selvara.okhttp.amap;

import com.selvara.okhttp.amap.base.BaseAmapHttpClient;
import com.selvara.okhttp.amap.model.GeocodeResponseModel;
import com.selvara.okhttp.amap.model.IPResponseModel;
import com.selvara.okhttp.base.HttpClientCallback;

public class AmapHttpClient extends BaseAmapHttpClient {

    private static final String amapKey = "YOUR_AMAP_KEY";

    public AmapHttpClient(HttpClientCallback httpClientCallback) {
        super(httpClientCallback);
    }

    public AmapHttpClient(HttpClientCallback httpClientCallback, long timeout) {
        super(httpClientCallback, timeout);
    }


    /**
     * 经纬度反查地址
     * @param longitude
     * @param latitude
     */
    public void geocode(double longitude, double latitude) {
        // Longitude comes before latitude in the location pair, so geocode(116.48, 39.99) produces
        // location=116.48,39.99.
        String url = "/v3/geocode/regeo?location="+longitude+","+latitude+"&output=JSON&key=" + amapKey;
        get(url, GeocodeResponseModel.class);
    }


    public void ip(String ip){
        String url = "/v3/ip?ip="+ip+"&output=JSON&key=" + amapKey;
        get(url, IPResponseModel.class);
    }
}
