/*
 * Downloads the PDF named by the "pdfLink" extra into the cache on a background thread, then opens
 * it with PdfRenderer on the main thread and lists one row per page index. Each row draws its page
 * to a bitmap when it is bound, through the renderer held by the activity, so the renderer and its
 * file descriptor stay open until onDestroy closes them. A missing link, a failed download or an
 * unreadable file hides the spinner and shows a toast instead.
 */
package com.selvara.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.okhttp.base.OkHttpUtil;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the contract's PDF: the file at the "pdfLink" extra is downloaded to the cache and its
 * pages are drawn one below the other with PdfRenderer.
 */
public class S2iPDFPreviewActivity extends AbsBaseActivity {

    private static final String TAG = "S2iPDFPreviewActivity";

    private View loadingView;
    /**
     * Holds page indices, not bitmaps; the inner adapter reads the activity's pdfRenderer when
     * binding.
     */
    private final PdfPageAdapter pageAdapter = new PdfPageAdapter();
    /**
     * Must stay open for as long as the renderer built on it; both are closed in onDestroy.
     */
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_pdf_preview);
        setCustomTitle(getString(R.string.s2i_view_e_file));
        enableBackBtn();

        loadingView = findViewById(R.id.pb_pdf_loading);
        RecyclerView pageList = findViewById(R.id.rv_pdf_pages);
        pageList.setLayoutManager(new LinearLayoutManager(this));
        pageList.setAdapter(pageAdapter);

        String pdfLink = getIntent().getStringExtra("pdfLink");
        if (TextUtils.isEmpty(pdfLink)) {
            showFailure();
            return;
        }
        // A fixed name, so each preview overwrites the file from the previous one.
        File target = new File(getCacheDir(), "preview.pdf");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The OkHttp call blocks, so it runs off the main thread, and only the boolean result is
        // posted back through the main-looper handler.
        Thread downloadThread = new Thread(() -> {
            boolean ok = download(pdfLink, target);
            mainHandler.post(() -> {
                // The download can finish after the user has left; views and the renderer are then
                // left untouched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (ok) {
                    openPdf(target);
                } else {
                    showFailure();
                }
            });
        });
        downloadThread.start();
    }

    private boolean download(String link, File target) {
        // An empty or malformed URL makes the builder throw IllegalArgumentException, which the
        // catch below turns into false.
        Request request = new Request.Builder().url(link).get().build();
        try (Response response = OkHttpUtil.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A status outside 200–299 or a missing body counts as failure, and the status code is
            // logged.
            if (!response.isSuccessful() || response.body() == null) {
                RLog.e(TAG, "download failed: " + response.code());
                return false;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Reached only after the inner try has closed both streams, so the file is complete
            // when openPdf reads it.
            return true;
        } catch (IOException | IllegalArgumentException e) {
            RLog.e(TAG, "download failed: " + e.getMessage());
            return false;
        }
    }

    private void openPdf(File file) {
        // Hidden before opening, so the spinner is gone on both success and failure.
        loadingView.setVisibility(View.GONE);
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | SecurityException e) {
            RLog.e(TAG, "not a readable pdf: " + e.getMessage());
            showFailure();
            return;
        }
        List<Integer> pages = new ArrayList<>();
        // For a three-page document the submitted list is [0, 1, 2].
        for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
            pages.add(i);
        }
        pageAdapter.submitList(pages);
    }

    private void showFailure() {
        loadingView.setVisibility(View.GONE);
        ToastUtil.showToast(getString(R.string.s2i_pdf_load_failed));
    }

    /**
     * Draws a page at the list's width on white, since PDF pages have no background of their own.
     */
    Bitmap renderPage(int index, int width) {
        PdfRenderer.Page page = pdfRenderer.openPage(index);
        try {
            // A width of zero or less falls back to the page's own width.
            int targetWidth = width > 0 ? width : page.getWidth();
            // Keeps the page's aspect ratio: a 612×792 page drawn 1080 px wide gives 792 × 1080 /
            // 612 = 1397 px after truncation. The long cast keeps the product from overflowing
            // int, and the two Math.max calls prevent a division by zero and a bitmap of zero
            // height.
            int targetHeight = Math.max(1, (int) ((long) page.getHeight() * targetWidth / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            // Painted before rendering because the page draws only its content onto the bitmap.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            // PdfRenderer allows only one open page at a time, so the page is closed even when
            // rendering throws.
            page.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either field may still be null when the link was empty or the file could not be opened;
        // the renderer is closed before its descriptor.
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                RLog.e(TAG, e.getMessage());
            }
        }
    }

    private class PdfPageAdapter extends BaseQuickAdapter<Integer, QuickViewHolder> {

        @NonNull
        @Override
        protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_s2i_pdf_page, parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, Integer pageIndex) {
            // The index list is submitted only after the renderer is set; this guard skips any row
            // bound without one.
            if (pdfRenderer == null || pageIndex == null) {
                return;
            }
            ImageView pageView = holder.getView(R.id.iv_pdf_page);
            // Each bind renders the page anew at the screen's pixel width, so scrolling back to a
            // page draws it again.
            pageView.setImageBitmap(renderPage(pageIndex, getResources().getDisplayMetrics().widthPixels));
        }
    }
}
