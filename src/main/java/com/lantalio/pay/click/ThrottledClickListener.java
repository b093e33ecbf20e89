/*
 * Click listener that wraps an optional delegate listener and passes true to the parent
 * constructor. Each click is first reported to the dispatcher with the listener-method signature,
 * then handled by the parent.
 */
package com.lantalio.pay.click;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.qav.uelog.QavOnClickListener;

public final class ThrottledClickListener extends QavOnClickListener {
    
    public ThrottledClickListener() {
        this(null);
    }
    
    public ThrottledClickListener(View.OnClickListener listener) {
        super(listener, true);
    }

    @Override
    public synchronized void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
    }

}
