// Stand-in for the Calldorado ad and caller-ID SDK, which no registry serves: it only notes that it
// was started, so that the app runs.
package com.calldorado;

import android.content.Context;
import android.util.Log;

public class Calldorado {
    public static void startCalldorado(Context context) {
        Log.i("Calldorado", "started (stand-in)");
    }
}
