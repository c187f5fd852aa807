/*
 * Gives every IRepository method an empty body, with getById always returning null, so subclasses
 * override only the methods they use.
 */
package com.melvatro.outdoor.model.repository;

import java.io.Serializable;

public abstract class GenericRepository<T> implements IRepository<T> {

    @Override
    public void add(T item) {

    }

    @Override
    public T getById(Serializable id) {
        return null;
    }

    @Override
    public void update(T item) {

    }

    @Override
    public void remove(Serializable id) {

    }
}
