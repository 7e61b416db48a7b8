package com.hpplay.happycast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.tvreceiver.TvReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app under Robolectric as Android would, the manifest's Application, then its
 * launcher activity (or -Dstart.target: an activity class or an ARouter path), following the activities it
 * starts until idle; prints what the screen shows and saves a PNG of it under target/.
 * Run by `mvn -o -q test -Pstart`; the normal test run leaves it out.
 */
public class StartApp {

    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("target/android/manifest/AndroidManifest.xml")));
        List<String> missing = new ArrayList<>();
        // This takes the `android:name` of the first `<application` tag; DOTALL lets the
        // attributes span lines.
        String app = attr(manifest, "<application[^>]*android:name=\"([^\"]+)\"");
        String launcher = launcher(manifest);
        String target = System.getProperty("start.target", "");
        // A target with a dot is taken as a class name to check. An empty target is replaced by
        // the launcher, and so is a route with no dot. A null name (no Application name or no
        // launcher found) is skipped.
        for (String cls : new String[]{app, target.contains(".") ? target : launcher}) {
            if (cls == null) continue;
            try {
                // Passing false loads the class without running its static initialisers, so only
                // its presence is tested.
                Class.forName(cls, false, getClass().getClassLoader());
            } catch (Throwable e) {
                missing.add(cls);
            }
        }
        // It returns instead of failing, so a build without these classes still passes, with a
        // message.
        if (!missing.isEmpty()) {
            System.out.println("START: not in the build yet (see build-excludes.txt): " + missing);
            return;
        }
        AppServer server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        System.out.println("START: the app's server stand-in at " + server.url());
        TvReceiver receiver = TvReceiver.start("Living Room");
        System.out.println("START: the TV receiver stand-in at " + receiver.getHost() + ":" + receiver.getPort()
                + " (add it by that address: ip and lelinkport)");
        // The Result collects failures instead of throwing. The receiver and server below are
        // therefore stopped whether `Run` passed or failed.
        Result result = JUnitCore.runClasses(Run.class);
        receiver.close();
        server.stop();
        if (!result.wasSuccessful()) {
            // Only the first failure's exception is kept, as the cause.
            throw new AssertionError("the start failed", result.getFailures().get(0).getException());
        }
    }

    /**
     * Returns group 1 of the first match, or null when nothing matches.
     */
    static String attr(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    static String launcher(String manifest) {
        // Group 1 is the activity's name and group 2 its body. The `(?!</activity>)` guard stops
        // the body at its own closing tag, so it cannot run into the next activity.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?:(?!</activity>).)*)</activity>",
                Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            // The first activity whose body names the LAUNCHER category wins, for example the one
            // with the MAIN/LAUNCHER intent filter.
            if (m.group(2).contains("android.intent.category.LAUNCHER")) return m.group(1);
        }
        return null;
    }

    /** Runs inside Robolectric: the Application is the manifest's. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            Application app = ApplicationProvider.getApplicationContext();
            System.out.println("START: application " + app.getClass().getName());
            String manifest = new String(Files.readAllBytes(Paths.get("target/android/manifest/AndroidManifest.xml")));
            String target = System.getProperty("start.target", "");
            Intent intent;
            if (target.startsWith("/")) {
                // an ARouter path, opened the way the app opens it
                ARouterUtils.navigation(target);
                // The route's start is recorded on the application's shadow; a route that starts
                // nothing stops the run here.
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) throw new IllegalStateException("no activity for route " + target);
            } else {
                String cls = target.isEmpty() ? launcher(manifest) : target;
                intent = new Intent(Intent.ACTION_MAIN).setClassName(app, cls);
                // Only the launcher gets the LAUNCHER category, as a home screen would send it. An
                // explicit target gets just ACTION_MAIN.
                if (target.isEmpty()) intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            Activity shown = null;
            // At most ten activities are followed, so pages that keep opening each other cannot
            // loop forever. The loop ends as soon as no new start is recorded.
            for (int hop = 0; hop < 10 && intent != null; hop++) {
                // This throws when the named class is not an Activity.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                System.out.println("START: opening " + cls.getName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()
                        .windowFocusChanged(true);
                // Ten seconds of looper time run the delayed posts due in that span. A page that
                // waits a few seconds before opening the next one therefore gets there.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                shown = controller.get();
                intent = shadowOf(app).getNextStartedActivity();
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                // The agree button is searched for by its resource name, and only in a popup that
                // is still showing.
                View agree = popup != null && popup.isShowing() ? popup.getContentView().findViewById(
                        shown.getResources().getIdentifier("tips_window_btn_2", "id", shown.getPackageName())) : null;
                // Agreeing is tried only when the page started nothing by itself.
                if (intent == null && agree != null) {
                    // the agreement popup: agree, as a user does
                    System.out.println("START: agreeing to \"" + ((TextView) agree).getText() + "\"");
                    agree.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                    intent = shadowOf(app).getNextStartedActivity();
                }
                // An intent with no component cannot be built from a class here, so it ends the
                // walk after it is printed.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("START: leaves the app with " + intent);
                    intent = null;
                }
                // A covered activity that has not finished is paused and stopped, as Android would
                // do. One that called finish is left as it is.
                if (intent != null && !shown.isFinishing()) {
                    // the new activity is on top of this one; keep following
                    controller.pause().stop();
                }
            }
            // `shown` is never null here, because the first pass of the loop always has an intent.
            System.out.println("START: the screen of " + shown.getClass().getName() + " shows:");
            View root = shown.getWindow().getDecorView();
            dump(root, "  ");
            File png = new File(System.getProperty("screenshot.dir", "target"), "start.png");
            // Each size is at least 1, since `createBitmap` rejects a zero width or height, for
            // example before layout.
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The NATIVE graphics mode on `Run` is what lets this draw real pixels.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START: screenshot " + png.getAbsolutePath());
        }

        static void dump(View v, String indent) {
            // Returning here also skips every child of a hidden view.
            if (v.getVisibility() != View.VISIBLE) return;
            String line = null;
            // Order matters: EditText and CompoundButton are TextView subclasses, and
            // CompoundButton is a Button, so each is tested before the more general type.
            if (v instanceof EditText) {
                line = "field \"" + ((EditText) v).getText() + "\" hint \"" + ((EditText) v).getHint() + "\"";
            } else if (v instanceof CompoundButton) {
                line = "toggle \"" + ((TextView) v).getText() + "\" " + (((CompoundButton) v).isChecked() ? "on" : "off");
            } else if (v instanceof Button) {
                line = "button \"" + ((Button) v).getText() + "\"";
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                line = "text \"" + ((TextView) v).getText() + "\"" + (v.isClickable() ? " (clickable)" : "");
            } else if (v instanceof ImageView && v.isClickable()) {
                line = "image button" + (v.getContentDescription() != null ? " \"" + v.getContentDescription() + "\"" : "");
            } else if (v.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
                line = "compose: " + ComposeText.of(v);
            }
            if (line != null) {
                // The id suffix is added only for positive ids; ids that name no resource make
                // `idName` fall back to an empty string.
                String id = v.getId() != View.NO_ID && v.getId() > 0 ? idName(v) : "";
                System.out.println(indent + line + id);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                // Children print at the same indent, so the listing stays flat.
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
            }
        }

        static String idName(View v) {
            try {
                return " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                return "";
            }
        }
    }

    /** The texts and clickable labels of a Compose view, from its semantics tree. */
    static class ComposeText {
        static String of(View composeView) {
            List<String> out = new ArrayList<>();
            try {
                // The semantics are reached by reflection; any failure becomes one note in the
                // output instead of stopping the dump.
                Object owner = composeView.getClass().getMethod("getSemanticsOwner").invoke(composeView);
                Object root = owner.getClass().getMethod("getUnmergedRootSemanticsNode").invoke(owner);
                walk(root, out);
            } catch (Exception e) {
                out.add("(semantics not readable: " + e + ")");
            }
            return String.join(" | ", out);
        }

        static void walk(Object node, List<String> out) throws Exception {
            // The config's text form is parsed. For example, "Text : [Connect]; Role : Button"
            // yields "Connect", taking the value up to the next ";" or "]".
            Object config = node.getClass().getMethod("getConfig").invoke(node);
            String s = String.valueOf(config);
            Matcher m = Pattern.compile("(Text|EditableText|ContentDescription) : \\[?([^;\\]]*)\\]?").matcher(s);
            while (m.find()) out.add(m.group(2));
            @SuppressWarnings("unchecked")
            List<Object> children = (List<Object>) node.getClass().getMethod("getChildren").invoke(node);
            for (Object c : children) walk(c, out);
        }
    }
}
