/*
 * Contact screen with three tappable rows, for phone, website and email, whose texts are tinted
 * with the theme colour. A tap hands the row's displayed text onward: to the dialler as a tel:
 * URI, to S2iWebViewActivity as the "webSiteUrl" extra, or to a mail app as a mailto: URI. init
 * looks up views, so it runs only after setContentView.
 */
package com.selvara.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;
import com.selvara.util.ToastUtil;

public class S2iContactActivity extends AbsBaseActivity implements View.OnClickListener {
    private TextView telTextView;
    private TextView webTextView;
    private TextView emailTextView;

    /**
     * Sets the title, back button, click listeners and text colours. Listeners go on the row
     * layouts, so a tap anywhere in a row counts, not just on its text.
     */
    private void init() {
        setCustomTitle(getString(R.string.s2i_contact));
        enableBackBtn();
        telTextView = this.findViewById(R.id.tv_contact_us_tel);
        webTextView = findViewById(R.id.tv_contact_us_web);
        emailTextView = findViewById(R.id.tv_contact_us_eamil);
        LinearLayout telLL = findViewById(R.id.ll_contact_us_tel);
        LinearLayout webLL = findViewById(R.id.ll_contact_us_web);
        LinearLayout emailLL = findViewById(R.id.ll_contact_us_email);
        telLL.setOnClickListener(this);
        webLL.setOnClickListener(this);
        emailLL.setOnClickListener(this);
        // The theme colour is parsed with its '#' kept. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, so GlobInfo must return a form
        // such as "#RRGGBB".
        telTextView.setTextColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        webTextView.setTextColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        emailTextView.setTextColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingStart(), systemBars.top, v.getPaddingEnd(), v.getPaddingBottom());
            return insets;
        });
    }

    @Override
    public void onClick(View view) {
        // The tapped row is identified by view id. The matching text view supplies the phone
        // number, URL or address.
        if (view.getId() == R.id.ll_contact_us_tel) {
            // ACTION_DIAL only opens the dialler with the number filled in. It places no call and
            // needs no call permission.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + telTextView.getText()));
            startActivity(intent);
        } else if (view.getId() == R.id.ll_contact_us_web) {
            Intent intent = new Intent();
            // getText returns a CharSequence, so the URL is stored as a CharSequence extra under
            // "webSiteUrl".
            intent.putExtra("webSiteUrl", webTextView.getText());
            intent.setClass(this, S2iWebViewActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_contact_us_email) {
            // This branch catches ActivityNotFoundException and shows a toast when no installed
            // app handles mailto:.
            try {
                Intent data = new Intent("android.intent.action.SENDTO");
                data.setData(Uri.parse("mailto:" + emailTextView.getText()));
                // Subject and body are sent empty, so the mail app opens with only the recipient
                // filled in.
                data.putExtra("android.intent.extra.SUBJECT", "");
                data.putExtra("android.intent.extra.TEXT", "");
                startActivity(data);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(R.string.s2i_no_mail_android);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_contact_us);
        // Runs after setContentView, because init's findViewById calls need the inflated layout.
        init();
    }
}
