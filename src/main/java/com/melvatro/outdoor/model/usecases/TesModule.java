/*
 * Plain class with no module annotation. Its package-private method builds a new HotListRepository
 * on every call and returns it as the repository interface.
 */
package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.repository.IHotListRepository;
import com.melvatro.outdoor.model.repository.impl.HotListRepository;

public class TesModule {

    IHotListRepository provideHotListRepository(){
        return new HotListRepository();
    }

}
