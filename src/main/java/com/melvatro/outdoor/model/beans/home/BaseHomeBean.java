package com.melvatro.outdoor.model.beans.home;

import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：首页接口数据父类
 * Unlike BaseHomeCategoryBean it maps no "version" key: HomeItemDatas maps that key itself, and Gson
 * rejects a class whose fields declare the same JSON name twice.
 */
public class BaseHomeBean<T extends BaseHomeBean> extends BaseJsonableBean<T> {
}
