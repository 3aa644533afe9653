/*
 * Sends the client-init request: doClientInit builds a NanogridHttpClient for the listener, stores
 * it in the inherited field, assembles a ClientInitRequestModel from device data and stored
 * settings, and calls clientinit on it. The response reaches the caller only through the listener.
 */
package com.selvara.net;

import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.NanogridHttpClient;
import com.selvara.okhttp.nanogrid.model.ClientInitRequestModel;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

/***
 * 
 * 调用此接口，可以知道当前环境的配置参数
 * 
 */
public class ClientInitNewRequest extends AbsVolleyNewPostRequest {

	/*** 创建ClientInit实例 */
	public ClientInitNewRequest() {

	}

	/*** @param timeOut 超时值 */
	public ClientInitNewRequest(long timeOut) {
		// Replaces the 30-second default; it is read by the
		// getNanogridHttpClient(HttpClientCallback) overload that doClientInit calls.
		this.timeOut = timeOut;
	}

	//region |                   Private Methods                     |

	/**
	 * 构建请求对象
	 * @param uuidServerReturned 传给 GlobInfo.getUUID 的标志
	 */
	private ClientInitRequestModel buildClientInitModel(boolean uuidServerReturned) {
		ClientInitRequestModel model = new ClientInitRequestModel();

		long version = GlobInfo.getNativeVersionCode(S2iClientManager.ThisApplication);
		String uuid = GlobInfo.getUUID(S2iClientManager.ThisApplication, uuidServerReturned);

		String camera1MetaData = GlobInfo.getConfigValue(GlobInfo.STR_CAMERA1_FEATURE, null);
		String camera2MetaData = GlobInfo.getConfigValue(GlobInfo.STR_CAMERA2_FEATURE, null);

		// Screen size and version code are sent whether or not a UUID is available.
		model.setScreenHeight(GlobInfo.M_NSCREENHEIGHT);
		model.setScreenWidth(GlobInfo.M_NSCREENWIDTH);
		model.setVersionCode(version);
		// Without a UUID the model carries only screen size and version; identity, device type and
		// camera data are left out.
		if (uuid != null) {
			model.setUdid(uuid);
			model.setSystemId(2);

			String device = Constants.getDeviceType();
			model.setDeviceType(device);

			boolean camera1FeatureSaved = GlobInfo.getConfigValue(GlobInfo.CAMERA1_FEATURE_UPLOAD, false);
			// Camera metadata is attached only when a value was stored and its
			// CAMERA1_FEATURE_UPLOAD flag is still false; the camera 2 block below follows the
			// same rule.
			if (camera1MetaData != null && !camera1FeatureSaved) {
				model.setCamera1Feature(camera1MetaData);
			}

			boolean camera2FeatureSaved = GlobInfo.getConfigValue(GlobInfo.CAMERA2_FEATURE_UPLOAD, false);
			if (camera2MetaData != null && !camera2FeatureSaved) {
				model.setCamera2Feature(camera2MetaData);
			}
		}
		return model;
	}

	//endregion

	//region |                   Public Methods                      |

	/**
	 * 请求初始化接口
	 * @param listener 请求回调
	 * @param uuidServerReturned 传给 GlobInfo.getUUID 的标志
	 */
	public void doClientInit(HttpClientCallback listener, boolean uuidServerReturned) {
		// The client is created first and kept in the field, so getNanogridHttpClient() returns it
		// after this call.
		nanogridHttpClient = getNanogridHttpClient(listener);

		ClientInitRequestModel request = buildClientInitModel(uuidServerReturned);

		nanogridHttpClient.clientinit(request);
	}

	@Override
	public NanogridHttpClient getNanogridHttpClient() {
		return nanogridHttpClient;
	}

	//endregion

}
