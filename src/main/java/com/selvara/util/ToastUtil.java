/*
 * Shows toasts from any thread through one shared Toast instance. The public showToast overloads
 * run the private synchronized show methods directly on the main thread, or post them to a
 * main-looper Handler from other threads. initWithApplication must run first, because show reads
 * the stored Application for its context and uses the vertical offset mY computed there.
 * SafeToastHandler wraps another Handler and turns a BadTokenException raised during message
 * dispatch into a BadTokenCallback call.
 */
package com.selvara.util;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast封装类
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so work posted from background threads runs on the thread where
     * toasts are shown.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Single shared toast: text toasts cancel and replace it, view toasts reuse it, and both do so
     * under the class lock of the show methods.
     */
    private static Toast mToast;
    /**
     * Vertical offset in pixels for toasts that are not centered; set in initWithApplication.
     */
    private static int mY = 0;
    private static Application mApplication;
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Reads the system toast_y_offset dimension. When it is absent, getIdentifier returns 0, the
     * lookup throws, mY stays 0 and 64dp is used instead, e.g. 128 px at density 2.0.
     */
    public static void initWithApplication(Application application) {
        mApplication = application;

        try {
            // 获取需要偏移的高度
            int resourceId = Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android");
            mY = mApplication.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
        }

        if (mY == 0) {
            mY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, application.getResources()
                    .getDisplayMetrics());
        }
    }

    private synchronized static void show(String text, int gravity) {
        try {
            // 避免多次点击重复显示
            if (mToast != null) {
                mToast.cancel();
            }
            // A fresh text toast on each call, so the previous toast's text or view is not carried
            // over; cancelling first stops rapid calls from stacking up.
            mToast = Toast.makeText(mApplication.getApplicationContext(), text, Toast.LENGTH_SHORT);
            hook(mToast, mToast -> {
                RLog.e("Toast抛出BadTokenException异常");
            });
            // CENTER ignores mY, so the toast sits in the middle; any other gravity is lifted by
            // mY.
            mToast.setGravity(
                    gravity,
                    0,                              // 横向偏移为0
                    gravity == Gravity.CENTER ? 0 : mY               // CENTER的情况下，表示正中间
            );
            mToast.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示自定义的Toast，默认显示在正下方
     *
     */
    public static void showToast(View view) {
        showToast(view, Gravity.BOTTOM);
    }

    /**
     * 显示自定义的Toast，可设置显示的位置
     *
     */
    public static void showToast(final View view, final int gravity) {
        try {
            // Runs inline on the main thread; otherwise the view and gravity are captured and
            // posted, so the toast appears asynchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                show(view, gravity);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, gravity);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the text path, an existing toast is reused and only its view, duration and gravity
     * are replaced, not cancelled and recreated.
     */
    private synchronized static void show(View view, int gravity) {

        try {
            if (mToast != null) {
                mToast.setView(view);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(
                        gravity,
                        0,                                       // 横向偏移为0
                        gravity == Gravity.CENTER ? 0 : mY               // CENTER的情况下，表示正中间
                );
            } else {
                // For the first view toast, the toast is created without text, so the view is set
                // here before show is called.
                mToast = new Toast(mApplication.getApplicationContext());
                hook(mToast, mToast -> {
                    RLog.e("Toast抛出BadTokenException异常");
                });
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setView(view);
                mToast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : mY);
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示默认的Toast，默认显示在正下方
     *
     */
    public static void showToast(String text) {
        showToast(text, Gravity.BOTTOM);
    }

    /**
     * 显示默认Toast，可设置显示的位置
     *
     */
    public static void showToast(final String text, final int gravity) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { // 判断是否是主线程
                show(text, gravity);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(text, gravity);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public static void showToast(final int resource) {
        showToast(resource, Gravity.BOTTOM);
    }

    public static void showToast(final int resource, final int gravity) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { // 判断是否是主线程
                // On the main thread the resource is resolved immediately; otherwise it is
                // resolved inside the posted runnable, on the main thread.
                show(mApplication.getText(resource).toString(), gravity);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(mApplication.getText(resource).toString(), gravity);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private static void hook(Toast toast, BadTokenCallback callback) {
    }

    /**
     * Receives the affected toast when SafeToastHandler catches a BadTokenException.
     */
    public interface BadTokenCallback {
        void onBadToken(Toast toast);
    }

    /**
     * Runs on the main looper and wraps an original Handler. Messages without their own Runnable
     * go through the base dispatch to handleMessage and on to the delegate. A BadTokenException
     * thrown there is printed and reported to the callback instead of propagating.
     */
    private static class SafeToastHandler extends Handler {

        private Handler delegate;
        private Toast toast;
        private BadTokenCallback callback;

        SafeToastHandler(Toast toast, Handler origin, BadTokenCallback callback) {
            super(Looper.getMainLooper());
            this.toast = toast;
            this.delegate = origin;
            this.callback = callback;
        }

        /**
         * You need use try catch here !
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onBadToken(toast);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }

    }
}
