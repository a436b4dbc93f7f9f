/*
 * Drives the app from a text script under Robolectric. run splits the script into steps, and step
 * dispatches each one on the name before ':'. settle then runs frames while following the intents
 * the app started and the activities that finished, and report prints the screen plus any new
 * notifications, toasts, Firebase log lines and server requests. The deque stack mirrors the
 * activity back stack with its head in front; each AndroidLauncher on it owns a GdxDriver in
 * drivers, and gdx points at the one last started or brought back. Taps and typing find actors and
 * views by shown text, hint, placeholder or resource id name.
 */
package com.zendelia.roulettegaja.android;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.firebase.messaging.RemoteMessage;
import com.zendelia.roulettegaja.android.messaging.RGFirebaseInstanceIdService;
import com.zendelia.roulettegaja.android.messaging.RGFirebaseMessagingService;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.util.CustomerSupport;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host for the app: starts the server stand-in, launches AndroidLauncher as
 * Android does, drives the libGDX display (1280x720), follows the activities the app starts,
 * answers the gallery and the camera, and runs the steps Start and the tests give. After each step
 * it prints what a person would see and what went out.
 */
public class AppDriver {

    /**
     * Surface size each GdxDriver starts at, and the size reported again when its activity returns
     * to the front.
     */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack with the foreground activity at its head (push and peek); finish can remove any
     * entry, not only the head.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final StringBuilder out = new StringBuilder();
    private GdxDriver gdx;
    /**
     * Keyed by activity instance, so each launcher on the stack keeps its own driver and its
     * lifecycle calls run through that driver.
     */
    private final Map<Activity, GdxDriver> drivers = new HashMap<>();
    /**
     * How many toasts and ShadowLog lines have already been reported, so report prints only newer
     * ones.
     */
    private int toasts, logs;
    private final List<Notification> notifications = new ArrayList<>();
    /**
     * Last printed content of notifications.json.
     */
    private String notificationsFile;

    public AppDriver() {
        // Sets the secure ANDROID_ID to a fixed value before anything launches, so every driver
        // starts from the same id; AnalyticsTest later changes it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        GameServer.start();
        GameServer.reset();
        // The list read here is dropped; report prints what requests() returns after each step.
        GameServer.requests();
        // Emptied so that report's log index, which starts at 0, walks only lines logged from here
        // on.
        ShadowLog.clear();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from data that holds no picture
        // Gdx.app is static and is still set if an earlier test in the same JVM ran the game; only
        // in that case are the preferences swapped.
        if (Gdx.app != null) {
            freshPreferences();
        }
    }

