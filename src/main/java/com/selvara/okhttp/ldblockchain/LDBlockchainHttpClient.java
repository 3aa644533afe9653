/*
 * Typed calls for the query and save endpoints on a fixed base URL. Both go through the base
 * class, so a failed call returns null.
 */
package com.selvara.okhttp.ldblockchain;

import com.selvara.okhttp.ldblockchain.model.QueryResponse;
import com.selvara.okhttp.ldblockchain.model.SaveRequest;
import com.selvara.okhttp.ldblockchain.model.SaveResponse;

public class LDBlockchainHttpClient extends BaseLDBlockchainHttpClient {
    private final static String baseUrl = "https://openapi.ld-blockchain.com:8080";
    private final static String QUERY = "/query";
    private final static String SAVE = "/save";

    public QueryResponse query(String sn) {
        // sn is appended directly after "/query" with no separator, so the caller must supply any
        // slash or query string.
        return (QueryResponse) get(baseUrl + QUERY + sn, QueryResponse.class);
    }

    public SaveResponse save(SaveRequest saveRequest) {
        return (SaveResponse) post(baseUrl + SAVE, saveRequest, SaveResponse.class);
    }
}
