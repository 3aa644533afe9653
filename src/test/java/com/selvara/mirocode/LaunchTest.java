/*
 * Robolectric tests of the app's start-up path. The first test follows the splash screen's timed
 * hand-over into the main screen and checks its banner, its main button and the back-press toast.
 * The second test drives the consent screen twice: once through cancel and its dialog, and once
 * through agree, which stores the consent flag and opens the main screen.
 */
package com.selvara.mirocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selvara.util.GlobInfo;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashHandsOverToMainScreen() throws Exception {
        MiroCodeSplashScreenActivity splash = Robolectric.setupActivity(MiroCodeSplashScreenActivity.class);
        Intent next = null;
        // The splash starts the next screen from posted work, so the loop polls up to 60 times,
        // about 3 seconds with 50 ms sleeps. Each pass runs the main looper's due tasks and stops
        // once an activity start is recorded.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // the build's channel is "external": no consent screen
        assertNotNull(next);
        assertEquals(MiroCodeMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the exact intent the splash sent, so any extras reach it
        // as they would in a real start.
        MiroCodeMainActivity main = Robolectric.buildActivity(MiroCodeMainActivity.class, next).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        assertEquals(2, banner.getRealCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_main_button).getVisibility());
        // A first back press only shows the exit toast; the activity must still be running
        // afterwards.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(main.getString(R.string.s2i_msg_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void consentAgreeOpensMainScreenAndCancelAsksAgain() {
        ActivityController<MiroCodePrivacyActivity> controller = Robolectric.buildActivity(MiroCodePrivacyActivity.class).setup();
        MiroCodePrivacyActivity privacy = controller.get();
        // Cancel shows a dialog rather than closing, and the dialog's negative button then
        // finishes the consent activity.
        privacy.findViewById(R.id.btn_privacy_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Work posted by the click runs only when the looper idles, so finishing is checked after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(privacy.isFinishing());

        // The first instance has finished, so the agree path needs a fresh activity.
        privacy = Robolectric.setupActivity(MiroCodePrivacyActivity.class);
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        // The default true is what a missing key would read, so false proves agree wrote the flag.
        assertFalse(GlobInfo.getConfigValue("privacyAgreeFirst", true));
        assertEquals(MiroCodeMainActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }
}
