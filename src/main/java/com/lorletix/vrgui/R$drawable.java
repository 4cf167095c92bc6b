package com.lorletix.vrgui;

/**
 * Resource ids for drawables, assigned by the Android resource build; do not edit the values by
 * hand.
 */
public final class R$drawable {
    public static final int ic_launcher = 2130837506;
    public R$drawable() {
    }
}
