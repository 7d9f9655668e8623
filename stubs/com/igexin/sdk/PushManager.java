// Stand-in for the GeTui push SDK (a push service, not rebuilt): it starts the app's push service,
// but there is no push server, so no message ever arrives at the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        context.startService(new Intent(context, pushServiceClass));
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }
}
