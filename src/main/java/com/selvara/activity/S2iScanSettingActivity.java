/*
 * Shows a scan settings screen where each toggle and spinner reads its starting state from
 * GlobInfo configuration and writes every change straight back to it. initView must run before
 * loadSettingStates, because it looks up the views and registers this activity as their listener.
 * onCheckedChanged maps toggle ids to config keys, and onClick routes row taps to other
 * activities, dialogs, file actions or a client init request. The refresh request shares the
 * loadingDialog field with the onSuccess and onFailure callbacks, which close the dialog and
 * reload the server URL text. The image picker result is turned into a file path and passed to the
 * display activity.
 */
package com.selvara.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.click.DebouncedClickListener;
import com.S2i.s2i.R;
import com.selvara.main.S2iClientManager;
import com.selvara.net.FileUploadHelper;
import com.selvara.util.Constants;
import com.selvara.util.DateFormatUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;
import com.selvara.util.FileUtil;
import ui.loading.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself, so one onCheckedChanged and one onClick serve all
 * the toggles and rows registered in initView. Each handler tells its views apart by view id.
 */
public class S2iScanSettingActivity extends AbsBaseActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private ToggleButton updateVersionToggle;
    private ToggleButton openGpsToggle;
    private ToggleButton autoSendToggle;
    private ToggleButton handModeToggle;
    private ToggleButton debugModeToggle;
    private ToggleButton nativeSettingToggle;
    private ToggleButton printModuleToggle;
    private TextView webUrlText;
    private ToggleButton gpsStatusToggle;
    private ToggleButton improveHistogramToggle;
    private ToggleButton focusLengthToggle;
    private ToggleButton grainToggle;
    private ToggleButton previewDetectionToggle;

    private Spinner dpiSpinner;
    /**
     * Spinner labels: index 0 is the default entry, and the rest are DPI values kept as strings so
     * they can be compared directly with the stored DPI string.
     */
    private List dpiOptions;
    private ArrayAdapter dpiAdapter;
    private Spinner uvcCountSpinner;
    /**
     * Index i holds the string of i for 1 to 20, with index 0 as the default entry, so a count
     * doubles as its own spinner position.
     */
    private List uvcCountOptions;
    private ToggleButton closeUploadToggle;
    private ToggleButton docSmallSizeToggle;
    /**
     * Non-null only while a refresh request started from the refresh icon is pending. onSuccess
     * and onFailure reset it to null so the icon works again.
     */
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper(this);

    private Dialog loadingDialog;

    /**
     * Looks up every view, attaches the listeners and fills both spinners. The toggle listeners
     * are registered before loadSettingStates runs, so each setChecked there that changes a state
     * also passes through onCheckedChanged and saves the same value again.
     */
    private void initView() {
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_settings_scan));
        printModuleToggle = findViewById(R.id.tb_print);
        this.focusLengthToggle = findViewById(R.id.tb_focuslength);
        updateVersionToggle = findViewById(R.id.tb_version);
        View rl_upload_local = findViewById(R.id.rl_upload_local);
        openGpsToggle = findViewById(R.id.openGps);
        autoSendToggle = findViewById(R.id.autoSend);
        handModeToggle = findViewById(R.id.c_hand);
        debugModeToggle = findViewById(R.id.c_Debug);
        nativeSettingToggle = findViewById(R.id.c_native);
        View rl_navatival_setting = findViewById(R.id.r_native);
        gpsStatusToggle = findViewById(R.id.tb_gps);
        improveHistogramToggle = findViewById(R.id.improveHistogramToogleButton);
        grainToggle = findViewById(R.id.tb_grain);
        previewDetectionToggle = findViewById(R.id.tb_preview_detection_picture);
        View llayout_url = findViewById(R.id.llayout_url);
        webUrlText = findViewById(R.id.tv_url);
        TextView tv_server_url = findViewById(R.id.tv_server_url);
        View rl_upload_test_file = findViewById(R.id.rl_upload_test_file);
        View rl_delete_test_file = findViewById(R.id.rl_delete_test_file);
        closeUploadToggle = findViewById(R.id.tb_close_upload);
        docSmallSizeToggle = findViewById(R.id.tb_s2i_doc_size);
        TextView tv_label_dpi = findViewById(R.id.tv_label_dpi);
        dpiSpinner = findViewById(R.id.spinner_dpi);
        View tv_detect_setting = findViewById(R.id.tv_detect_setting);
        View tv_delete_debug_image = findViewById(R.id.tv_delete_debug_image);
        ImageView nacigation_img_refrush = findViewById(R.id.nacigation_img_refrush);
        View tv_reset_first_flag = findViewById(R.id.tv_reset_first_flag);
        uvcCountSpinner = findViewById(R.id.sp_uvc_setting);
        // 适配修复图标颜色
        try {
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            // The catch below then leaves the refresh icon in its own colour instead of failing
            // initView.
            int defaultColor = Color.parseColor(GlobInfo.getTitleTextColor(this));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.s2i_title_refresh);
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other users of the same drawable resource.
                Drawable mutableDrawable = drawable.mutate();
                //设置着色的颜色
                DrawableCompat.setTint(mutableDrawable, defaultColor);
                nacigation_img_refrush.setImageDrawable(mutableDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_upload_local.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openImagePicker();
            }

            @Override
            protected void onFastClick(View v) {

            }
        });
        rl_navatival_setting.setOnClickListener(this);
        updateVersionToggle.setOnCheckedChangeListener(this);
        printModuleToggle.setOnCheckedChangeListener(this);
        gpsStatusToggle.setOnCheckedChangeListener(this);
        handModeToggle.setOnCheckedChangeListener(this);
        openGpsToggle.setOnCheckedChangeListener(this);
        autoSendToggle.setOnCheckedChangeListener(this);
        debugModeToggle.setOnCheckedChangeListener(this);
        nativeSettingToggle.setOnCheckedChangeListener(this);
        improveHistogramToggle.setOnCheckedChangeListener(this);
        this.focusLengthToggle.setOnCheckedChangeListener(this);
        rl_upload_test_file.setOnClickListener(this);
        rl_delete_test_file.setOnClickListener(this);
        this.closeUploadToggle.setOnCheckedChangeListener(this);
        this.grainToggle.setOnCheckedChangeListener(this);
        this.previewDetectionToggle.setOnCheckedChangeListener(this);
        llayout_url.setOnClickListener(this);
        nacigation_img_refrush.setOnClickListener(this);
        tv_detect_setting.setOnClickListener(this);
        tv_delete_debug_image.setOnClickListener(this);
        tv_reset_first_flag.setOnClickListener(this);
        docSmallSizeToggle.setOnCheckedChangeListener(this);
        // The refresh icon is hidden by default in the layout. Making it visible here enables the
        // client init request handled in onClick.
        nacigation_img_refrush.setVisibility(View.VISIBLE);
        tv_server_url.setText(String.format("%s：", getString(R.string.s2i_server_url)));
        // The stored WEB_URL wins, and the service URL from GlobInfo is only the fallback when
        // nothing has been saved.
        String webUrl = GlobInfo.getConfigValue("WEB_URL",
                GlobInfo.getWebServiceUrl(this));
        webUrlText.setText(webUrl);
        tv_label_dpi.setText(String.format("%s：", getString(R.string.s2i_debug_dpi_android)));
        dpiOptions = new ArrayList();
        dpiOptions.add("默认");
        dpiOptions.add("300");
        dpiOptions.add("500");
        dpiOptions.add("600");
        dpiOptions.add("700");
        dpiOptions.add("800");
        dpiOptions.add("900");
        dpiOptions.add("1000");
        dpiOptions.add("1100");
        dpiOptions.add("1200");
        dpiOptions.add("1400");
        dpiOptions.add("1600");
        dpiOptions.add("1800");
        dpiOptions.add("2000");
        dpiOptions.add("2400");
        dpiOptions.add("4000");
        dpiOptions.add("4800");
        dpiOptions.add("6000");
        dpiOptions.add("9600");
        dpiAdapter = new ArrayAdapter(this, R.layout.s2i_spinner, dpiOptions);
        dpiAdapter.setDropDownViewResource(R.layout.s2i_spinner);
        dpiSpinner.setAdapter(dpiAdapter);
        // Called before the listener is attached so that setting the starting position cannot
        // trigger a save.
        selectDpiOption(dpiSpinner);
        dpiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                // Choosing the default entry stores the built-in DPI and then moves the spinner to
                // the matching number. For example, if Constants.getDpi() gave 600, the string
                // "600" is stored and the spinner jumps to index 3, which fires this listener
                // again with position 3 and stores "600" once more. If the built-in value is not
                // in the list, the spinner stays on the default entry.
                if (position == 0) {
                    GlobInfo.setConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()));
                    selectDpiOption(dpiSpinner);
                } else {
                    GlobInfo.setConfigValue(GlobInfo.DPI, (String) dpiAdapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        uvcCountOptions = new ArrayList();
        uvcCountOptions.add("默认");
        // 从1到20的选项
        for (int i = 1; i <= 20; i++) {
            uvcCountOptions.add(String.valueOf(i));
        }
        ArrayAdapter uvcCountAdapter = new ArrayAdapter(this, R.layout.s2i_spinner, uvcCountOptions);
        uvcCountAdapter.setDropDownViewResource(R.layout.s2i_spinner);
        uvcCountSpinner.setAdapter(uvcCountAdapter);
        // Reads the saved count with the computed count as fallback, so the two differ only when
        // the user has stored some other number.
        int uvcCountDetectNum = GlobInfo.getConfigValue("uvcCountDetectNum", GlobInfo.getCountDetect(this));
        int uvcCountDetect = GlobInfo.getCountDetect(this);
        // 初始化Spinner选择
        if (uvcCountDetectNum != uvcCountDetect) {
            selectUvcCount(GlobInfo.getConfigValue("uvcCountDetectNum", GlobInfo.getCountDetect(this)));
        }
        uvcCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                // Picking the default entry selects the index equal to the computed count, for
                // example index 5 for a count of 5. That reselection calls this listener again
                // with a non-zero position, which stores the number. A count of 21 or more is out
                // of range, so the spinner stays on the default entry and nothing is stored.
                if (position == 0) {
                    int countDetect = GlobInfo.getCountDetect(S2iScanSettingActivity.this);
                    selectUvcCount(countDetect);
                } else {
                    // 选中具体数字选项，保存为整数
                    GlobInfo.setConfigValue("uvcCountDetectNum",
                            Integer.parseInt((String) uvcCountOptions.get(position)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        View rl_view_params = findViewById(R.id.rl_view_params);
        rl_view_params.setOnClickListener(this);
    }

    /**
     * Can be called from any thread because the update is posted to the UI thread. The text is
     * re-read from config at that moment, so it shows whatever the last request or the URL page
     * saved.
     */
    private void refreshWebUrl() {
        runOnUiThread(() -> {
            String webUrl = GlobInfo.getConfigValue("WEB_URL", GlobInfo.getWebServiceUrl(S2iScanSettingActivity.this));
            webUrlText.setText(webUrl);
        });
    }

    /**
     * Only the GPS-open toggle is restored every time. All the other toggles are restored only
     * while DebugMode is on and otherwise keep their layout defaults.
     */
    private void loadSettingStates() {
        openGpsToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_REG_ISGPSOPEN, true));
        if (GlobInfo.getConfigValue("DebugMode", false)) {
            grainToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_GRAIN_STAUTUS, false));
            debugModeToggle.setChecked(GlobInfo.getConfigValue("DebugMode", true));
            handModeToggle.setChecked(GlobInfo.getConfigValue("HandMode", false));
            autoSendToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_REG_ISAUTOSEND, false));
            nativeSettingToggle.setChecked(GlobInfo.getConfigValue("NativeSetting", false));
            updateVersionToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_REG_UPDATEVERSION, false));
            printModuleToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_PRINT_MODULE, false));
            gpsStatusToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_GPS_STAUTUS, false));
            improveHistogramToggle
                    .setChecked(GlobInfo.getConfigValue(GlobInfo.STR_IMPROVE_HISTORGRAM, false));
            focusLengthToggle.setChecked(GlobInfo.getConfigValue("FocusLength", false));
            previewDetectionToggle.setChecked(GlobInfo.getConfigValue(GlobInfo.STR_PREVIEW_DETECTION_PICTIRE, false));
            closeUploadToggle.setChecked(GlobInfo.getConfigValue("skipPreviewDetect", false));
            docSmallSizeToggle.setChecked(GlobInfo.getConfigValue("s2i_doc_small_size", true));
        }
    }

    /**
     * Selects the entry whose text equals the stored DPI string, falling back to the built-in DPI.
     * If nothing matches, the current selection is left unchanged.
     */
    private void selectDpiOption(Spinner spinner) {
        String dpiStr = GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()));
        for (int i = 0; i < dpiOptions.size(); i++) {
            if (((String) dpiOptions.get(i)).equals(dpiStr)) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    // 按序号选中UVC选项，超出范围时不变
    private void selectUvcCount(int count) {
        // Because option i has text i, the count is used directly as the position. For example, a
        // count of 20 selects index 20, the last of 21 entries.
        if (count < uvcCountOptions.size()) {
            uvcCountSpinner.setSelection(count);
        }
    }

    /**
     * Builds a warning dialog that lists the test CSV files. With no files there is only a confirm
     * button that does nothing. With files there is also a cancel button, and confirm opens a
     * second dialog showing the result of FileUtil.listCsvFiles(this, true).
     */
    private void showDeleteTestFileDialog() {
        String fileNames = FileUtil.listCsvFiles(this, false);
        StringBuilder sb = new StringBuilder();
        DialogInterface.OnClickListener listener = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_uvc);
        if (TextUtils.isEmpty(fileNames)) {
            sb.append("没有发现文件。");
        } else {
            sb.append("是否确认删除测试文件？\n").append(fileNames);
            listener = (dialogInterface, i) -> {
                // fileNames is final and cannot be empty on this branch, so this check always
                // passes.
                if (!TextUtils.isEmpty(fileNames)) {
                    new AlertDialog.Builder(this, R.style.dialog_uvc)
                            .setTitle("")
                            .setMessage(FileUtil.listCsvFiles(this, true))
                            .setPositiveButton(R.string.s2i_btn_confirm, null)
                            .show();
                }
            };
            builder.setNegativeButton(R.string.s2i_btn_cancel, null);
        }
        builder.setTitle("警告")
                .setMessage(sb)
                .setPositiveButton(R.string.s2i_btn_confirm, listener);

        builder.show();
    }

    /**
     * Opens the system picker for any image type with request code 0. Code 1 is kept for the
     * server URL page, so the two results can be told apart in onActivityResult.
     */
    protected void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is treated as a picked image. The content URI is resolved
        // to a file path through the MediaStore DATA column, and both the URI and the path go to
        // the display activity in the from-load state.
        if (null != data) {
            Intent intent = null;
            Uri originalUri = data.getData();
            try {
                intent = new Intent(S2iScanSettingActivity.this, S2iDisplayActivity.class);
                intent.setData(data.getData());
                Cursor cursor = managedQuery(originalUri, new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                intent.putExtra(S2iDisplayActivity.bmpPathKey, path);
                intent.putExtra(S2iCameraActivity.viewStateKey,
                        S2iDisplayActivity.CameraViewState.CAMERAVIEWSTATE_FROMLOAD);
                startActivity(intent);

            } catch (Exception e) {
                RLog.e("Exception", e.getMessage(), e);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes back from the server URL page, so the URL text is reloaded to show
        // any address saved there.
        if (requestCode == 1) {
            refreshWebUrl();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.openGps) {
            GlobInfo.setConfigValue(GlobInfo.STR_REG_ISGPSOPEN, isChecked);
        } else if (buttonView.getId() == R.id.autoSend) {
            GlobInfo.setConfigValue(GlobInfo.STR_REG_ISAUTOSEND, isChecked);
        } else if (buttonView.getId() == R.id.c_Debug) {
            GlobInfo.setConfigValue("DebugMode", isChecked);
            // Turning debug mode off closes the screen, because loadSettingStates restores most
            // toggles only while debug mode is on.
            if (!isChecked) {
                finish();
            }
        } else if (buttonView.getId() == R.id.c_hand) {
            GlobInfo.setConfigValue("HandMode", isChecked);
        } else if (buttonView.getId() == R.id.c_native) {
            GlobInfo.setConfigValue("NativeSetting", isChecked);
        } else if (buttonView.getId() == R.id.tb_version) {
            GlobInfo.setConfigValue(GlobInfo.STR_REG_UPDATEVERSION, isChecked);
        } else if (buttonView.getId() == R.id.improveHistogramToogleButton) {
            GlobInfo.setConfigValue(GlobInfo.STR_IMPROVE_HISTORGRAM, isChecked);
        } else if (buttonView.getId() == R.id.tb_print) {
            GlobInfo.setConfigValue(GlobInfo.STR_PRINT_MODULE, isChecked);
        } else if (buttonView.getId() == R.id.tb_gps) {
            GlobInfo.setConfigValue(GlobInfo.STR_GPS_STAUTUS, isChecked);
        } else if (buttonView.getId() == R.id.tb_focuslength) {
            GlobInfo.setConfigValue("FocusLength", isChecked);
        } else if (buttonView.getId() == R.id.tb_grain) {
            GlobInfo.setConfigValue(GlobInfo.STR_GRAIN_STAUTUS, isChecked);
        } else if (buttonView.getId() == R.id.tb_preview_detection_picture) {
            GlobInfo.setConfigValue(GlobInfo.STR_PREVIEW_DETECTION_PICTIRE, isChecked);
        } else if (buttonView.getId() == R.id.tb_close_upload) {
            GlobInfo.setConfigValue("skipPreviewDetect", isChecked);
        } else if (buttonView.getId() == R.id.tb_s2i_doc_size) {
            GlobInfo.setConfigValue("s2i_doc_small_size", isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // The native settings row opens only while the NativeSetting toggle is stored as on.
        // Otherwise the tap matches none of the later ids and does nothing.
        if (GlobInfo.getConfigValue("NativeSetting", false)
                && v.getId() == R.id.r_native) {
            startActivity(new Intent(this, S2iScanDebugSettingActivity.class));
        } else if (v.getId() == R.id.llayout_url) {
            startActivityForResult(new Intent(this, S2iSettingServerUrlActivity.class), 1);
        } else if (v.getId() == R.id.nacigation_img_refrush) {
            // Clears the local focus box width flag before asking the server for fresh client
            // settings.
            GlobInfo.setConfigValue("useLocalFocusBoxWidth", false);
            // While a request is pending the dialog field is set, so further taps on the icon do
            // nothing until onSuccess or onFailure clears it.
            if (loadingDialog == null) {
                loadingDialog = loadingHelper.createLoadingDialog("请稍候...");
                loadingDialog.show();
                doClientInitRequest();
            }
        } else if (v.getId() == R.id.tv_detect_setting) {
            startActivity(new Intent(this, S2iDetectSettingActivity.class));
        } else if (v.getId() == R.id.tv_delete_debug_image) {
            // The dialog cannot be cancelled by the user. It is shown, then the folder is deleted
            // on this thread, and then the dialog is cancelled by code.
            Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_uvc)
                    .setCancelable(false)
                    .setMessage("文件删除中，请稍候")
                    .create();
            dialog.show();
            FileUtil.deleteImageFolder(this);
            dialog.cancel();
        } else if (v.getId() == R.id.tv_reset_first_flag) {
            // Restores the first-run flags to their starting values so the first-launch flows run
            // again next time.
            GlobInfo.setConfigValue("privacyAgreeFirst", true);
            GlobInfo.setConfigValue("firstJson", null);
            GlobInfo.setConfigValue("isInit", false);
            GlobInfo.setConfigValue("video_first", true);
            GlobInfo.setConfigValue("login_type", 0);
            ToastUtil.showToast("Reset Success");
        } else if (v.getId() == R.id.rl_upload_test_file) {
            try {
                // The upload name is the stored suffix, an underscore, the current time in the
                // yyyy_MM_dd_HH_mm_ss pattern and a .csv extension, giving suffix_<time>.csv. A
                // missing suffix becomes the text null through string concatenation. Any exception
                // from the upload is printed and the screen stays as it is.
                FileUploadHelper.uploadFile(GlobInfo.getConfigValue("uploadFilePath", null),
                        GlobInfo.getConfigValue("uploadFileNameSuffix", null) + "_" +
                                DateFormatUtil.format(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss")
                                + ".csv");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_delete_test_file) {
            showDeleteTestFileDialog();
        } else if (v.getId() == R.id.rl_view_params) {
            startActivity(new Intent(this, S2iViewParamsActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        // initView must also run before loadSettingStates so the toggle fields are set.
        setContentView(R.layout.activity_s2i_setting);
        initView();
        loadSettingStates();
        S2iClientManager.addActivity(this);
        // 适配edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBarInsets.top, v.getPaddingEnd(),
                        v.getPaddingBottom());
                // The insets are returned unconsumed, so child views such as the scroll view below
                // still receive them.
                return insets;
            }
        });
        // The scroll view takes the navigation bar height as bottom padding, so its last rows can
        // scroll above the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sv_scan_setting), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), statusBarInset.bottom);
                return insets;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        refreshWebUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the server URL each time the screen returns to the foreground, so a change
        // saved on another screen shows up here.
        String webUrl = GlobInfo.getConfigValue("WEB_URL",
                GlobInfo.getWebServiceUrl(this));
        webUrlText.setText(webUrl);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtil.showToast("保存成功");
        refreshWebUrl();
    }
}
