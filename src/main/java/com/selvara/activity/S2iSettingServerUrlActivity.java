/*
 * Shows a list of server base URLs: three fixed Live, Test and Dev rows plus user-added New rows.
 * The user can add, remove or pick one, and the client is then re-initialised against the stored
 * choice. buildServerUrlList fills the adapter once in init, and the add dialog and row taps
 * change only the adapter's items. Both the back button and picking a row go through
 * saveUrlsAndReinit, which stores the New rows and then starts doClientInitRequest. onSuccess or
 * onFailure then closes the screen, or, on a 401, may clear the login and retry.
 */
package com.selvara.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServerUrlAdapter;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.selvara.bean.ServerUrlBean;
import com.selvara.main.S2iClientManager;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ToastUtil;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class S2iSettingServerUrlActivity extends AbsBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener<ServerUrlBean>, BaseQuickAdapter.OnItemChildClickListener<ServerUrlBean> {
    /**
     * Holds the rows on screen and is the only source persistNewUrls reads, so adds and removals
     * are stored only when saveUrlsAndReinit runs.
     */
    private ServerUrlAdapter urlAdapter = new ServerUrlAdapter();
    /**
     * Set when onFailure has cleared the login and retried the init request; onSuccess then closes
     * the screen without the success toast.
     */
    private boolean fromAuthRetry = false;

    /**
     * Rows come out in a fixed order: Live, Test, Dev, then one trimmed New row per stored URL in
     * stored order. A null or empty stored list adds no New rows.
     */
    private List buildServerUrlList() {
        List list = new ArrayList();
        ServerUrlBean bean = new ServerUrlBean();
        bean.Title = "Live:";
        String url = GlobInfo.getWebServiceUrl(this);
        // An unset stored URL, or one equal to the Test address, makes the Live row show the fixed
        // live address instead, so the Live row never repeats the Test row's text.
        if (TextUtils.isEmpty(url) || "https://dec.decoder.example/api/svc".equals(url)) {
            url = "https://svc5.decoder.example/api/svc";
        }
        bean.Text = url;
        list.add(bean);

        bean = new ServerUrlBean();
        bean.Title = "Test:";
        bean.Text = "https://dec.decoder.example/api/svc";
        list.add(bean);

        bean = new ServerUrlBean();
        bean.Title = "Dev:";
        bean.Text = "http://dev.svc.decoder.example/api/svc";
        list.add(bean);


        List<String> urlList = GlobInfo.getServerUrlList();
        if (urlList != null && !urlList.isEmpty()) {
            for (int i = 0; i < urlList.size(); i++) {
                bean = new ServerUrlBean();
                bean.Title = "New:";
                bean.Text = urlList.get(i).trim();
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * The New rows are written before the init request starts, so they are kept even if the
     * request fails and the screen closes.
     */
    private void saveUrlsAndReinit() {
        persistNewUrls(urlAdapter.getItems());
        doClientInitRequest();
    }

    private void init() {
        // Reset on each fresh screen so the first successful init shows its toast.
        fromAuthRetry = false;
        enableBackBtn();
        setCustomTitle(getResources().getString(R.string.s2i_server_url));

        ImageButton btnBack = findViewById(R.id.navigation_btn_back);
        btnBack.setOnClickListener(this);

        ImageView btnAdd = findViewById(R.id.nacigation_img_refrush);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(this);
        btnAdd.setBackground(ContextCompat.getDrawable(this, R.drawable.s2i_title_add));
        try {
            Drawable drawable = btnAdd.getBackground();

            // parseColor throws IllegalArgumentException on an unreadable colour string; the catch
            // then leaves the icon untinted.
            int color = Color.parseColor(GlobInfo.getTitleTextColor(this));
            // LightingColorFilter computes each channel as pixel*mul+add; with mul black every RGB
            // channel becomes 0 plus the title colour, so the whole icon takes that colour while
            // its alpha is kept.
            LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.BLACK, color);// 制定过滤颜色
            drawable.setColorFilter(lightingColorFilter);
            btnAdd.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnAdd.setAdjustViewBounds(true);
        ViewGroup.LayoutParams lp = btnAdd.getLayoutParams();
        // Layout params are raw pixels, so the icon is 60 by 60 pixels whatever the screen
        // density.
        lp.width = 60;
        lp.height = 60;
        btnAdd.setLayoutParams(lp);


        RecyclerView mRecyclerView = findViewById(R.id.urlistView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size(DensityUtil.dip2px(this, 1.0F))
                        .build());
        urlAdapter.submitList(buildServerUrlList());
        urlAdapter.setOnItemClickListener(this);
        // Taps on a row's R.id.itemDelete view reach this activity as item-child clicks,
        // separately from plain row clicks.
        urlAdapter.addOnItemChildClickListener(R.id.itemDelete, this);
        mRecyclerView.setAdapter(urlAdapter);

        // Sets, rather than adds, the root's top padding to the status bar height, so repeated
        // dispatches don't stack; returning the insets unchanged lets children see them too.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        // The list takes bottom padding equal to the navigation bar height so its last row can
        // scroll clear of that bar.
        ViewCompat.setOnApplyWindowInsetsListener(mRecyclerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), statusBars.bottom);
                return insets;
            }
        });

    }

    private void exit() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Back saves and re-initialises instead of finishing here; the screen closes only from
        // onSuccess or onFailure.
        if (view.getId() == R.id.navigation_btn_back) {
            saveUrlsAndReinit();
        } else if (view.getId() == R.id.nacigation_img_refrush) {
            LayoutInflater inflater = LayoutInflater.from(S2iSettingServerUrlActivity.this);
            LinearLayout layoutDialog = new LinearLayout(this);
            View dialogView = inflater.inflate(R.layout.s2i_dialog_modify_url, layoutDialog, false);
            final AlertDialog modifyTip = new AlertDialog.Builder(this, R.style.dialog_uvc).create();
            // The placeholder EditText gives the AlertDialog a focusable view before show so the
            // soft keyboard can open; setContentView after show then swaps in the real layout.
            modifyTip.setView(new EditText(this));
            modifyTip.show();
            modifyTip.setContentView(dialogView);
            modifyTip.setCanceledOnTouchOutside(false);

            EditText et_url = dialogView.findViewById(R.id.modify_et_url);
            // Pre-fills with the stored WEB_URL value, falling back to the current service URL.
            et_url.setText(GlobInfo.getConfigValue("WEB_URL", GlobInfo.getWebServiceUrl(this)));


            Button okBtn = dialogView.findViewById(R.id.modify_tip_btn_ok);
            Button cancelBtn = dialogView.findViewById(R.id.modify_tip_btn_cancel);

            cancelBtn.setOnClickListener(v -> modifyTip.dismiss());

            okBtn.setOnClickListener(v -> {
                String url = et_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(getString(R.string.s2i_input_correct_url));
                } else if (!url.contains("http://") && !url.contains("https://")) {
                    ToastUtil.showToast(getString(R.string.s2i_input_correct_url));
                } else {

                    ServerUrlBean bean = new ServerUrlBean();
                    bean.Title = "New:";
                    bean.Text = url;
                    // The new row exists only in the adapter until saveUrlsAndReinit later
                    // persists it.
                    urlAdapter.add(bean);
                    modifyTip.dismiss();
                    ToastUtil.showToast("保存成功");
                }


            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_setting_server_url);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFailure(int code, String reason) {
        // A 401 while auto-login is on clears the stored login; with auto-login off, or any other
        // code, the screen just closes.
        if (GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false) && code == 401) {
            GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
            GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, "");
            GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 0);
            GlobInfo.setConfigValue("userId", "");

            // Force-login mode opens the login screen and returns without closing this one. The
            // two extras are added only when the S2iSDK config flag, which defaults to
            // S2iClientManager.SDK, is false.
            if (Constants.isForceLogin()) {
                Intent intent = new Intent(S2iSettingServerUrlActivity.this, S2iLoginActivity.class);
                if (!GlobInfo.getConfigValue("S2iSDK", S2iClientManager.SDK)) {
                    intent.putExtra("firstLogin", true);
                    intent.putExtra("fromServerUrl", true);
                }
                startActivity(intent);
                return;
            }
            // Retries init. Auto-login is now false, so a second 401 goes to exit.
            doClientInitRequest();
            fromAuthRetry = true;
            return;
        }
        exit();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        ServerUrlBean bean = (ServerUrlBean) baseQuickAdapter.getItem(i);
        if (bean != null) {
            String preTitle = bean.Title;
            // The three built-in rows are matched by title and cannot be removed. Any other row is
            // dropped from the adapter only and is persisted on the next saveUrlsAndReinit.
            if (preTitle.equals("Live:") || preTitle.equals("Test:") || preTitle.equals("Dev:")) {
                ToastUtil.showToast("系统信息不可删除");
            } else {
                baseQuickAdapter.removeAt(i);
            }

        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (!fromAuthRetry) {
            ToastUtil.showToast("更新成功");
        }
        finish();

    }

    /**
     * Keeps only rows titled New:, trimmed, in list order: Live, Test, Dev, New a, New b saves [a,
     * b]. Removing every New row saves an empty list, while a null or empty input writes nothing.
     */
    private void persistNewUrls(List list) {
        if (list != null && !list.isEmpty()) {
            List<String> newUrlList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (((ServerUrlBean) list.get(i)).Title.equals("New:")) {
                    newUrlList.add(((ServerUrlBean) list.get(i)).Text.trim());
                }
            }

            GlobInfo.saveServerUrlList(newUrlList);
        }
    }

    @Override
    public void onClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        ServerUrlBean urlData = (ServerUrlBean) baseQuickAdapter.getItem(i);
        if (urlData != null) {
            String url = urlData.Text.trim();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(getString(R.string.s2i_input_correct_url));
            } else if (!url.contains("http://") && !url.contains("https://")) {
                ToastUtil.showToast(getString(R.string.s2i_input_correct_url));
            } else {
                GlobInfo.setConfigValue("WEB_URL", url);
                saveUrlsAndReinit();
            }

        }
    }
}
