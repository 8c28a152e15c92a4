// Replacement for the root-detection helper (not served): answers from the process's real state.
package device.root.detect.core;

import android.content.Context;
import android.os.Process;

public class RootDetector {
    private static final RootDetector INSTANCE = new RootDetector();
    private Context context;

    public static RootDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Whether the code runs isolated from its app: in an isolated process, or under a user id other
     * than the app's own, as inside an app container.
     */
    public Boolean isIsolated() {
        return Process.isIsolated() || (context != null && context.getApplicationInfo().uid != Process.myUid());
    }
}
