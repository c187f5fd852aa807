/*
 * Base for home category beans. Gson also reads superclass fields, so each subclass parses the
 * "version" key into this private field.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：首页数据信息父类
 */

public class BaseHomeCategoryBean<T extends BaseHomeCategoryBean> extends
        BaseJsonableBean<T> {
    @SerializedName("version")
    private Integer version;
}
