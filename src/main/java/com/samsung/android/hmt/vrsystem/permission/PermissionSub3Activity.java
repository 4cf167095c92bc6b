/*
 * Inherits all of its behavior from PermissionActivity; the onCreate override only calls the
 * superclass.
 */
package com.samsung.android.hmt.vrsystem.permission;

import android.os.Bundle;

public class PermissionSub3Activity extends PermissionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
