// Stand-in for Fabric's Kit (io.fabric.sdk.android), a feature module started by Fabric.with.
package io.fabric.sdk.android;

/**
 * Declares no methods, unlike Fabric's Kit, which has abstract getVersion and getIdentifier.
 */
public abstract class Kit {
}
