/*
 * Splits clicks by a 1000 ms window: a click more than that after the last accepted one goes to
 * onSingleClick, and a sooner one goes to onFastClick.
 */
package app.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long mLastClickTime;

    private long timeInterval = 1000;

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > timeInterval) {
            // 单次点击事件
            onSingleClick(v);
            // Only accepted clicks reset the window, so rapid clicks do not extend it.
            mLastClickTime = nowTime;
        } else {
            onFastClick(v);
        }
    }

    protected abstract void onSingleClick(View v);

    //快速多次点击事件
    protected abstract void onFastClick(View v);

}
