/*
 * Stand-in for the push-notification service: there is no push server here, so init() does nothing.
 */
package unnamed;

import android.content.Context;

public class NotificationSetup {
    public enum DisplayMode { Notification }

    public static NotificationSetup start(Context context) {
        return new NotificationSetup();
    }

    public NotificationSetup displayMode(DisplayMode displayMode) {
        return this;
    }

    public NotificationSetup setEnabled(boolean enabled) {
        return this;
    }

    public void init() {
    }
}
