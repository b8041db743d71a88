package cn.dordefen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.dordefen.main.model.MainHomeBean;
import m.dordefen.cn.R;

/**
 * What a phone does for the app under Robolectric: it opens the screen each screen starts, lets
 * time pass, and can photograph a screen into target/screens/.
 */
public final class Phone {

    private Phone() {
    }

    /** The screens opened so far, the newest last. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> screen) {
        return start(Robolectric.buildActivity(screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(Robolectric.buildActivity(screen, intent));
    }

    /**
     * Opens a screen as a phone does: its first frame (which also lays out its pager's pages)
     * comes before the replies to the requests its onCreate sent.
     */
    private static <T extends Activity> T start(ActivityController<T> controller) {
        Backend.server().holdReplies(true);
        try {
            T screen = controller.setup().get();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            screens.removeIf(earlier -> earlier.get().getApplication() != screen.getApplication());
            screens.add(controller);
            return screen;
        } finally {
            Backend.server().holdReplies(false);
        }
    }

    /** A later run (the intro seen before): from the launcher to the main screen. */
    public static Activity laterRun() {
        // The run before has ended: its screens are closed.
        close(screens);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("INTRO_VER", android.content.Context.MODE_PRIVATE).edit()
                .putString("ver", cn.dordefen.baselib.framework.YPBaseModel.getAppVersionName(app)).commit();
        return next(open(cn.dordefen.main.YPSplashActivity.class), Duration.ofMillis(2000));
    }

    /** Lets the time pass, then opens the screen that the given one started. */
    public static Activity next(Activity from, Duration wait) {
        ShadowLooper.idleMainLooper(wait.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (from.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // The live one gets the intent, and the screens above it close.
                for (int i = 0; i < screens.size(); i++) {
                    Activity live = screens.get(i).get();
                    if (live.getClass() == screen && live.getApplication() == from.getApplication() && !live.isDestroyed()) {
                        close(screens.subList(i + 1, screens.size()));
                        return screens.get(i).newIntent(intent).get();
                    }
                }
            }
            return open(screen, intent);
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone closes these screens of this run: each finishes and is destroyed. */
    private static void close(List<ActivityController<? extends Activity>> opened) {
        for (ActivityController<? extends Activity> screen : opened) {
            if (screen.get().getApplication() == org.robolectric.RuntimeEnvironment.getApplication() && !screen.get().isDestroyed()) {
                screen.get().finish();
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * Logs in from the main screen's my tab as a user does with a phone number: asks for the code,
     * types the one the backend sent to that number (as the SMS brings it) and logs in. Returns
     * the screen the login started (for a user new to this phone, the survey or the recommended
     * lessons; else none, and the login is done).
     */
    public static Activity login(Activity main, String mobile) {
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        View my = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.dordefen.my.YPMySelfFragment).findFirst().get().getView();
        my.findViewById(R.id.buttonEmpty).performClick();
        Activity login = next(main, Duration.ZERO);
        Shadows.shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        ((TextView) login.findViewById(R.id.login_phone)).setText(mobile);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_btn_vcode).performClick();
        Backend.await(() -> Backend.server().codeSentTo(mobile) != null);
        // The SMS comes after the reply to the request has reached the screen.
        long sent = System.currentTimeMillis();
        Backend.await(() -> System.currentTimeMillis() - sent > 500);
        ((TextView) login.findViewById(R.id.login_vcode)).setText(Backend.server().codeSentTo(mobile));
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_btn_login).performClick();
        Backend.await(login::isFinishing);
        Intent started = Shadows.shadowOf(login).peekNextStartedActivity();
        return started == null ? null : next(login, Duration.ZERO);
    }

    /** The course titles the home tab's grid holds. */
    public static List<String> homeCourses(Activity main) {
        RecyclerView grid = main.findViewById(R.id.main_course_rv);
        List<String> titles = new ArrayList<>();
        for (Object course : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            titles.add(((MainHomeBean.CourseInfoBean.ListBeanXX) course).getTitle());
        }
        return titles;
    }

    public static void shot(Activity activity, String name) {
        shot(activity.getWindow().getDecorView(), name);
    }

    public static void shot(Dialog dialog, String name) {
        shot(dialog.getWindow().getDecorView(), name);
    }

    private static void shot(View root, String name) {
        int width = 360;
        int height = 640;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the views under root show, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** Taps what shows the text under root: its row in a list or grid, else the view that takes the tap. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!(view.getParent() instanceof android.widget.AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
