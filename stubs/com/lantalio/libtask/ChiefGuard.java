/*
 * Stand-in for the host framework's ChiefGuard: keeps the running requests and cancels them.
 */
package com.lantalio.libtask;

import com.lantalio.patch.task.IServiceMap;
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
        cancelTask(callback, null);
    }

    /** Cancels the callback's running requests of the service, or all of them when key is null. */
    public synchronized void cancelTask(PatchTaskCallback callback, IServiceMap key) {
        for (Iterator<Object[]> it = running.iterator(); it.hasNext(); ) {
            Object[] task = it.next();
            if (task[0] == callback && (key == null || ((NetworkParam) task[1]).key == key)) {
                ((NetworkParam) task[1]).conductor.cancel();
                it.remove();
            }
        }
    }
}
