package cn.dordefen;

import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * The stand-in backend for the tests, started once on a free loopback port, and a wait that runs
 * the main looper until the app has heard back from it.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    public static synchronized String address() {
        return server().address();
    }

    /** The stand-in backend itself, started on first use. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * A phone starts each run in a new process; the tests share one, so the app's singletons and
     * the default EventBus from the run before are dropped here, before the application boots.
     */
    public static void newProcess(ClassLoader loader) {
        try {
            Path classes = Paths.get("target/classes");
            List<Path> files;
            // The app's classes and the sign-in stand-in's, which keeps the first run's preferences.
            try (Stream<Path> walk = Stream.concat(Files.walk(classes.resolve("cn/dordefen")), Files.walk(classes.resolve("com/umeng/socialize")))) {
                files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, loader);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // ButterKnife's click guard is static too: a new process starts with clicks allowed.
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener", false, loader).getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The phone's clock runs on while it waits, so frames are drawn and timers fire.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
