// Stand-in for the Fabric SDK (a crash and usage reporting service that can't be had here):
// starting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
