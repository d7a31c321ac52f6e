// Stand-in for the androidpn push client, which can't be had here: it keeps the notification icon
// and logs the start of the push service.
package org.androidpn.client;

import android.content.Context;
import android.util.Log;

public class ServiceManager {

    private final Context context;
    private int notificationIcon;

    public ServiceManager(Context context) {
        this.context = context;
    }

    public void setNotificationIcon(int iconId) {
        notificationIcon = iconId;
    }

    public void startService() {
        Log.i("ServiceManager", "push service started for " + context.getPackageName() + ", icon " + notificationIcon);
    }
}
