// Stand-in for the Fabric SDK, which no registry serves: it only notes the kits it was started with,
// so that the app runs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", kit.getClass().getSimpleName() + " started (stand-in)");
        }
        return new Fabric();
    }
}
