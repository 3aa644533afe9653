/*
 * A single callback that hands a listener each new integer value.
 */
package com.selvara.activity.ScanMode;

public interface ScanProgressListener {
    void onValueChanged(int newValue);
}
