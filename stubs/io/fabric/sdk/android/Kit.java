// Stand-in for a Fabric kit (see Fabric.java): nothing is reported anywhere.
package io.fabric.sdk.android;

public abstract class Kit {
}
