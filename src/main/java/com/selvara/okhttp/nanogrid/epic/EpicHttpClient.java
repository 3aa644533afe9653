/*
 * Wraps a set of Epic REST endpoints on top of S2iBaseHttpClient: each public method picks one
 * fixed path constant, appends an id where the endpoint takes one, and hands the path, an optional
 * body and a response class to the inherited get, post, put or deleteAsync. No method returns a
 * value or keeps instance state here; the HttpClientCallback given to the constructor is passed on
 * to the base class, and the models in the model package serve as request bodies and response
 * types.
 */
package com.selvara.okhttp.nanogrid.epic;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.epic.model.EpicCollecte;
import com.selvara.okhttp.nanogrid.epic.model.EpicCollection;
import com.selvara.okhttp.nanogrid.epic.model.EpicDecodeInfo;
import com.selvara.okhttp.nanogrid.epic.model.EpicGroupEnable;
import com.selvara.okhttp.nanogrid.epic.model.EpicSampleEnable;
import com.selvara.okhttp.nanogrid.epic.model.EpicSampleInfo;
import com.selvara.okhttp.nanogrid.epic.model.NanogridEpicSampleGroup;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

import java.io.InputStream;
import java.util.ArrayList;

public class EpicHttpClient extends S2iBaseHttpClient {

    /**
     * Path prefixes that end in a slash are joined directly with an id, e.g. EPIC_SAMPLES_LIST
     * plus "7" gives "/nanogridepicsamples/nanogrid/7"; a null id becomes the text "null" through
     * string concatenation.
     */
    private static final String EPIC_SAMPLES_LIST = "/nanogridepicsamples/nanogrid/";
    private static final String EPIC_LIST = "/nanoepicrules/user";
    private static final String EPIC_SAMPLES_INFO = "/nanoepicrules/";
    private static final String EPIC_SAMPLES_ENABLE = "/nanogridepicsamples/enable";
    private static final String EPIC_SAMPLES_DELETE = "/nanogridepicsamples/";
    private static final String EPIC_SAMPLES_DELETE_BY_NAME = "/nanogridepicsamples/dname";
    private static final String EPIC_SETTING = "/nanoepicrules/epicsetting";
    private static final String EPIC_GROUP_LIST = "/nanogridepicsamplegroups/nanogrid/";
    private static final String EPIC_GROUP_SAMPLES_LIST = "/nanogridepicsamplegroups/";
    private static final String EPIC_GROUP_SAMPLES_ENABLE = "/nanogridepicsamplegroups/batch/sample/enable";
    /**
     * Same text as EPIC_GROUP_SAMPLES_LIST, so epicGroupDelete and epicGroupSamplesList reach the
     * same path, one through deleteAsync and the other through get with NanogridEpicSampleGroup.
     */
    private static final String EPIC_GROUP_DELETE = "/nanogridepicsamplegroups/";
    private static final String EPIC_SAMPLES_BY_GROUP_ID = "/nanogridepicsamples/groupid/";
    private static final String EPIC_COLLECTION = "/nanogridepicsamples/collection";
    private static final String EPIC_COLLECTE = "/nanogridproducts";
    private static final String EPIC_DECODE_INFO = "/nanogriddecoders/";

    /**
     * Both constructors pass 0L to the same base-constructor position; the second also forwards
     * password2 and keyIs.
     */
    public EpicHttpClient(String url, String username, String password, String api, String orderBy, HttpClientCallback httpClientCallback, boolean isVpn) {
        super(url, username, password, api, orderBy, httpClientCallback, isVpn, 0L);
    }
    public EpicHttpClient(String url, String username, String password, String api, String orderBy, HttpClientCallback httpClientCallback, boolean isVpn, String password2,InputStream keyIs) {
        super(url, username, password, api, orderBy, httpClientCallback, isVpn, 0L, password2,keyIs);
    }




    /**
     * A JsonProcessingException from post or put is printed and not rethrown, here and in every
     * other method that sends a body, so callers get no exception back.
     */
    public void epicCollection(EpicCollection epicCollection) {
        try {
            post(EPIC_COLLECTION, epicCollection,null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * List endpoints pass the raw ArrayList class, so this call does not name an element type.
     */
    public void epicList(){
        get(EPIC_LIST, ArrayList.class);
    }


    public void epicSampleInfo(String epicSampleId){
        get(EPIC_SAMPLES_INFO+epicSampleId, EpicSampleInfo.class);
    }

    public void epicSampleList(String nanogridId){
        get(EPIC_SAMPLES_LIST+nanogridId, ArrayList.class);
    }


    public void epicSampleEnable(EpicSampleEnable epicSampleEnable){
        try {
           put(EPIC_SAMPLES_ENABLE,epicSampleEnable,null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void epicSampleDelete(String epicSampleId){
         deleteAsync(EPIC_SAMPLES_DELETE+epicSampleId);
    }

    /**
     * Sends a PUT, not a delete request, with an EpicSampleEnable body to the dname path.
     */
    public void epicSampleDeleteByName(EpicSampleEnable epicSampleEnable){
        try {
            put(EPIC_SAMPLES_DELETE_BY_NAME, epicSampleEnable,null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other PUTs except epicCollecte, this names a response class, the same
     * EpicSampleInfo type that is sent as the body.
     */
    public void epicSetting(EpicSampleInfo epicSampleInfo){
        try {
            put(EPIC_SETTING, epicSampleInfo,EpicSampleInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void epicGroupSamplesList(String epicSampleGroupId){
        get(EPIC_GROUP_SAMPLES_LIST+epicSampleGroupId, NanogridEpicSampleGroup.class);
    }

    public void epicGroupDelete(String epicSampleGroupId){
        deleteAsync(EPIC_GROUP_DELETE+epicSampleGroupId);
    }

    public void epicGroupEnable(EpicGroupEnable epicGroupEnable){
        try {
            put(EPIC_GROUP_SAMPLES_ENABLE, epicGroupEnable,null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void epicGroupList(String nanogridId){
        get(EPIC_GROUP_LIST+nanogridId, ArrayList.class);
    }


    public void epicSamplesByGroupId(String groupId){
        get(EPIC_SAMPLES_BY_GROUP_ID+groupId, ArrayList.class);
    }


    /**
     * PUT to the products path with String named as the response class.
     */
    public void epicCollecte(EpicCollecte epicCollecte){
        try {
            put(EPIC_COLLECTE, epicCollecte, String.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void epicDecodeInfo(String nanogridDecoderId){
        get(EPIC_DECODE_INFO+nanogridDecoderId, EpicDecodeInfo.class);
    }




}
