package com.melvatro.outdoor.model.beans.home;

import com.melvatro.outdoor.model.beans.product.Product;

/**
 * Description ：首页商品
 */

public class HomeProduct extends Product {

}
