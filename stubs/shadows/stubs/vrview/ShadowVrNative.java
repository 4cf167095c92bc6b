/*
 * Stand-in for the native VR renderer (library "vrview"): its version string.
 */
package stubs.vrview;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.VrNative;

@Implements(VrNative.class)
public class ShadowVrNative {

    @Implementation
    protected static String getVersion() {
        return "vrview stand-in 1.0";
    }
}
