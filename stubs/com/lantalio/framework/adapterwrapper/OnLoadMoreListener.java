/*
 * Stand-in for the host framework's OnLoadMoreListener: asked by LoadMoreAdapter for the next page.
 */
package com.lantalio.framework.adapterwrapper;

import android.widget.AdapterView;

public interface OnLoadMoreListener {

    void onLoad(AdapterView<?> adapterView);
}