    /** A test before this one left its preferences in PreferencesUtil: give it this app's. */
    private void freshPreferences() {
        try {
            Field prefs = PreferencesUtil.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            // set(null, ...) works because prefs is a static field. A reflection failure is
            // rethrown unchecked, so the test fails at construction.
            prefs.set(null, new AndroidPreferences(app.getSharedPreferences("rulet_gaja", Context.MODE_PRIVATE)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the steps, separated by ';', and returns what they printed. */
    public String run(String steps) {
        // Start offset into out, so the result holds only this call's lines even after earlier
        // runs.
        int start = out.length();
        for (String step : steps.split(";")) {
            step = step.trim().replace("\\n", "\n"); // a line break typed in a shell as \n
            if (step.isEmpty()) continue;
            // A script that opens with any other step launches from the home screen first; for
            // example, run("back") on a new driver runs launch and then back.
            if (stack.isEmpty() && !step.startsWith("launch")) step("launch");
            step(step);
        }
        return out.substring(start);
    }

    public String output() {
        return out.toString();
    }

    public RuletGajaMain game() {
        return (RuletGajaMain) Gdx.app.getApplicationListener();
    }

    public Activity foreground() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void step(String step) {
        print("== " + step);
        // Splits at the first ':', so "type:Code=a:b" gives the name type and the arg "Code=a:b".
        // With no ':' the whole step is the name and the arg is empty.
        String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (name) {
            case "launch": launch(arg); break;
            case "tap": tap(arg); break;
            // The field name ends at the first '=', so the typed text may itself hold '=' or ':'.
            // An arg with no '=' throws.
            case "type": type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
            case "back": back(); break;
            case "frames": frames(Integer.parseInt(arg)); break;
            case "push": push(arg); break;
            // Creates the instance id service and fires a token refresh on it directly.
            case "token": Robolectric.buildService(RGFirebaseInstanceIdService.class).create().get().onTokenRefresh(); break;
            case "pick": answer(false, arg); break;
            case "shoot": answer(true, arg); break;
            case "call": call(arg); break;
            case "allow": allow(); break;
            // Does nothing by itself but still settles and reports, so it just prints the current
            // state.
            case "screen": break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        // Settling before the report lets fades, background threads and started activities finish,
        // so the report shows where the step ended up.
        settle();
        report();
    }

    private void launch(String arg) {
        Intent intent = new Intent(app, AndroidLauncher.class);
        // With no arg the intent is a launcher tap (MAIN and LAUNCHER). With pairs it gets
        // neither, unless an action= pair sets the action.
        if (arg.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // arg holds comma-separated key=value pairs. A piece without '=' is skipped, the key
        // action sets the intent action, and any other key becomes a string extra.
        for (String pair : arg.split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            Matcher code = Pattern.compile("\\{code:(\\w+)}").matcher(value); // the activation code the server mailed
            // Only the first {code:NAME} in a value is resolved, though every copy of that same
            // text is replaced. For example, "{code:u1}" becomes the string form of
            // GameServer.activationCode("u1").
            if (code.find()) value = value.replace(code.group(), String.valueOf(GameServer.activationCode(code.group(1))));
            if (key.equals("action")) intent.setAction(value);
            else intent.putExtra(key, value);
        }
        start(intent);
    }

    /** Starts the activity of an intent the app (or the host) sent, as Android would. */
    private void start(Intent intent) {
        // A clear-task flag finishes every stacked activity first, as Android empties the task.
        // Otherwise the current top is paused and stopped, through its driver if it has one,
        // before the new activity is set up.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) finish(stack.peek());
        } else if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.peek();
            lifecycle(top, () -> top.pause().stop());
        }
        Class<? extends Activity> type = activityClass(intent.getComponent());
        // The component must name a class the test can load; activityClass throws otherwise.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        // setup runs create, start, postCreate, resume and visible in turn.
        controller.setup();
        if (controller.get() instanceof AndroidLauncher) {
            // Only a launcher gets a GdxDriver. It is started after setup at 1280 x 720 and made
            // current, so frames, taps and back go to the newest game.
            gdx = new GdxDriver().start(WIDTH, HEIGHT);
            drivers.put(controller.get(), gdx);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(ComponentName component) {
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(ActivityController<? extends Activity> controller) {
        // The controller is removed wherever it sits in the stack; its lifecycle calls then run
        // through its driver if it has one.
        stack.remove(controller);
        controller.get().finish();
        // An activity under another one is stopped already: Android only destroys it.
        boolean resumed = controller.get().isResumed();
        lifecycle(controller, () -> (resumed ? controller.pause().stop() : controller).destroy());
    }

    /** Lifecycle steps of a game activity wait for its GL thread, which its own GdxDriver plays. */
    private void lifecycle(ActivityController<? extends Activity> controller, Runnable step) {
        // Activities without a driver get the steps directly on the test thread.
        if (drivers.containsKey(controller.get())) {
            drivers.get(controller.get()).lifecycle(step);
        } else {
            step.run();
        }
    }

    private void back() {
        Activity top = foreground();
        if (top instanceof AndroidLauncher) {
            // BACK goes in as a real key down, held for one frame so a screen's render sees it
            // through isKeyPressed, and then a key up. Screens ignore it until their 0.35 s
            // MENU_CLICK_DELAY has passed, which at 20 ms or more per frame takes at most 18
            // frames (18 × 0.02 = 0.36), well inside the 50 frames of each settle.
            AndroidInput input = (AndroidInput) Gdx.input;
            View view = gdx.graphics.getView();
            input.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            frames(1);
            input.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top != null) {
            // Native activities get onBackPressed, which by default finishes them; settle then
            // resumes the activity below.
            top.onBackPressed();
        }
    }

    /** Frames are spaced in real time, so the screens' fades and key delays run as on a device. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each frame first runs the main looper's queued tasks, then renders one game frame
            // only while the game is in front, then sleeps 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            if (gameShown()) gdx.frame();
            sleep(20);
        }
    }

    private boolean gameShown() {
        // Gdx.app is static and names the launcher that ran last. Comparing it with the foreground
        // activity keeps a covered or older launcher from being rendered.
        return gdx != null && foreground() instanceof AndroidLauncher && Gdx.app == foreground();
    }

    /** Lets frames, background threads and started activities run their course. */
    private void settle() {
        // Ten rounds of five frames, 50 in all. Each round also follows newly started intents and
        // finishes activities that called finish, since either can cause the other.
        for (int i = 0; i < 10; i++) {
            frames(5);
            Intent next;
            // getNextStartedActivity removes the intent from the queue, so each one is printed and
            // followed once.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                print("intent: " + describe(next));
                follow(next);
            }
            // Iterates over a copy because finish removes entries from stack.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (!controller.get().isFinishing()) continue;
                boolean top = controller == stack.peek();
                finish(controller);
                // Only when the top finishes is the activity below restarted, started and resumed;
                // finishing a covered activity leaves the top alone.
                if (top && !stack.isEmpty()) {
                    ActivityController<? extends Activity> under = stack.peek();
                    lifecycle(under, () -> under.restart().start().resume());
                    // GLSurfaceView brings its surface back (resize) before the frame that resumes the game.
                    if (drivers.containsKey(under.get())) {
                        // gdx switches back to the uncovered launcher's driver before that
                        // launcher's surface is reported again at 1280 x 720.
                        gdx = drivers.get(under.get());
                        gdx.graphics.onSurfaceChanged(gdx.gl10, WIDTH, HEIGHT);
                    }
                }
            }
        }
    }

    private void follow(Intent intent) {
        ComponentName component = intent.getComponent();
        // Only intents for this app's package or for an ExoPlayer class start an activity; any
        // other intent is just printed.
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            start(intent);
        } else if (component != null && component.getClassName().startsWith("com.google.android.exoplayer")) {
            start(intent);
        }
    }

    private void tap(String text) {
        Activity top = foreground();
        if (top instanceof AndroidLauncher) {
            Vector2 point;
            // For example, "@640,360" touches screen point x 640, y 360 exactly as given, with no
            // conversion.
            if (text.matches("@\\d+,\\d+")) { // a screen point, for actors that show no text of their own
                point = new Vector2(Integer.parseInt(text.substring(1, text.indexOf(','))), Integer.parseInt(text.substring(text.indexOf(',') + 1)));
            } else {
                // "TEXT#N" picks the N-th match through nth, and (?s) lets TEXT hold line breaks.
                // Plain text takes the topmost match from find.
                Matcher nth = Pattern.compile("(?s)(.*)#(\\d+)").matcher(text);
                Actor actor = nth.matches() ? nth(nth.group(1), Integer.parseInt(nth.group(2))) : find(stage().getRoot(), text, false);
                if (actor == null) throw new AssertionError("no visible actor shows " + text);
                // The actor's centre is converted from local to stage to screen coordinates, since
                // Stage.touchDown takes screen pixels with y pointing down. For example, the terms
                // screen's Back button spans stage x 512 to 768 and y 28.8 to 100.8. Its centre
                // (640, 64.8) becomes screen point (640, 655.2), which is touched at (640, 655).
                point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                stage().stageToScreenCoordinates(point);
            }
            stage().touchDown((int) point.x, (int) point.y, 0, 0);
            // Two frames pass between press and release, so the pressed state is rendered before
            // the release fires touchUp listeners.
            frames(2);
            stage().touchUp((int) point.x, (int) point.y, 0, 0);
        } else {
            // On a native activity the view is found by text, hint or id name and then clicked.
            View view = findView(top.getWindow().getDecorView(), text);
            if (view == null) throw new AssertionError("no visible view shows " + text);
            view.performClick();
        }
    }

    private void type(String field, String text) {
        Activity top = foreground();
        if (top instanceof AndroidLauncher) {
            // Matches only TextFields, by their text or their placeholder message text.
            Actor actor = find(stage().getRoot(), field, true);
            if (!(actor instanceof TextField)) throw new AssertionError("no text field " + field);
            ((TextField) actor).setText(text);
        } else {
            View view = findView(top.getWindow().getDecorView(), field);
            if (!(view instanceof EditText)) throw new AssertionError("no edit text " + field);
            ((EditText) view).setText(text);
        }
    }

    private void push(String arg) {
        // The -1 limit keeps empty parts, so "push:|" passes two empty strings. An arg without '|'
        // sends a message with null for both values, and parts after the second are ignored.
        String[] parts = arg.split("\\|", -1);
        RemoteMessage message = parts.length < 2 ? new RemoteMessage("/topics/RG_PROMO_MAIN", null, null)
                : new RemoteMessage("/topics/RG_PROMO_MAIN", parts[0], parts[1]);
        // The message goes straight to a newly created messaging service.
        Robolectric.buildService(RGFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    /** The gallery's or the camera's answer to the game's last request: a picture of WxH, or a file of other text. */
    private void answer(boolean camera, String size) {
        Bitmap picture = null;
        // "WxH", such as "40x30", makes a 40 x 30 ARGB bitmap filled with one opaque color. Any
        // other text is written as the file's raw bytes, for answers that hold no picture.
        if (size.matches("\\d+x\\d+")) {
            int width = Integer.parseInt(size.substring(0, size.indexOf('x')));
            int height = Integer.parseInt(size.substring(size.indexOf('x') + 1));
            picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff3366cc);
        }
        ActivityController<? extends Activity> launcher = stack.peek();
        // The request the top activity last started for a result is consumed here and answered
        // below.
        Intent request = shadowOf(launcher.get()).getNextStartedActivityForResult().intent;
        try {
            Intent result = new Intent();
            if (camera) {
                // Camera: the bytes go to the request's EXTRA_OUTPUT uri, and the result intent
                // carries no data.
                Uri target = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (OutputStream os = app.getContentResolver().openOutputStream(target)) {
                    write(picture, size, os);
                }
            } else {
                // Gallery: the bytes go to a cache file, and that file's uri becomes the result's
                // data.
                File file = new File(app.getCacheDir(), "picked.png");
                try (OutputStream os = new FileOutputStream(file)) {
                    write(picture, size, os);
                }
                result.setData(Uri.fromFile(file));
            }
            // RESULT_OK reaches the launcher through its onActivityResult.
            shadowOf(launcher.get()).receiveResult(request, Activity.RESULT_OK, result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Bitmap picture, String text, OutputStream os) throws IOException {
        // PNG is lossless, so compress ignores the quality of 100.
        if (picture != null) picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        else os.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Public calls of the game that nothing in this client calls. */
    private void call(String arg) {
        String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        // Arguments after the first '=' are split on '|', keeping empty ones. For example,
        // "param=pay|amount=10|code=NTL" gives the name param and the args pay, amount=10 and
        // code=NTL.
        String[] args = (arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "").split("\\|", -1);
        RuletGajaMain game = game();
        switch (name) {
            case "support":
                // valueOf throws for a name that is not a CustomerSupport constant. The second
                // argument is optional and is null when absent.
                game.customerSupportAction(CustomerSupport.valueOf(args[0]), args.length > 1 ? args[1] : null);
                break;
            case "download":
                Downloader.getInstance().doDownload(Integer.valueOf(args[0]), args[1]);
                com.badlogic.gdx.graphics.g2d.TextureRegion region = Downloader.getInstance().getImages().get(Integer.valueOf(args[0]));
                // Prints the size of the region downloaded for that id, or none when the image map
                // holds no entry for it.
                print("download " + args[0] + ": " + (region == null ? "none" : region.getRegionWidth() + "x" + region.getRegionHeight()));
                break;
            case "internet":
                print("internet: " + game.isInternetAvailable());
                break;
            case "token":
                print("token sent: " + new UserController(game).updateTokenForCurrentUser(PreferencesUtil.getFirebaseId()));
                break;
            case "notifications":
                game.setReceiveNotifications(Boolean.parseBoolean(args[0]));
                break;
            case "basic":
                game.sendBasicEvent(args[0]);
                break;
            case "menu":
                game.sendMenuEvent(args[0], args[1]);
                break;
            case "param":
                Map<String, String> params = new HashMap<>();
                // Each argument after the event name splits at its first '=', so amount=10 maps
                // amount to 10.
                for (int i = 1; i < args.length; i++) params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
                game.sendParametrizedEvent(args[0], params);
                break;
            default:
                throw new IllegalArgumentException("unknown call " + arg);
        }
    }

    /** The permission dialog's answer to the game's last request: allow. */
    private void allow() {
        Activity launcher = (Activity) Gdx.app;
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Every requested permission is granted in the shadow application and reported back. new
        // int[n] holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each result reads as
        // granted.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    private Stage stage() {
        // Assumes the current screen made its Stage the input processor, as the screens' resize
        // methods do; anything else fails the cast.
        return (Stage) Gdx.input.getInputProcessor();
    }

    private Actor find(Actor actor, String text, boolean fieldOnly) {
        // Searches depth-first, trying children last to first, so the actor drawn on top is found
        // first. A hidden actor hides its whole subtree from the search, and a group's own text is
        // checked only after its children.
        if (!actor.isVisible()) return null;
        if (actor instanceof Group) {
            List<Actor> children = new ArrayList<>();
            for (Actor child : ((Group) actor).getChildren()) children.add(0, child);
            for (Actor child : children) {
                Actor found = find(child, text, fieldOnly);
                if (found != null) return found;
            }
        }
        if ((!fieldOnly || actor instanceof TextField) && (text.equals(text(actor))
                || (actor instanceof TextField && text.equals(((TextField) actor).getMessageText())))) {
            // A label inside a TextButton yields the button itself, so the tap reaches the
            // button's listeners.
            return actor instanceof Label && actor.getParent() instanceof TextButton ? actor.getParent() : actor;
        }
        return null;
    }

    /** TEXT#N: the N-th of the visible actors showing TEXT, in the order they are printed. */
    private Actor nth(String text, int n) {
        List<Actor> shown = new ArrayList<>();
        // Keeps finding the topmost match and hiding it until none is left, then shows them all
        // again. add(0, ...) turns that top-first order into print order, so #1 is the first one
        // printed. An N past the count gives null, and the tap then fails.
        for (Actor actor; (actor = find(stage().getRoot(), text, false)) != null; actor.setVisible(false)) shown.add(0, actor);
        for (Actor actor : shown) actor.setVisible(true);
        return n <= shown.size() ? shown.get(n - 1) : null;
    }

    private static String text(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        if (actor instanceof TextField) return ((TextField) actor).getText();
        // Any other actor has no text and can only be tapped by point.
        return null;
    }

    private View findView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            // Children are tried before the view itself, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || (((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString())))) {
            return view;
        }
        // Any view can also match on its resource id name; for example, "tap:login" hits a view
        // whose id is login.
        return text.equals(idName(view)) ? view : null;
    }

    private String idName(View view) {
        try {
            // View.NO_ID (-1) and ids without an entry name, whose lookup throws, both yield null.
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void report() {
        Activity top = foreground();
        print("activity: " + (top == null ? "none" : top.getClass().getSimpleName()));
        // A game in front prints its screen class and actor tree; a native activity prints its
        // views.
        if (top instanceof AndroidLauncher && gameShown()) {
            print("screen: " + (game().getScreen() == null ? "none" : game().getScreen().getClass().getSimpleName()));
            if (Gdx.input.getInputProcessor() instanceof Stage) printActors(stage().getRoot(), "  ");
        } else if (top != null) {
            printViews(top.getWindow().getDecorView());
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Each posted notification is printed once, with its channel, title, text and the
            // intent it opens.
            if (notifications.contains(n)) continue;
            notifications.add(n);
            print("notification: " + n.getChannelId() + " '" + n.extras.get(Notification.EXTRA_TITLE) + "' '" + n.extras.get(Notification.EXTRA_TEXT)
                    + "' -> [" + describe(shadowOf(n.contentIntent).getSavedIntent()) + "]");
        }
        // notifications.json in libGDX local storage is printed only when its content differs from
        // the last print.
        String saved = Gdx.files.local("notifications.json").exists() ? Gdx.files.local("notifications.json").readString("UTF-8") : null;
        if (saved != null && !saved.equals(notificationsFile)) {
            notificationsFile = saved;
            print("notifications.json: " + saved);
        }
        // Only the latest toast is printed, even if several were shown since the last report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            // Only lines whose tag starts with Firebase are printed. logs carries the index across
            // steps, so each line is seen once.
            if (item.tag.startsWith("Firebase")) print(item.tag + ": " + item.msg);
        }
        for (String line : GameServer.requests()) print("server: " + line);
    }

    private void printActors(Group group, String indent) {
        for (Actor actor : group.getChildren()) {
            // Hidden actors are skipped, though a hidden actor whose class name ends in Window
            // still prints as a bracketed marker.
            if (!actor.isVisible()) {
                if (actor.getClass().getSimpleName().endsWith("Window")) print(indent + "[" + actor.getClass().getSimpleName() + " hidden]");
                continue;
            }
            String text = text(actor);
            if (actor instanceof TextField) {
                TextField field = (TextField) actor;
                print(indent + "field '" + field.getText() + "' (" + field.getMessageText() + ")");
            } else if (actor instanceof TextButton) {
                // A TextButton prints as one line, and its inner label is not walked.
                print(indent + "button " + text + picture((TextButton) actor));
            } else if (text != null) {
                // Multi-line text keeps the indent on every line.
                print(indent + text.replace("\n", "\n" + indent));
            } else if (actor instanceof Group) {
                // Groups without text are walked for their children; the terms screen's
                // ScrollPane, for example, prints its label at the same indent. A group whose
                // class name ends in Window gets a header and a deeper indent.
                boolean window = actor.getClass().getSimpleName().endsWith("Window");
                if (window) print(indent + "[" + actor.getClass().getSimpleName() + "]");
                printActors((Group) actor, window ? indent + "  " : indent);
            }
        }
    }

    /** A picture the app made while running (not one of its assets) on a button, e.g. a photo. */
    private static String picture(TextButton button) {
        if (!(button.getStyle().up instanceof TextureRegionDrawable)) return "";
        TextureRegion region = ((TextureRegionDrawable) button.getStyle().up).getRegion();
        // For example, " [picture 40x30]" for a 40 x 30 region; a texture whose data is not a
        // PixmapTextureData prints nothing.
        return region.getTexture().getTextureData() instanceof PixmapTextureData
                ? " [picture " + region.getRegionWidth() + "x" + region.getRegionHeight() + "]" : "";
    }

    private void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A WebView prints its id name and current URL and is not walked further; a CheckBox adds
        // [x] or [ ].
        if (view instanceof WebView) {
            print("  WebView" + (idName(view) != null ? " #" + idName(view) : "") + " " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printViews(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = idName(view);
            print("  " + view.getClass().getSimpleName() + (id != null ? " #" + id : "") + " '" + text.getText() + "'"
                    + (text.getHint() != null ? " (" + text.getHint() + ")" : "")
                    + (view instanceof CheckBox ? (((CheckBox) view).isChecked() ? " [x]" : " [ ]") : ""));
        }
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder();
        // Prints the action, data, short class name and hex flags, then the extras, with nested
        // intents in brackets and String arrays comma-joined. For example, NEW_TASK (0x10000000)
        // with CLEAR_TASK (0x8000) prints flags=0x10008000.
        if (intent.getAction() != null) sb.append(intent.getAction()).append(' ');
        if (intent.getData() != null) sb.append(intent.getData()).append(' ');
        if (intent.getComponent() != null) sb.append(intent.getComponent().getShortClassName()).append(' ');
        if (intent.getFlags() != 0) sb.append("flags=0x").append(Integer.toHexString(intent.getFlags())).append(' ');
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                sb.append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                        : value instanceof String[] ? String.join(",", (String[]) value) : value).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private void print(String line) {
        // Each line goes to standard output as it happens and into out for run and output.
        System.out.println(line);
        out.append(line).append('\n');
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
