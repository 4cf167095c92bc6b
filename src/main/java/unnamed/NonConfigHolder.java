package unnamed;

/**
 * Plain holder for an arbitrary retained object, fragment non-config state and a loader map.
 */
final class NonConfigHolder {
    Object retained;
    FragmentManagerNonConfig nonConfig;
    SimpleArrayMap<String, LoaderInfo> loaders;
}
