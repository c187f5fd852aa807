/*
 * Settings screen: shows the cache size the presenter computed.
 */
package com.melvatro.outdoor.view;

public interface ISetupView extends IView{
    void showCacheSize(double size);
}
