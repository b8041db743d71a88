// Stand-in for an app store's update service (none can be had): the store knows of no build newer
// than the one installed, so the check ends without showing anything.
package update;

import android.content.Context;

public class AppStoreUpdate {

    /** Asks the store for a newer build and, when it has one, offers it to the user. */
    public static void checkUpdate(Context context) {
    }
}
