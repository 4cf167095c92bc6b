/*
 * Callback contract with four hooks: one-time init and shutdown, entering and leaving VR mode.
 */
package com.samsung.android.hmt.vrview.view;

public interface VrViewLifeCycleCallback
{
    void oneTimeInit();
    void oneTimeShutdown();
    void enteredVrMode();
    void leavingVrMode();
}
