/*
 * Wraps each endpoint of a traceability web service as one method that builds a path from a
 * constant plus any id or code. It then hands that path, with any request body and an expected
 * response type, to the get, post, put, getList, getSync or postSync helpers inherited through
 * TraceBaseHttpClient. The void methods return nothing themselves, so what happens to their
 * results is left to those helpers. Only traceNumberWebSync and getSyncValidateToken return a
 * value. Base URL, token, timeout, logging flag and callback are set once by a constructor and
 * passed to the parent, so every call on one instance shares them.
 */
package com.selvara.okhttp.trace;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.trace.base.TraceBaseHttpClient;
import com.selvara.okhttp.trace.model.TraceAssociateRequest;
import com.selvara.okhttp.trace.model.TraceBaseModel;
import com.selvara.okhttp.trace.model.TraceBatch;
import com.selvara.okhttp.trace.model.TraceBindProduct;
import com.selvara.okhttp.trace.model.TraceDisassociateRequest;
import com.selvara.okhttp.trace.model.TraceDistribute;
import com.selvara.okhttp.trace.model.TraceLogin;
import com.selvara.okhttp.trace.model.TraceLoginCode;
import com.selvara.okhttp.trace.model.TraceLoginResponse;
import com.selvara.okhttp.trace.model.TraceNumber;
import com.selvara.okhttp.trace.model.TraceNumberRecord;
import com.selvara.okhttp.trace.model.TraceNumberSharingRequest;
import com.selvara.okhttp.trace.model.TraceNumberSharingResponse;
import com.selvara.okhttp.trace.model.TraceProducer;
import com.selvara.okhttp.trace.model.TraceProduct;
import com.selvara.okhttp.trace.model.TraceUser;
import com.selvara.okhttp.trace.model.TraceUserProduceReport;
import com.selvara.okhttp.trace.model.TraceWarehouseStatus;
import com.selvara.okhttp.trace.model.TraceWarehousing;

import java.util.List;

/**
 * Paths ending in a slash get an id or code appended by plain string concatenation in the methods
 * below, with no encoding; for example, queryTraceProductInfo(2, "A1") builds
 * /tracenumbers/scanserialnumbertype/2/serialnumber/A1.
 */
