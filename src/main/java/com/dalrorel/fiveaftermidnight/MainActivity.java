/*
 * Provides the app's Android activity, inheriting all behavior unchanged from Capacitor's
 * BridgeActivity.
 */
package com.dalrorel.fiveaftermidnight;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
