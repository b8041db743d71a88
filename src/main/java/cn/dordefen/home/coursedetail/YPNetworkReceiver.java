/*
 * Records network state whenever a broadcast arrives. It asks the system ConnectivityManager for
 * the active network and for the Wi-Fi and mobile entries, stores in public fields whether each
 * one is connected, and logs the result. Callers read the fields after onReceive has run.
 */
package cn.dordefen.home.coursedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class YPNetworkReceiver extends BroadcastReceiver {

    public boolean isWifiConn;
    public boolean isMobileConn;
    public boolean isConn;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Checks that an active network exists and is connected.
        isConn = activeNetInfo != null && activeNetInfo.isConnected();

        if (networkInfo != null) {
            // When the Wi-Fi entry is null, isWifiConn keeps its value from the previous
            // broadcast, which is false before the first one.
            isWifiConn = networkInfo.isConnected();
        }

        // The variable is reused for the mobile entry, and the same rule applies, so isMobileConn
        // can also keep an older value.
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (networkInfo != null) {
            isMobileConn = networkInfo.isConnected();
        }

        Log.d("YPNetworkReceiver", "isWifiConn" + isWifiConn + "  isMobileConn" + isMobileConn + "  isConn" + isConn);

    }
}
