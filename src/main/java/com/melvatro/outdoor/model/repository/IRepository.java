/*
 * CRUD contract that the other repository interfaces build on; ids are typed Serializable, so
 * String and Integer keys both fit.
 */
package com.melvatro.outdoor.model.repository;

import java.io.Serializable;

public interface IRepository<T> {
    /**
     * 添加数据节点
     */
    void add(T item);

    /**
     * 通过ID获取数据节点
     */
    T getById(Serializable id);

    /**
     * 更新数据节点
     */
    void update(T item);

    /**
     * 删除节点
     */
    void remove(Serializable id);

}
