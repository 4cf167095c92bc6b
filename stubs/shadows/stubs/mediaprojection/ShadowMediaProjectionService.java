/*
 * Stand-in for the system's media-projection service ("media_projection"), which Robolectric's
 * ServiceManager does not provide: createProjection hands out a projection whose binder records the
 * uid, package, type and permanence it was made for. Every other service is Robolectric's.
 */
package stubs.mediaprojection;

import android.content.Context;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowMediaProjectionService extends ShadowServiceManager {

    /** A projection the service made; its binder is what the caller receives. */
    public static final class Projection extends Binder {
        public final int uid;
        public final String packageName;
        public final int type;
        public final boolean permanent;

        Projection(int uid, String packageName, int type, boolean permanent) {
            this.uid = uid;
            this.packageName = packageName;
            this.type = type;
            this.permanent = permanent;
        }

        public IBinder asBinder() {
            return this;
        }
    }

    /** The service's calls the stand-in answers; the rest return null/0/false. */
    public static final class Service {
        /**
         * Skips the MANAGE_MEDIA_PROJECTION check that the system service makes, throwing
         * SecurityException for callers without it.
         */
        public IMediaProjection createProjection(int uid, String packageName, int type, boolean permanent) {
            return ReflectionHelpers.createDelegatingProxy(IMediaProjection.class,
                    new Projection(uid, packageName, type, permanent));
        }

        public IBinder asBinder() {
            return binder;
        }
    }

    private static final Binder binder = new Binder();

    static {
        binder.attachInterface(ReflectionHelpers.createDelegatingProxy(IMediaProjectionManager.class, new Service()),
                IMediaProjectionManager.class.getName());
    }

    @Implementation
    protected static IBinder getService(String name) {
        return Context.MEDIA_PROJECTION_SERVICE.equals(name) ? binder : ShadowServiceManager.getService(name);
    }
}
