/*
 * Stand-in for the system's USB service (IUsbManager behind "usb") for the calls Robolectric's
 * ShadowUsbManager does not keep: an accessory grant for a uid (grantAccessoryPermission) and the
 * default package of a device or accessory (setDevicePackage, setAccessoryPackage). It keeps what
 * was set; every other call returns null/0/false. Device grants stay with ShadowUsbManager.
 */
package stubs.usb;

import android.hardware.usb.IUsbManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(value = IUsbManager.Stub.class, isInAndroidSdk = false)
public class ShadowUsbService {

    /** Uids granted access to each accessory. */
    public static final Map<UsbAccessory, Set<Integer>> accessoryGrants = new HashMap<>();
    /** Default package of each device or accessory (null: cleared). */
    public static final Map<Object, String> defaultPackages = new HashMap<>();

    /** The service's calls the stand-in answers. */
    public static final class Service {
        public void grantAccessoryPermission(UsbAccessory accessory, int uid) {
            accessoryGrants.computeIfAbsent(accessory, a -> new HashSet<>()).add(uid);
        }

        /**
         * userId is ignored here; the system service keeps defaults per user.
         */
        public void setDevicePackage(UsbDevice device, String packageName, int userId) {
            defaultPackages.put(device, packageName);
        }

        public void setAccessoryPackage(UsbAccessory accessory, String packageName, int userId) {
            defaultPackages.put(accessory, packageName);
        }
    }

    private static final IUsbManager service = ReflectionHelpers.createDelegatingProxy(IUsbManager.class, new Service());

    /**
     * Ignores the binder: null still yields the service, where AIDL's asInterface returns null.
     */
    @Implementation
    protected static IUsbManager asInterface(IBinder binder) {
        return service;
    }

    @Resetter
    public static void reset() {
        accessoryGrants.clear();
        defaultPackages.clear();
    }

    /**
     * Runs reset() before each test, as Robolectric resets its own shadows. The shadow itself is
     * listed in robolectric.properties.
     */
    public static final class Provider implements ShadowProvider {
        @Override
        public void reset(ClassTracker classTracker) {
            ShadowUsbService.reset();
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return Collections.emptyList();
        }

        @Override
        public String[] getProvidedPackageNames() {
            return new String[0];
        }
    }
}