public class TraceHttpClient extends TraceBaseHttpClient {
    // 登录
    private static final String TRACE_PATH_LOGIN = "/login";
    // 获取登录码
    private static final String TRACE_PATH_LOGIN_CODE = "/login/code";
    // 短信登录
    private static final String TRACE_PATH_LOGIN_SMS = "/login/smslogincode";
    // 标签入库接口
    private static final String TRACE_PATH_LABEL = "/tracenumberrecords";
    // 根据状态ID查询
    private static final String TRACE_PATH_STATUS = "/tracenumberrecords/querystatusid/";
    // 查询经销商
    private static final String TRACE_PATH_DEALER_USERS = "/companies/dealers";
    // 标签溯源信息同步接口
    private static final String TRACE_PATH_TRACE_NUMBER_WEB = "/client/tracenumbers/web";
    // 根据公司ID获取产品列表
    private static final String TRACE_PATH_CLIENT_PRODUCTS_COMPANYID = "/client/products/companyid/";
    // 验证token是否有效
    private static final String TRACE_PATH_USERS_VALIDATE = "/users/validate/";
    // 批次接口
    private static final String TRACE_PATH_CLIENT_BATCHES = "/client/batches/";
    // 获取生产商批次列表
    private static final String TRACE_PATH_PRODUCERS_BATCHES = "/companies/producers/batches";
    // 根据ID获取产品信息
    private static final String TRACE_PATH_PRODUCT_BY_ID = "/products/";
    // 关联接口
    private static final String TRACE_PATH_ASSOCIATE = "/tracenumbers/associate";
    // 标签解绑接口
    private static final String TRACE_PATH_UNASSOCIATE = "/tracenumbers/unassociate";
    // 仓库入库接口
    private static final String TRACE_PATH_WAREHOUSE_IN = "/tracenumbers/warehouse/in";
    // 仓库出库接口
    private static final String TRACE_PATH_WAREHOUSE_OUT = "/tracenumbers/warehouse/out";
    // 根据序列号查询产品信息
    private static final String TRACE_PATCH_SCAN_SERIAL_NUMBER_TYPE = "/tracenumbers/scanserialnumbertype/";
    // 根据溯源码查询溯源码信息
    private static final String TRACE_PATH_GET_TRACENUMBER = "/tracenumbers/tracenumber/";
    // 查询溯源码下所有的记录，XX 为占位符
    private static final String TRACE_PATH_GET_TRACENUMBER_RECORDS = "/tracenumbers/XX/tracenumberrecords";
    // 获取用户生产报表
    private static final String TRACE_PATH_USER_PRODUCE_REPORT = "/products/userproducereport";
    // 查询产品仓库信息
    private static final String TRACE_PATH_GET_WAREHOUSE_STATUS_LIST = "/products/warehousestatus";
    // 获取标签信息列表
    private static final String TRACE_PATH_GET_WAREHOUSE_GET_LABEL_LIST = "/batches/moves";
    // 获取产品列表
    private static final String TRACE_PATH_GET_PRODUCT_LIST = "/products";
    // 按二维码编号查询溯源码
    private static final String TRACE_PATH_GET_TRACE_INDEX_QR = "/tracenumbers/moves/search/t/";
    // 按序列号查询溯源码
    private static final String TRACE_PATH_GET_TRACE_INDEX_S2I = "/tracenumbers/moves/search/n/";
    // 产品关联校验
    private static final String TRACE_PATH_BIND_PRODUCT_CHECK = "/tracenumbers/moves/check";
    // 产品关联
    private static final String TRACE_PATH_BIND_PRODUCT = "/tracenumbers/moves";
    // 出库校验
    private static final String TRACE_PATH_DISTRIBUTE_CHECK = "/distribute/check";
    // 出库
    private static final String TRACE_PATH_DISTRIBUTE = "/distribute";


    /**
     * This constructor and the next two add no token header; only the forms taking a token set
     * one.
     */
    public TraceHttpClient(String baseUrl) {
        super(baseUrl);
    }

    public TraceHttpClient(String baseUrl, int timeout) {
        super(baseUrl, timeout);
    }

    public TraceHttpClient(String baseUrl, HttpClientCallback callback) {
        super(baseUrl, callback);
    }

    public TraceHttpClient(String baseUrl, String token, HttpClientCallback callback) {
        super(baseUrl, token, callback);
    }

    /**
     * Fullest form: the token becomes an Authorization header in the parent, and timeout and isLog
     * are forwarded with it.
     */
    public TraceHttpClient(String baseUrl, String token, int timeout, boolean isLog, HttpClientCallback callback) {
        super(baseUrl, token, timeout, isLog, callback);
    }

    public void getLoginCode() {
        get(TRACE_PATH_LOGIN_CODE, TraceLoginCode.class);
    }

