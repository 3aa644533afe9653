/*
 * Reads the bundled licence list from a raw JSON resource with Gson and shows it in a vertical
 * list, with the root view padded below the status bar. The list is read once, synchronously, in
 * onCreate, and a read error gives an empty list rather than an error screen.
 */
package com.selvara.activity;

import android.os.Bundle;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.google.gson.Gson;
import com.selvara.bean.OpenSourcesLicense;
import com.selvara.util.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.OpenSourceLicenseAdapter;

/**
 * 开源许可页面：列出本应用使用的开源库及其许可证，列表来自 res/raw/s2i_open_source_licenses
 */
public class S2iOpenSourceLicensesActivity extends AbsBaseActivity {
    private static final String TAG = "S2iOpenSourceLicensesActivity";

    /**
     * 读取随应用发布的开源库列表
     */
    private List<OpenSourcesLicense> readLicenses() {
        // Try-with-resources closes both the reader and the raw stream, even when reading fails;
        // the bytes are decoded as UTF-8 whatever the device locale.
        try (InputStream inputStream = getResources().openRawResource(R.raw.s2i_open_source_licenses);
             Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            OpenSourcesLicense[] licenses = new Gson().fromJson(reader, OpenSourcesLicense[].class);
            // Gson returns null for an empty document, so that case also falls through to the
            // empty list.
            if (licenses != null) {
                // Copied into an ArrayList because Arrays.asList gives a fixed-size view backed by
                // the array.
                return new ArrayList<>(Arrays.asList(licenses));
            }
        } catch (IOException e) {
            // Only the message is logged; the method then continues to the empty list below.
            RLog.e(TAG, e.getMessage());
        }
        return new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_open_source_licenses);
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_open_source_licenses));

        RecyclerView recyclerView = findViewById(R.id.rv_open_source_licenses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OpenSourceLicenseAdapter adapter = new OpenSourceLicenseAdapter();
        // The adapter is attached before the list is submitted, so the rows appear as soon as the
        // data arrives.
        recyclerView.setAdapter(adapter);
        adapter.submitList(readLicenses());

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
            return insets;
        });
    }
}
