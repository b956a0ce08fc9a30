/*
 * Kinds of status page; StatusView inflates the same layout for each of them.
 */
package com.minerel.chengsu.statusview;

public enum StatusType {

    /**
     * 空白页面
     */
    EMPTY_PAGE,

    /**
     * 服务器异常
     */
    SERVER_ERROR,

    /**
     * WiFi未连接
     */
    WIFI,

    /**
     * 购物车为空
     */
    SHOPPING_CART
}
