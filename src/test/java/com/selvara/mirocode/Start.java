/*
 * Walks a chain of activities one start at a time. Each step builds the activity from the intent
 * the previous one started, polls the looper for its next start, dumps its visible texts through
 * the recursive collect, then renders its decor view into a PNG.
 */
package com.selvara.mirocode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way Android does, in Robolectric: resolves the manifest's launcher activity, starts it,
 * lets its timers hand over, follows every activity the app starts, and for each screen prints its class and
 * texts and saves a screenshot under target/screens. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Restricting the launcher query to the app's own package makes resolveActivity return the
        // app's entry activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Filling in the class turns the implicit intent into an explicit one, so its component
        // name gives the class to build.
        Intent next = launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // n runs from 1 to 19, so a set of screens that keep starting one another still ends.
        for (int n = 1; next != null && n < 20; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // Cleared here so the walk ends when this screen starts nothing.
            next = null;
            // Up to 60 polls per screen. Each poll idles the looper before checking, and sleeps 50
            // ms only while nothing has started.
            for (int wait = 0; wait < 60 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(50);
                }
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("SCREEN " + n + ": " + cls.getName() + texts);
            // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid
            // out still gets a 1 by 1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named by step and simple class name, for example
            // 2-MiroCodeMainActivity.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + cls.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped with its whole subtree. A
     * TextView with text is written in quotes; any other view, or a TextView with empty text,
     * writes its content description in brackets, if it has one.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            texts.append("\n  [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
