// Stand-in for the GeTui push glue (a push service, not rebuilt): the receiver of the app's local
// com.abc.abc.getui.BROADCAST; with no push server, only a local sender reaches it.
package com.abc.abc.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MyReceiver", "received " + intent.getAction());
    }
}
