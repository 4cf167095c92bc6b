/*
 * Mutable holder of the logging defaults that VrNative copies once in build(); only the tag can be
 * changed through a setter.
 */
package unnamed;

public class LogConfigBuilder {

    String tag = "VRSystem";
    boolean enabled = true;
    String format = "at (%s:%d) %s() [%s]";
    /**
     * Number of frames DebugLog counts from the top of the stack trace to find the calling
     * location.
     */
    int stackOffset = 4;
    boolean multiLine = true;
    boolean useLogcat = true;
    boolean fileLogging = false;

    LogConfigBuilder() {
    }

    public LogConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public VrNative build() {
        return new VrNative(this);
    }
}