    public void traceLogin(TraceLogin traceLogin) {
        // post declares JsonProcessingException for turning the body into JSON; it is caught here
        // and only printed, so the caller gets no error and no result from this method.
        try {
            post(TRACE_PATH_LOGIN, traceLogin, TraceLoginResponse.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void traceGetVerificationCode(TraceLogin traceLogin) {
        try {
            // Sends the same TraceLogin body and expects the same response type as traceLogin;
            // only the path differs.
            post(TRACE_PATH_LOGIN_SMS, traceLogin, TraceLoginResponse.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void warehousingManagement(TraceBaseModel traceModel) {
        try {
            // A null response type is passed here, as in associate, disassociate, warehouseIn and
            // warehouseOut, so no typed response is asked for.
            post(TRACE_PATH_LABEL, traceModel, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, statusId 3 gives /tracenumberrecords/querystatusid/3. The raw List class gives
     * no element type for the reply.
     */
    public void traceStatusSearch(int statusId) {
        get(TRACE_PATH_STATUS + statusId, List.class);
    }

    /**
     * Raw List again, so the dealer entries have no declared model type here.
     */
    public void traceDealerUsers() {
        get(TRACE_PATH_DEALER_USERS, List.class);
    }

    // 标签溯源信息同步接口
    public void traceNumberWeb(TraceNumberSharingRequest traceNumberSharing) {
        // Same endpoint and types as traceNumberWebSync, but through post, and nothing is returned
        // to the caller.
        try {
            post(TRACE_PATH_TRACE_NUMBER_WEB, traceNumberSharing, TraceNumberSharingResponse.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 根据序列号查询产品信息
    public void queryTraceProductInfo(int ipe, String sn) {
        get(TRACE_PATCH_SCAN_SERIAL_NUMBER_TYPE + ipe + "/serialnumber/" + sn, TraceNumber.class);
    }

    public TraceNumberSharingResponse traceNumberWebSync(TraceNumberSharingRequest traceNumberSharing) {
        // Built in advance so that a failure still returns a non-null, empty object; callers
        // cannot use a null check to detect failure.
        TraceNumberSharingResponse traceResponse = new TraceNumberSharingResponse();
        try {
            // The cast is needed because postSync's declared return type is not this response
            // class; a failed cast is caught below like any other error.
            traceResponse = (TraceNumberSharingResponse) postSync(TRACE_PATH_TRACE_NUMBER_WEB, traceNumberSharing, TraceNumberSharingResponse.class);
        } catch (Exception e) {
            // Catches every Exception, runtime ones included, and only prints it.
            e.printStackTrace();
        }
        return traceResponse;
    }

    // 根据公司ID获取产品列表
    public void traceProductsByCompanyId(long companyId) {
        // The anonymous TypeReference subclass keeps the full List<TraceProduct> type at runtime,
        // which a plain Class object cannot express.
        getList(TRACE_PATH_CLIENT_PRODUCTS_COMPANYID + companyId, new TypeReference<List<TraceProduct>>() {
        });
    }

    // 验证token是否有效
    public TraceUser getSyncValidateToken(String userId) {
        // Starts as null, so any failure in getSync or in the cast returns null instead of
        // throwing; the userId is appended as is.
        TraceUser traceUser = null;
        try {
            traceUser = (TraceUser) getSync(TRACE_PATH_USERS_VALIDATE + userId, TraceUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return traceUser;
    }

    // 获取批次信息
    public void getTraceBatch(long batchId) {
        // No checked exception is declared by get, so this catch only meets runtime exceptions
        // thrown while the call is being made.
        try {
            get(TRACE_PATH_CLIENT_BATCHES + batchId, TraceBatch.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 修改批次接口
    public void putTraceBatch(long batchId, TraceBatch traceBatch) {
        try {
            // For example, batchId 42 targets /client/batches/42, the same path that getTraceBatch
            // reads.
            put(TRACE_PATH_CLIENT_BATCHES + batchId, traceBatch, TraceBatch.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 关联接口
    public void associate(TraceAssociateRequest torRequest) {
        try {
            // The request goes out with no typed response; success or failure is not reported back
            // through this method.
            post(TRACE_PATH_ASSOCIATE, torRequest, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 标签解绑接口
    public void disassociate(TraceDisassociateRequest tdrRequest) {
        try {
            post(TRACE_PATH_UNASSOCIATE, tdrRequest, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 仓库入库接口
    public void warehouseIn(TraceWarehousing torRequest) {
        try {
            // warehouseIn and warehouseOut take the same TraceWarehousing body; only the path
            // decides which direction is sent.
            post(TRACE_PATH_WAREHOUSE_IN, torRequest, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 仓库出库接口
    public void warehouseOut(TraceWarehousing torRequest) {
        try {
            post(TRACE_PATH_WAREHOUSE_OUT, torRequest, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 获取生产商批次列表
    public void getProducesBatches() {
        // Although the path names a list of batches, the reply is decoded as a single
        // TraceProducer.
        try {
            get(TRACE_PATH_PRODUCERS_BATCHES, TraceProducer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据ID获取产品信息
    public void getProductInfoById(long pid) {
        // For example, pid 5 gives /products/5, under the same /products path that getProductList
        // uses.
        try {
            get(TRACE_PATH_PRODUCT_BY_ID + pid, TraceProduct.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据溯源码查询溯源码信息
    public void getTraceNumber(String traceNo) {
        get(TRACE_PATH_GET_TRACENUMBER + traceNo, TraceNumber.class);
    }

    // 根据溯源码查询溯源码下所有的记录
    public void getTraceNumberRecordsByTraceNumber(String traceNo) {
        // replace swaps the single XX placeholder; for example, traceNo T9 gives
        // /tracenumbers/T9/tracenumberrecords, and a null traceNo becomes the text null through
        // String.valueOf.
        getList(TRACE_PATH_GET_TRACENUMBER_RECORDS.replace("XX", String.valueOf(traceNo)), new TypeReference<List<TraceNumberRecord>>() {
        });
    }

    // 根据溯源码ID查询溯源码下所有的记录
    public void getTraceNumberRecordsByTraceNumberId(long traceNumberId) {
        // Same template filled with a numeric id; for example, 7 gives
        // /tracenumbers/7/tracenumberrecords, so both methods reach one endpoint.
        getList(TRACE_PATH_GET_TRACENUMBER_RECORDS.replace("XX", Long.valueOf(traceNumberId).toString()), new TypeReference<List<TraceNumberRecord>>() {
        });
    }

    // 获取用户生产报表
    public void getProduceReportList() {
        getList(TRACE_PATH_USER_PRODUCE_REPORT, new TypeReference<List<TraceUserProduceReport>>() {
        });
    }

    // 查询产品仓库信息
    public void getWarehouseStatusList() {
        getList(TRACE_PATH_GET_WAREHOUSE_STATUS_LIST, new TypeReference<List<TraceWarehouseStatus>>() {
        });
    }

    // 获取标签信息列表
    public void getLabelInfoList() {
        // The label list from /batches/moves is decoded as TraceBatch items, not as a separate
        // label model.
        getList(TRACE_PATH_GET_WAREHOUSE_GET_LABEL_LIST, new TypeReference<List<TraceBatch>>() {
        });
    }

    // 获取产品列表
    public void getProductList() {
        getList(TRACE_PATH_GET_PRODUCT_LIST, new TypeReference<List<TraceProduct>>() {
        });
    }

    // 按二维码编号查询溯源码
    public void getTraceIndexQr(String qrCode) {
        get(TRACE_PATH_GET_TRACE_INDEX_QR + qrCode, TraceNumber.class);
    }

    // 按序列号查询溯源码
    public void getTraceIndexS2i(String sn) {
        get(TRACE_PATH_GET_TRACE_INDEX_S2I + sn, TraceNumber.class);
    }

    // 产品关联校验
    public void bindProductCheck(TraceBindProduct traceBindProduct) {
        try {
            // Uses the same body and response type as bindProduct; nothing here makes callers run
            // this check before the bind.
            post(TRACE_PATH_BIND_PRODUCT_CHECK, traceBindProduct, TraceBindProduct.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 产品关联
    public void bindProduct(TraceBindProduct traceBindProduct) {
        try {
            post(TRACE_PATH_BIND_PRODUCT, traceBindProduct, TraceBindProduct.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 出库校验
    public void distributeCheck(TraceDistribute traceDistribute) {
        try {
            // Unlike the bind check, the distribute calls use put rather than post, with the same
            // model sent and expected back.
            put(TRACE_PATH_DISTRIBUTE_CHECK, traceDistribute, TraceDistribute.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    // 出库
    public void distribute(TraceDistribute traceDistribute) {
        try {
            // Same body and response type as distributeCheck; the order of the two calls is left
            // to the caller.
            put(TRACE_PATH_DISTRIBUTE, traceDistribute, TraceDistribute.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
