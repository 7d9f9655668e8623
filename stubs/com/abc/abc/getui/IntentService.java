// Stand-in for the GeTui push glue (a push service, not rebuilt): the service that push messages
// would reach. There is no push server, so none does.
package com.abc.abc.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
