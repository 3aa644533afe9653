/*
 * Shows the content of a scanned code: it redraws the content as an 800x800 QR image and prints it
 * below as text. The text is underlined and clickable when it is an http or https URL, and a click
 * opens S2iWebViewActivity. On destroy it recycles and clears the bitmap that
 * BaseS2iCameraActivity holds statically.
 */
package com.selvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.util.ImageUtil;
import com.selvara.util.RLog;

public class S2iBarcodeActivity extends AbsBaseActivity {
	/**
	 * Can become null when the extras lack "qrContent"; TextUtils.isEmpty and the URLUtil checks
	 * both treat null as not matching.
	 */
	private String qrContent = "";

	private void init() {
		TextView tv_qrResult = this.findViewById(R.id.tv_qrResult);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			qrContent = extras.getString("qrContent");
		}
		if (!TextUtils.isEmpty(qrContent)) {
			ImageView iv_qr = this.findViewById(R.id.iv_qr);
			iv_qr.setImageBitmap(ImageUtil.createQrCode(qrContent, 800, 800));
		}

		if (URLUtil.isHttpUrl(qrContent)|| URLUtil.isHttpsUrl(qrContent)) {
			// The u tags underline the text so it reads as a link.
			tv_qrResult.setText(Html.fromHtml("<u>" + qrContent + "</u>", Html.FROM_HTML_MODE_COMPACT));
			tv_qrResult.setOnClickListener((View v)->openWebPage(qrContent));
		} else {
			tv_qrResult.setText(qrContent);
		}
	}
	protected void openWebPage(String url){
		Intent intent = new Intent(this,S2iWebViewActivity.class);

		// The title is passed as a string resource id (an int), not as text.
		intent.putExtra("webSiteTitle", R.string.s2i_qr_scan_title);
		intent.putExtra("webSiteUrl", url);
		startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s2i_barcode);
		init();
		setCustomTitle(getString(R.string.s2i_qr_scan_title));
		enableBackBtn();
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
				v.setPadding(v.getPaddingStart(),systemBarsInsets.top, v.getPaddingEnd(),v.getPaddingBottom());
				return insets;
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在此回收BMP
		RLog.i("QRBMP", "S2iCameraActivity.mQrBmp=" + BaseS2iCameraActivity.sharedBitmap);
		// recycle frees the pixel memory, and clearing the static reference keeps later code from
		// using a recycled bitmap.
		if (null != BaseS2iCameraActivity.sharedBitmap) {
			BaseS2iCameraActivity.sharedBitmap.recycle();
			BaseS2iCameraActivity.sharedBitmap = null;
		}
	}
}
