/*
 * Stand-in for the host framework's ChiefGuard: keeps the running requests and cancels them.
 */
package com.lantalio.libtask;

import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChiefGuard {

    private static final ChiefGuard INSTANCE = new ChiefGuard();

    private final List<Object[]> running = new ArrayList<Object[]>();

    public static ChiefGuard getInstance() {
        return INSTANCE;
    }

    public synchronized void add(PatchTaskCallback callback, NetworkParam param) {
        running.add(new Object[] { callback, param });
    }

    public synchronized void remove(NetworkParam param) {
        for (Iterator<Object[]> it = running.iterator(); it.hasNext(); ) {
            if (it.next()[1] == param) {
                it.remove();
            }
        }
    }

    public synchronized void cancelTaskByCallback(PatchTaskCallback callback) {
        for (Iterator<Object[]> it = running.iterator(); it.hasNext(); ) {
            Object[] task = it.next();
            if (task[0] == callback) {
                ((NetworkParam) task[1]).conductor.cancel();
                it.remove();
            }
        }
    }
}
