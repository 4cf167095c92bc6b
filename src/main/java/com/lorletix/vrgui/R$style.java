package com.lorletix.vrgui;

/**
 * Style resource ids used by the manifest themes.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;

    public R$style() {
    }
}
