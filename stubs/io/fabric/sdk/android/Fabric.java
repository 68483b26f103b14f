// Stand-in for Fabric, which no registry here serves; see README.md.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts the given kits; here each start is written to the Android log.
 */
public class Fabric
{
    public static void with(Context context, Object... kits)
    {
        for (Object kit : kits)
            Log.i("Fabric", "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
    }
}
