package com.zenveza.jia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenveza.jia.grade.GradeActivity;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.openscreen.OpenScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the host (Robolectric) runs it: the stand-in backend, the launcher, Home, and on a first start
 * the grade picker. Run alone it is the start command (`mvn -q test -Dtest=StartTest`): it prints each screen's
 * class and visible texts and saves its screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends BackendTestBase {

    @Before
    public void pauseFrames() {
        // Home runs endless animations: with frames paused, setup() returns
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherOpensHomeWhichCreatesAGuestAndOpensTheGradePicker() throws Exception {
        Activity launcher = open(OpenScreenActivity.class, new Intent());
        idleFor(1000);
        Intent toHome = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        final Activity home = open(HomeActivity.class, toHome);
        Intent[] toGrade = new Intent[1];
        // past Home's permission request, which names no screen
        waitUntil(() -> (toGrade[0] = started(home)) != null);
        assertEquals(GradeActivity.class.getName(), toGrade[0].getComponent().getClassName());
        assertEquals(1, backend.accounts.size());
        show(home);

        Activity grade = open(GradeActivity.class, toGrade[0]);
        assertNotNull(grade.findViewById(android.R.id.content));
        show(grade);
    }

    /** Prints the screen's class and visible texts and saves its screenshot as target/<class>.png. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        // frames are paused in tests, so the host lays the window out on the screen's size
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
