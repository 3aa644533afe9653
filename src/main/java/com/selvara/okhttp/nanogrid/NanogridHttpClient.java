/*
 * Client for decode, product, login, inspection, scan-history and data-code endpoints, built on
 * S2iBaseHttpClient. Each method pairs a path constant with a request model and the class the
 * reply is decoded into. Derived paths are built by concatenating base constants. Only
 * postSyncNanogridProduct returns the server's reply. The other methods return nothing or a local
 * status code and leave the reply to the base class, together with the callback given at
 * construction or the context object passed to postWithRequest. The Android constructors accept
 * HttpClientCallbackForAndroid and default the connect timeout to 30000.
 */
package com.selvara.okhttp.nanogrid;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.datagrid.model.DatagridDecodersRequestModel;
import com.selvara.okhttp.nanogrid.model.ClientInitRequestModel;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.Inspection;
import com.selvara.okhttp.nanogrid.model.Login;
import com.selvara.okhttp.nanogrid.model.Nanogrid;
import com.selvara.okhttp.nanogrid.model.NanogridDecodeRecord;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersRequestModel;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridProduct;
import com.selvara.okhttp.nanogrid.model.QRCodeDecode;
import com.selvara.okhttp.nanogrid.model.S2iScanHistoryListRequestModel;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

import java.io.InputStream;
import java.util.List;

/**
 * 校验照玺码有效性接口实现
 */
public class NanogridHttpClient extends S2iBaseHttpClient {

    /**
     * 照玺码编码接口
     * 照玺码解码接口,返回照玺码相关业务信息
     */
    private static final String RESTFULAPI_PATH_CLIENTINIT = "/clientinit";
    /**
     * nanogriddecoders, nanoGridDecodersForAndroid and nanoGridDecodersForAndroidAndReturnString
     * all post to this path.
     */
    private static final String RESTFULAPI_PATH_NANOGRIDDECODERS = "/nanogriddecoders";
    /**
     * Resolves to "/nanogriddecoders/record".
     */
    private static final String RESTFULAPI_PATH_NANOGRIDDECODERS_RECORD = RESTFULAPI_PATH_NANOGRIDDECODERS + "/record";


    /**
     * 照玺码产品信息管理接口
     * 按品牌商ID查询已上传的照玺码产品
     * 创建新的照玺码产品模板
     */
    private static final String RESTFULAPI_PATH_NANOGRIDPRODUCTS = "/nanogridproducts";
    /**
     * The trailing slash lets the id be appended directly. For example, 42 gives
     * "/nanogridproducts/brandownerid/42".
     */
    private static final String RESTFULAPI_PATH_NANOGRIDPRODUCTS_BRANDOWNERID = RESTFULAPI_PATH_NANOGRIDPRODUCTS + "/brandownerid/";

    /**
     * 上传巡检结果
     */
    private static final String RESTFULAPI_PATH_UNIQUE_DEVICE_INSPECTIONS = "/uniquedeviceInspections";

    /**
     * 登陆接口
     * 验证码登陆接口
     */
    private static final String RESTFULAPI_PATH_LOGIN = "/login";
    /**
     * Resolves to "/login/smslogincode".
     */
    private static final String RESTFULAPI_PATH_LOGIN_SMS = RESTFULAPI_PATH_LOGIN + "/smslogincode";

    /**
     * 照玺码解码报告接口
     */
    private static final String RESTFULAPI_PATH_UPLOAD_QR = "/qrcodedecodes";


    /**
     * 智能数据码解码接口
     */
    private static final String RESTFULAPI_PATH_DATAGRIDDECODERS = "/datagriddecoders";
    /**
     * 获取下一个可用定制码序列号
     */
    private static final String RESTFULAPI_PATH_NEXTNANOGRIDSERAILNUMBER = "/nanogridencoders/nextnanogridserailnumber";

