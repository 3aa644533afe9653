/*
 * A full-screen cover that closes on any tap, through the root view's click listener or, for a
 * touch that reaches the activity, when the finger lifts.
 */
package com.selvara.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.S2i.s2i.R;

/**
 * 省电页：相机页空闲 30 秒后打开，遮住暂停的预览；轻触任意处返回相机页继续扫码
 */
public class S2iPowerSavingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_power_saving);
        findViewById(R.id.rl_power_saving).setOnClickListener(v -> close());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift closes it, so a press and hold does not close the screen until release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            close();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void close() {
        finish();
        // With no exit animation the camera screen comes back at once.
        overridePendingTransition(0, 0);
    }
}
