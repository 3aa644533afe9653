/*
 * Shows one row each for the camera, fine location and phone-state permissions, with a name and
 * explanation taken from string resources; the adapter works out each row's on/off state when it
 * binds. A tap on any row opens this app's page in the system settings, and onResume rebinds the
 * rows so that a change made there shows when the user returns.
 */
package com.selvara.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.selvara.adapterData.S2iPermissionSettingData;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PermissionSettingAdapter;

/**
 * 权限设置页面：列出相机、位置、电话权限及其开启状态，点击某一项打开本应用的系统设置页
 */
public class S2iPermissionSettingActivity extends AbsBaseActivity {

    /**
     * Kept as a field so onResume can rebind it.
     */
    private PermissionSettingAdapter adapter;

    /**
     * The permission string identifies the row; its name and explanation are resolved now, in the
     * current locale.
     */
    private S2iPermissionSettingData createItem(String permission, int nameId, int explanationId) {
        S2iPermissionSettingData data = new S2iPermissionSettingData();
        data.setPermission(permission);
        data.setPermissionName(getString(nameId));
        data.setPermissionExplanation(getString(explanationId));
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_permission_setting);
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_permission_setting));

        List<S2iPermissionSettingData> items = new ArrayList<>();
        // The order of these calls is the display order: camera, then location, then phone.
        items.add(createItem(Manifest.permission.CAMERA,
                R.string.s2i_permission_camera_title, R.string.s2i_permission_camera_explanation_dialog));
        items.add(createItem(Manifest.permission.ACCESS_FINE_LOCATION,
                R.string.s2i_permission_location_title, R.string.s2i_permission_location_explanation_dialog));
        items.add(createItem(Manifest.permission.READ_PHONE_STATE,
                R.string.s2i_permission_phone_title, R.string.s2i_permission_phone_explanation_dialog));

        RecyclerView recyclerView = findViewById(R.id.rv_permission_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionSettingAdapter();
        // 每一项都打开本应用的系统设置页，由用户在那里开关权限
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The "package" URI with this app's package name opens the settings on this app rather
            // than on the app list; the tapped position does not matter.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        adapter.submitList(items);

        // The status-bar height becomes the top padding, and the other three paddings are kept.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
            return insets;
        });
    }

    @Override
    public void onResume() {
        // Also runs right after the first onCreate, when the adapter is already set.
        super.onResume();
        // 开启状态在绑定时读取，从系统设置页返回后重新绑定以显示新的状态
        adapter.notifyDataSetChanged();
    }
}
