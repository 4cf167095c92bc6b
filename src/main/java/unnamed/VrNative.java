/*
 * Holds one logging configuration copied from a LogConfigBuilder and declares a native version
 * query. Its static initializer loads the vrview native library, so any use of this class needs
 * that library, including DebugLog's default config. enabled is the only field that can change
 * after construction.
 */
package unnamed;

public class VrNative {
    static {
        System.loadLibrary("vrview");
    }

    public final String tag;
    public boolean enabled;
    public final String format;
    public final int stackOffset;
    public final boolean multiLine;
    public final boolean useLogcat;
    public final boolean fileLogging;

    VrNative(LogConfigBuilder builder) {
        tag = builder.tag;
        enabled = builder.enabled;
        format = builder.format;
        stackOffset = builder.stackOffset;
        multiLine = builder.multiLine;
        useLogcat = builder.useLogcat;
        fileLogging = builder.fileLogging;
    }

    public static native String getVersion();

    public static VrNative defaultConfig() {
        return new LogConfigBuilder().build();
    }

    public static VrNative vrSystemConfig() {
        // Produces the same values as defaultConfig, since the tag equals the builder's default.
        return new LogConfigBuilder().setTag("VRSystem").build();
    }
}
