/*
 * Stand-in for the host framework's LoadState: the state of LoadMoreAdapter's footer row.
 */
package com.lantalio.framework.adapterwrapper;

public enum LoadState {
    /** The footer says it is loading; the next page is asked for when it comes into view. */
    LOADING,
    /** The last page request failed; the footer offers a tap to try again. */
    FAILED
}
