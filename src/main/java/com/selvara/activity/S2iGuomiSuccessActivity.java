/*
 * A document success screen that also shows a GuoMi certificate. It lets the base class handle the
 * sticky DocResultMessage first, then keeps the certificate from the same message. The certificate
 * becomes list items through the inherited getCertificateItems, and a fixed success drawable
 * serves as the image item.
 */
package com.selvara.activity;

import android.os.Bundle;

import com.S2i.s2i.R;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.eventbus.message.DocResultMessage;
import com.selvara.okhttp.nanogrid.model.GuoMiCertificate;
import com.selvara.util.RLog;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S2iGuomiSuccessActivity extends S2iDocSuccessActivity {
    private static final String TAG = "S2iGuomiSuccessActivity";
    private GuoMiCertificate guoMiCertificate;

    private TraceItemImageData buildResImageItem(int resId) {
        TraceItemImageData itemData = new TraceItemImageData();

        String finalImageString = "res://" + getPackageName() + "/" + resId;

        itemData.setImages(Collections.singletonList(finalImageString));
        return itemData;
    }

    @Override
    protected ArrayList getGuoMiCertificateItems() {
        // Returns null, not an empty list, when the message carried no certificate.
        if (guoMiCertificate == null) {
            return null;
        }

        return getCertificateItems(guoMiCertificate);
    }

    @Override
    protected TraceItemImageData buildImageItem() {
        return buildResImageItem(R.drawable.s2i_doc_decode_success);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void getDocData(DocResultMessage resultMessage) {
        // Base handling runs first; the certificate is then taken from the same message, and a
        // null message leaves the previous one in place.
        super.getDocData(resultMessage);
        if (resultMessage != null) {
            guoMiCertificate = resultMessage.getGuoMiCertificate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RLog.i(TAG, "Created");
    }
}
