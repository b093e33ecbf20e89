/*
 * Stand-in for the host framework's QASMDispatcher: the hook its build step puts at the top of each
 * click handler, which hands the call on to the host's click monitors. No monitor listens here.
 */
package com.lantalio.asm.dispatcher;

public class QASMDispatcher {

    public static void dispatchVirtualMethod(Object target, Object arg1, String signature) {
    }

    public static void dispatchVirtualMethod(Object target, Object arg1, Object arg2, String signature) {
    }
}
