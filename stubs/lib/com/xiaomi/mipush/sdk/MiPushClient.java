// Stand-in for the Xiaomi push SDK (com.xiaomi, not served by any registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The app's side of the push service. No service is reached here: it answers each command to
 * the app's PushMessageReceiver as the service would, with a registration id made once per
 * install and kept in preferences.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        Logger.log("register " + appId);
        sendCommand(context, "register", regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        prefs(context).edit().putString("alias", alias).apply();
        sendCommand(context, "set-alias", alias);
    }

    public static void reportMessageClicked(Context context, MiPushMessage message) {
        Logger.log("clicked " + message.getContent());
    }

    /**
     * Does what the service does when the user taps a notification with this content sent to
     * the device's alias: hands it to the app's receiver. For tests and the start command.
     */
    public static void clickNotification(Context context, String content) {
        send(context, PushMessageReceiver.KIND_CLICKED,
                new MiPushMessage(content, prefs(context).getString("alias", null)));
    }

    private static void sendCommand(Context context, String command, String argument) {
        send(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage(command, Collections.singletonList(argument), 0L));
    }

    private static void send(Context context, String kind, Serializable message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : receivers) {
            Intent explicit = new Intent(intent)
                    .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .putExtra(PushMessageReceiver.EXTRA_KIND, kind)
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
            context.sendBroadcast(explicit);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
