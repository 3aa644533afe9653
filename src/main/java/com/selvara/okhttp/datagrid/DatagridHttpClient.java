/*
 * A thin HTTP client for the datagrid service. Each constructor hands its arguments unchanged to
 * S2iBaseHttpClient, and each request method sends one request object to a fixed REST path through
 * the inherited post. Callers build the client with an endpoint plus whichever options they need,
 * such as container, ssl, client name, callback or timeout, then call the request methods. Those
 * methods return void and store nothing, so any reply reaches the caller only through the base
 * class. The four path constants are the only state declared here.
 */
package com.selvara.okhttp.datagrid;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.datagrid.model.DecoderRequest;
import com.selvara.okhttp.datagrid.model.DecoderResponse;
import com.selvara.okhttp.datagrid.model.EncoderRequest;
import com.selvara.okhttp.datagrid.model.EncoderResponse;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

public class DatagridHttpClient extends S2iBaseHttpClient {

    /**
     * Three of the paths sit under /datagrid. RESTFULAPI_PATH_DATAGRIDDECODERS sits under /svc and
     * is used only by datagridDecoders.
     */
    private final static String RESTFULAPI_PATH_DATAGRID_TEXTENCODING = "/datagrid/textencoding";
    private final static String RESTFULAPI_PATH_DATAGRID_ENCODER = "/datagrid/encoder";
    private final static String RESTFULAPI_PATH_DATAGRID_DECODER = "/datagrid/decoder";
    private final static String RESTFULAPI_PATH_DATAGRIDDECODERS = "/svc/datagriddecoders";

    public DatagridHttpClient(String endPoint) {
        super(endPoint);
    }

    public DatagridHttpClient(String endPoint, HttpClientCallback callback) {
        super(endPoint, callback);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, HttpClientCallback callback) {
        super(endPoint, codemeterContainer, callback);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer) {
        super(endPoint, codemeterContainer);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, String ssl) {
        super(endPoint, codemeterContainer, ssl);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, String ssl, String clientName) {
        super(endPoint, codemeterContainer, ssl, clientName);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, long cacheCapacity, HttpClientCallback callback, boolean isGuardApi) {
        super(endPoint, codemeterContainer, cacheCapacity, callback, isGuardApi);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, String ssl, HttpClientCallback callback) {
        super(endPoint, codemeterContainer, ssl, callback);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, String ssl, String gbVersionName, HttpClientCallback callback) {
        super(endPoint, codemeterContainer, ssl, gbVersionName, callback);
    }

    public DatagridHttpClient(String endPoint, String codemeterContainer, String gbVersionName, String licenseID, String identityCode, HttpClientCallback callback, boolean isGuardApi, long timeOut) {
        super(endPoint, codemeterContainer, gbVersionName, licenseID, identityCode, callback, isGuardApi, timeOut);
    }

    /**
     * The only constructor that takes the Android callback type. It also forwards nanoGridOption
     * and fills the base constructor's final parameter with null.
     */
    public DatagridHttpClient(String endPoint, String codemeterContainer, String gbVersionName, String licenseID, String identityCode, HttpClientCallbackForAndroid callback, boolean isGuardApi, long timeOut, String nanoGridOption) {
        super(endPoint, codemeterContainer, gbVersionName, licenseID, identityCode, callback, isGuardApi, timeOut, nanoGridOption, null);
    }

    /**
     * Takes the same request type as encoder but posts it to the text-encoding path, and names
     * DecoderResponse rather than EncoderResponse as the reply type.
     */
    public void textEncoding(EncoderRequest encoder){
        try {
            this.post(RESTFULAPI_PATH_DATAGRID_TEXTENCODING, encoder, DecoderResponse.class);
        } catch (JsonProcessingException e) {

        }
    }

    public void encoder(EncoderRequest encoder){
        try {
            this.post(RESTFULAPI_PATH_DATAGRID_ENCODER, encoder, EncoderResponse.class);
        } catch (JsonProcessingException e) {

        }
    }

    public void decoder(DecoderRequest decoder){
        try {
            this.post(RESTFULAPI_PATH_DATAGRID_DECODER, decoder, DecoderResponse.class);
        } catch (JsonProcessingException e) {

        }
    }

    /**
     * Posts to the /svc path, using the nanogrid DatagridDecoder type both as the request body and
     * as the reply type.
     */
    public void datagridDecoders(DatagridDecoder decoder ){
        try {
            this.post(RESTFULAPI_PATH_DATAGRIDDECODERS, decoder, DatagridDecoder.class);
        }catch (JsonProcessingException e ){

        }
    }

}