    //----------------------------------------------------------------------------------------

    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token) {
        // This overload passes no callback.
        super(baseUrl, appKey, secret, token);
    }

    public NanogridHttpClient(String baseUrl, String appKey, String secret, HttpClientCallback callback) {
        super(baseUrl, appKey, secret, callback);
    }

    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token, HttpClientCallback callback) {
        super(baseUrl, appKey, secret, token, callback);
    }

    /**
     * connectTimeout is passed as given, and the base class decides its unit.
     */
    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token,
                              String clientId, HttpClientCallback httpClientCallback, boolean isK8s, long connectTimeout) {
        super(
                baseUrl, appKey, secret, token, clientId, httpClientCallback, isK8s, connectTimeout
        );
    }

    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token,
                              String clientId, HttpClientCallback httpClientCallback, boolean isK8s, long connectTimeout, String SSLContextType, InputStream CA) {
        // SSLContextType and CA are handed to the base class, which uses them to set up the
        // connection.
        super(
                baseUrl, appKey, secret, token, clientId, httpClientCallback, isK8s, connectTimeout,
                SSLContextType, CA
        );
    }

    /**
     * With no timeout argument, 30000L is passed as the connect timeout.
     */
    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token,
                              String clientId, HttpClientCallbackForAndroid httpClientCallback,
                              boolean isK8s) {
        super(
                baseUrl, appKey, secret, token, clientId, httpClientCallback, isK8s, 30000L
        );
    }

    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token,
                              String clientId, HttpClientCallbackForAndroid httpClientCallback,
                              boolean isK8s, String SSLContextType, InputStream CA) {
        // Same as above, but with the SSL arguments; the timeout still defaults to 30000L.
        super(
                baseUrl, appKey, secret, token, clientId, httpClientCallback, isK8s, 30000L,
                SSLContextType, CA
        );
    }

    public NanogridHttpClient(String baseUrl, String appKey, String secret, String token,
                              String clientId, HttpClientCallbackForAndroid httpClientCallback,
                              boolean isK8s, String SSLContextType, InputStream CA,
                              int connectTimeout) {
        // The int connectTimeout widens to long in this call.
        super(
                baseUrl, appKey, secret, token, clientId, httpClientCallback, isK8s,
                connectTimeout, SSLContextType, CA
        );
    }

    /**
     * 按品牌商ID查询照玺码产品
     *
     * @param brandOwnerId
     */
    public void nanogridproductsBrandownerId(long brandOwnerId) {
        // The anonymous TypeReference subclass keeps the generic type List<NanogridProduct> at
        // runtime, so Jackson decodes each element as NanogridProduct rather than as a map.
        getList(RESTFULAPI_PATH_NANOGRIDPRODUCTS_BRANDOWNERID + brandOwnerId, new TypeReference<List<NanogridProduct>>() {
        });
    }

    /**
     * 创建新的照玺码产品模板
     *
     * @param nanogridProduct
     */
    public void nanogridProducts(NanogridProduct nanogridProduct) {
        try {
            // The asynchronous counterpart of postSyncNanogridProduct, using the same path and
            // reply type.
            post(RESTFULAPI_PATH_NANOGRIDPRODUCTS, nanogridProduct, NanogridProduct.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建新的照玺码产品模板
     *
     * @param nanogridProduct
     * @return
     */
    public NanogridProduct postSyncNanogridProduct(NanogridProduct nanogridProduct) {
        try {
            // postSync returns Object, which is cast here. Any exception is printed and leads to
            // the null below, so null means the call failed.
            return (NanogridProduct) postSync(RESTFULAPI_PATH_NANOGRIDPRODUCTS, nanogridProduct, NanogridProduct.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询扫描历史记录
     *
     * @param model
     */
    public void getScanHistoryList(S2iScanHistoryListRequestModel model) {
        try {
            // The history model is the request body, and the reply is decoded as
            // NanogridDecodeRecord. The empty catch drops serialization errors without a trace.
            post(RESTFULAPI_PATH_NANOGRIDDECODERS_RECORD, model, NanogridDecodeRecord.class);
        } catch (JsonProcessingException e) {

        }
    }


    /**
     * 智能数据码解码接口
     *
     * @param model
     * @param context
     */
    public void datagridDecode(DatagridDecodersRequestModel model, Object context) {
        try {
            // The context object goes to the base class along with the request. Replies are
            // decoded as DatagridDecoder.
            postWithRequest(RESTFULAPI_PATH_DATAGRIDDECODERS, model, DatagridDecoder.class, context);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下一个可用定制码序列号
     */
    public void getNextNanogridSerialNumber() {
        get(RESTFULAPI_PATH_NEXTNANOGRIDSERAILNUMBER, Nanogrid.class);
    }

    /**
     * 客户端初始化
     *
     * @param requestModel
     * @return
     */
    public int clientinit(ClientInitRequestModel requestModel) {
        try {
            // The reply is decoded as ClientinitResponseModel and left to the base class.
            post(RESTFULAPI_PATH_CLIENTINIT, requestModel, ClientinitResponseModel.class);
            // 0 only means that post returned without a JsonProcessingException. It says nothing
            // about the server's reply, and -1 marks a serialization failure.
            return 0;
        } catch (JsonProcessingException e) {
            return -1;
        }
    }

    /**
     * 获取解码结果
     *
     * @param requestModel
     * @return
     */
    public int nanogriddecoders(NanogridDecodersRequestModel requestModel) {
        try {
            // Uses the same 0/-1 rule as clientinit, so the server result is not reflected in the
            // code.
            post(RESTFULAPI_PATH_NANOGRIDDECODERS, requestModel, NanogridDecodersResponseModel.class);
            return 0;
        } catch (JsonProcessingException e) {
            return -1;
        }
    }

    /**
     * Posts to the same endpoint as nanogriddecoders but also hands the caller's request object to
     * the base class.
     */
    public void nanoGridDecodersForAndroid(Object request, NanogridDecodersRequestModel requestModel) {
        try {
            postWithRequest(RESTFULAPI_PATH_NANOGRIDDECODERS, requestModel, NanogridDecodersResponseModel.class, request);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void nanoGridDecodersForAndroidAndReturnString(Object request, NanogridDecodersRequestModel modelsRequest) {
        try {
            // This postWithRequest overload takes no reply class.
            postWithRequest(RESTFULAPI_PATH_NANOGRIDDECODERS, modelsRequest, request);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传巡检结果
     *
     * @param inspection
     */
    public void nanogridUniqueDeviceInspection(Inspection inspection) {
        try {
            // A null reply class is passed, so no reply type is given.
            post(RESTFULAPI_PATH_UNIQUE_DEVICE_INSPECTIONS, inspection, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 照玺码解码报告接口
     *
     * @param qrCodeDecode
     */
    public void nanogridUpoadQrcodeRequest(QRCodeDecode qrCodeDecode) {
        try {
            // The reply is decoded as QRCodeDecode.
            post(RESTFULAPI_PATH_UPLOAD_QR, qrCodeDecode, QRCodeDecode.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 有手机号时使用验证码登录
     *
     * @param login
     */
    public void login(Login login) {
        try {
            // A null or empty mobile number selects the plain "/login" path. Any other value
            // selects "/login/smslogincode". Both replies are decoded as Login.
            if (login.getMobileNumber() == null || "".equals(login.getMobileNumber())) {
                post(RESTFULAPI_PATH_LOGIN, login, Login.class);
            } else {
                post(RESTFULAPI_PATH_LOGIN_SMS, login, Login.class);
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
