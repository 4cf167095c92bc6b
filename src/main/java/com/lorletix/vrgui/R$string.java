package com.lorletix.vrgui;

/**
 * String resource ids; the numbers are not in declaration order, so never rely on field order
 * matching id order.
 */
public final class R$string {
    public static final int font_name = 2131165202;
    public static final int out_of_memory = 2131165200;
    public static final int swipe_to_browse = 2131165201;

    public R$string() {
    }
}
