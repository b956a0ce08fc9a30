/*
 * Contract for turning a value of type T into one of type K.
 */
package com.minerel.chengsu.webview.callback2;

/**
 * 类型转换器
 */
public interface Converter<K, T> {
    K convert(T t);
}
