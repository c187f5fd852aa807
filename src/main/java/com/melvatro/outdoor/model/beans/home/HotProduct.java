package com.melvatro.outdoor.model.beans.home;

/**
 * Description ：首页热点块中的商品，即HomeProduct
 */
public class HotProduct extends HomeProduct {
}
