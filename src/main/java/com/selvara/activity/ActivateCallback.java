/*
 * Reports the result of an account re-activation request as toasts for S2iLoginActivity. onSuccess
 * forwards to onActivateSuccess, which shows the success text, and onFailure picks its message
 * from the status code.
 */
package com.selvara.activity;

import com.S2i.s2i.R;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.util.ToastUtil;

class ActivateCallback implements HttpClientCallback {

    final S2iLoginActivity activity;

    ActivateCallback(S2iLoginActivity activity) {
        this.activity = activity;
    }

    public void onActivateSuccess(Void activate) {
        ToastUtil.showToast(R.string.s2i_account_activate_succeeded);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Status 422 gets its own activation-failed text; any other code gets the generic failure
        // text.
        if (code == 422) {
            ToastUtil.showToast(R.string.s2i_activation_failed_422);
        } else {
            ToastUtil.showToast(R.string.s2i_account_activate_failed);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onActivateSuccess((Void) obj);
    }
}
