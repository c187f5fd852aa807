/*
 * One callback telling the date selector to render itself.
 */
package com.melvatro.outdoor.view;

public interface IDateSelectorView extends IView{
    void renderDateSelector();
}
