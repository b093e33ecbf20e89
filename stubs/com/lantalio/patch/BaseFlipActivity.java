/*
 * Stand-in for the host framework's BaseFlipActivity: the activity base of the module's screens
 * (the host's version adds a swipe-back gesture, which this one leaves out).
 */
package com.lantalio.patch;

public abstract class BaseFlipActivity extends BaseActivity {
}
