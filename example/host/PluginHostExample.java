package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolix.tcsafe.TcSafePlugin;
import com.plugin.flutter_mobrain_ad_new.MobrainAdPlugin;
import com.plugin.flutter_watchman.WatchmanPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start: does the Flutter engine's part under Robolectric. It builds an Activity and the
 * engine's bindings, attaches each plug-in as the engine does, sends calls on each channel and
 * prints each reply. Run it with {@code mvn -q test -Dtest=PluginHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {
    /** What a call answers when the plug-in has no such method. */
    public static final String NOT_IMPLEMENTED = "notImplemented";
    /** What a call answers when the plug-in sends no reply. */
    public static final String NO_REPLY = "no reply";

    /**
     * Robolectric's setup() takes the Activity through create, start and resume, so plug-ins that
     * need a live Activity get one.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final PlatformViewRegistry views = new PlatformViewRegistry();
    /** What the ad plug-in sends on its event channel. */
    public final List<Object> events = new ArrayList<>();
    /**
     * Platform view ids start at 1 and go up by one for each createView call. An id is never
     * reused.
     */
    private int viewCount;

    /** onAttachedToEngine, then onAttachedToActivity, for each plug-in; then Dart listens for ad events. */
    public void attach(FlutterPlugin... plugins) {
        // One binding is shared by all plug-ins, so every channel they register ends up on the
        // same messenger and view registry.
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(messenger, views);
        for (FlutterPlugin plugin : plugins) {
            // Each plug-in gets the engine first and the Activity second, as the engine does it.
            // Every plug-in passed here must be ActivityAware, or the cast throws
            // ClassCastException.
            plugin.onAttachedToEngine(binding);
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
        // The event listener is added only after every plug-in is attached. Events are then kept
        // in events in the order they arrive.
        messenger.listen("ad_mobrain_event", null, events::add);
    }

    /** Sends a call and runs the main looper until it is answered (NO_REPLY after five seconds without one). */
    public Object call(String channel, String method, Object arguments) {
        return deliver(channel, method, arguments, 5000);
    }

    /** Sends a call that answers nothing, and runs the main looper once. */
    public void send(String channel, String method, Object arguments) {
        deliver(channel, method, arguments, 0);
    }

    private Object deliver(String channel, String method, Object arguments, long waitMillis) {
        // One-element arrays let the anonymous Result write back, because captured locals must be
        // effectively final.
        Object[] reply = new Object[1];
        boolean[] answered = new boolean[1];
        messenger.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
                answered[0] = true;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + ": " + errorMessage;
                answered[0] = true;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
                answered[0] = true;
            }
        });
        // The deadline is taken before the first idle, so time spent there counts toward the wait.
        // With waitMillis 0 the loop never runs, and only one idle happens.
        long end = System.currentTimeMillis() + waitMillis;
        shadowOf(getMainLooper()).idle();
        // Polls in 10 ms steps, running the main looper each time, so a reply posted to it later
        // is still picked up.
        while (!answered[0] && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting. The result is then NO_REPLY
                // unless an answer already came.
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(getMainLooper()).idle();
        }
        // A null reply still counts as answered, so NO_REPLY only means that no Result method was
        // called.
        return answered[0] ? reply[0] : NO_REPLY;
    }

    /** Creates a platform view through its registered factory, as the engine would, and puts it on screen. */
    public View createView(String viewType, Object creationParams) {
        // viewCount is incremented first, so the first view gets id 1.
        View view = views.createView(viewType, activity, ++viewCount, creationParams).getView();
        // Attaching the view to the window and then idling lets any work the view posted on
        // creation run.
        activity.setContentView(view);
        shadowOf(getMainLooper()).idle();
        return view;
    }

    private void show(String channel, String method, Object arguments) {
        System.out.println(channel + " " + method + " " + arguments + " -> " + call(channel, method, arguments));
    }

    @Test
    public void run() {
        attach(new TcSafePlugin(), new WatchmanPlugin(), new MobrainAdPlugin());

        // getTyDeviceToken is asked both before and after initTy, so the reply is printed in both
        // states.
        show("plugin/tcsafe", "getTyDeviceToken", null);
        show("plugin/tcsafe", "initTy", Map.of("channel", 105));
        show("plugin/tcsafe", "getTyDeviceToken", null);

        String watchman = "plugin/flutter_watchMan_main";
        show(watchman, "init", Map.of("productNum", "YD00000000001", "privateUrl", "", "isCollectApk", true,
                "isCollectSensor", false, "channel", "store", "trackId", "track-1",
                "extraList", List.of(Map.of("uid", "42"))));
        show(watchman, "getToken", Map.of("timeout", 3000));
        show(watchman, "initRootDetector", null);
        show(watchman, "isIsolated", null);
        show(watchman, "unknown", null);

        show("ad_mobrain", "initAd", Map.of("appId", "5001121", "appName", "demo", "openDebug", false,
                "usePangleTextureView", true, "allowPangleShowNotify", true, "isPanglePaid", false,
                "customInfo", Map.of("level", "3")));
        show("ad_mobrain", "InterstitialAd", Map.of("InterstitialId", "948762211", "type", 3));
        show("ad_mobrain", "loadNativeAd", Map.of("nativeId", "948762212", "mAdStyle", 2, "width", 300, "height", 200,
                "adCount", 2, "nativeKey", "home"));
        // Uses the same nativeKey "home" as the loadNativeAd call above, which NativeAdView
        // matches against the pool.
        ViewGroup nativeView = (ViewGroup) createView("com.mobrain.native", Map.of("nativeKey", "home"));
        // The cast assumes the view's first child is a TextView.
        System.out.println("view com.mobrain.native -> " + ((TextView) nativeView.getChildAt(0)).getText());
        show("ad_mobrain", "getNativeAdListSize", Map.of("type", 2));
        show("ad_mobrain", "oaid", null);
        show("ad_mobrain", "unknown", null);
        // Events are printed last, after every call has been answered or has timed out.
        events.forEach(event -> System.out.println("ad_mobrain_event -> " + event));
    }
}
