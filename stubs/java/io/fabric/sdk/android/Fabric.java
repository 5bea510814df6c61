// Stand-in for the Fabric crash-reporting SDK: keeps the kits it is given, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Kit[] sKits;

    public static void with(Context context, Kit... kits) {
        sKits = kits;
    }
}
