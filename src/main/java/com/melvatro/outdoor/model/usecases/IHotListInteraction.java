/*
 * Hot-list use-case contract whose single method returns nothing, so results must reach callers
 * some other way.
 */
package com.melvatro.outdoor.model.usecases;

public interface IHotListInteraction extends IUseCase {
    void getHotListInfo();
}
