// Stand-in for an outside SDK that cannot be had here: it only notes that it was started.
package com.sypj.gexiang;

import android.app.Activity;
import android.util.Log;

public class PJGUtil {
    public static void initGeShuGeXiang(Activity activity) {
        Log.i("PJGUtil", "initGeShuGeXiang " + activity.getClass().getSimpleName());
    }
}
