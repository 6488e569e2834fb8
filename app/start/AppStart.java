package com.ixvetix.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a launcher does, inside Robolectric: the manifest's Application is
 * created, its launcher activity is started, and each activity that the app starts next is
 * started in turn. For every screen it prints the texts shown and writes a screenshot. The
 * property start.intent may hand the app a link (opened through the launcher activity) or a
 * destination's JSON (opened in ComposeHostActivity).
 * Run by app/start.sh (see the README); it is not one of the project's tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final int MAX_SCREENS = 8;
    private static final int SETTLE_ROUNDS = 20;

    @Test
    public void start() throws Exception {
        File outDir = new File(System.getProperty("start.out", "target/start"));
        outDir.mkdirs();
        // Frames come only as the clock moves on (settle), so a screen with an endless animation,
        // such as the home's spinner while it loads, does not keep the looper from ever idling.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String handed = System.getProperty("start.intent", "");
        if (handed.contains("://")) {
            // a link the user opens: the launcher activity gets it as its intent's data
            next.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(handed));
        } else if (handed.startsWith("{")) {
            // a destination, encoded as Navigatable.toIntent encodes it, opened in ComposeHostActivity
            next = new Intent().setClassName(app, app.getPackageName() + ".ComposeHostActivity")
                    .putExtra("destination", handed);
        }
        for (int screen = 0; next != null && screen < MAX_SCREENS; screen++) {
            String className = next.getComponent().getClassName();
            System.out.println("[start] screen " + screen + ": " + className);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(className);
            Activity activity = Robolectric.buildActivity(activityClass, next).setup().get();
            next = settle();
            report(activity, screen, outDir);
        }
    }

    /**
     * Lets the main looper and the app's background work run until the app starts another
     * activity, or for a few seconds.
     */
    private static Intent settle() throws InterruptedException {
        for (int round = 0; round < SETTLE_ROUNDS; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(250);
        }
        return null;
    }

    private static void report(Activity activity, int screen, File outDir) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("[start]   text: " + text);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File png = new File(outDir, "screen" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   screenshot: " + png.getAbsolutePath());
    }

    /** Texts of the visible views, and of the Compose content they host. */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewRootForTest) {
            collectTexts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void collectTexts(SemanticsNode node, List<String> texts) {
        List<?> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (Object part : text) {
                texts.add(part.toString());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collectTexts(child, texts);
        }
    }
}
