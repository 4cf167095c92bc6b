package com.lorletix.vrgui;

public final class R {
}
