// Stand-in for the unserved ImmersionBar 2.x package (com.gyf.barlibrary): hands each call on to
// the served ImmersionBar 3.x (com.geyifeng.immersionbar:immersionbar, package
// com.gyf.immersionbar), which colours the status bar and pads the title bar below it.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public static int getStatusBarHeight(Activity activity) {
        return com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
    }

    /** The view with this id gets the status bar's height added on top. */
    public ImmersionBar titleBar(int viewId) {
        bar.titleBar(viewId);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        bar.statusBarDarkFont(darkFont);
        return this;
    }

    public void init() {
        bar.init();
    }
}
