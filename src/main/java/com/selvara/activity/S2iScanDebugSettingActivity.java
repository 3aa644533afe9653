package com.selvara.activity;

import android.os.Bundle;

import com.S2i.s2i.R;

/**
 * Native scan settings screen, opened from the scan settings' native row while "NativeSetting"
 * is on.
 */
public class S2iScanDebugSettingActivity extends AbsBaseActivity {

    /**
     * This screen only sets its layout, a title and a back button. Nothing in this class reads or
     * writes a setting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_scan_debug_setting);
        setCustomTitle(getString(R.string.s2i_eng_scan_debug_setting));
        enableBackBtn();
    }
}
