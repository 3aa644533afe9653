/*
 * Sends a unique-code image for recognition: the constructor keeps the Base64 image, and
 * requestUniqueDeviceInspection builds an Inspection from it plus current location, device UUID,
 * focus box width, zoom and phone number, then posts it through a fresh NanogridHttpClient.
 */
package com.selvara.net;

import android.util.ArrayMap;

import com.selvara.location.model.S2iLocation;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.Inspection;
import com.selvara.okhttp.nanogrid.model.InspectionUniqueDevice;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.JsonUtil;
import com.selvara.util.RLog;
import com.selvara.util.SimNumberUtils;

import java.util.Map;

import org.json.JSONObject;

/***
 * 上传唯一码原始图片
 * 
 */
public class UniqueDeviceInspectionRequest extends AbsVolleyNewPostRequest {

    /*** 唯一码的原始图片数据 */
    private final String imageBase64;

    /*** @param imageBase64 图片原始数据 */
    public UniqueDeviceInspectionRequest(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    /*** 请求唯一码识别接口 */
    public void requestUniqueDeviceInspection(HttpClientCallback listener) {
        getNanogridHttpClient(listener).nanogridUniqueDeviceInspection(buildInspection());
    }

    /*** 构建唯一码侦测的请求对象 */
    private Inspection buildInspection() {
        // Any exception while assembling the request is logged and null is returned, and
        // requestUniqueDeviceInspection passes that result on as it is.
        try {
            Inspection ispt = new Inspection();
            S2iLocation l = S2iClientManager.getInstance().getS2iLocation();
            // Without a current location, all location fields are left unset.
            if (l != null) {
                ispt.setCountry(l.getCountry());
                ispt.setProvince(l.getProvince());
                ispt.setCity(l.getCity());
                ispt.setAddress(l.getAddress());
                ispt.setLatitude(l.getLatitude());
                ispt.setLongitude(l.getLongitude());
            }
            ispt.setSuspicious(0);

            InspectionUniqueDevice device = new InspectionUniqueDevice();
            // The UUID is read with uuidServerReturned set to false, whereas client init lets its
            // caller choose.
            device.setUdid(GlobInfo.getUUID(S2iClientManager.ThisApplication, false));
            ispt.setUniqueDevice(device);

            ispt.setInspectionImageBase64String(imageBase64);

            ispt.setFrameWidth(Constants.getFocusBoxWidth());

            float zoom;
            // Shape detection uses the OpenCV config zoom, or 0 when no OpenCV default parameters
            // exist; otherwise the device default zoom applies.
            if (Constants.isDetectShape()) {
                zoom = (Constants.getOpenCvDefaultParam() == null) ? 0f : Constants.getOpenCvConfigZoom();
            } else {
                zoom = Constants.getDeviceDefaultZoom();
            }
            ispt.setZoom(zoom);

            String tel = SimNumberUtils.getPhoneNumbers(S2iClientManager.ThisApplication);
            Map<String, Object> map = new ArrayMap<>();
            map.put("tel", tel);
            // The remark is a one-key JSON object whose tel field holds the phone number string.
            ispt.setRemark(new JSONObject(JsonUtil.toJson(map)).toString());

            return ispt;
        } catch (Exception e) {
            RLog.e("LNet", "侦查接口e" + e);
            return null;
        }
    }

}
