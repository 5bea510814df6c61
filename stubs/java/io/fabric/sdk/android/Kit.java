// Stand-in for Fabric's Kit: a plug-in that Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
