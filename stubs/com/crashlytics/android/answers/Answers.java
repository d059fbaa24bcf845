// Stand-in for the Answers kit of Fabric (a usage reporting service): it reports nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
