package com.base.mvp.presenter;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds a screen's presenter type: the type argument its class hierarchy gives to P.
 */
public class PresenterFactory {

    /**
     * @return the concrete presenter class, or null when P is left raw, a type variable or abstract
     */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> Class<P> create(Class<?> viewClass) {
        for (Class<?> type = viewClass; type != null && type != Object.class; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                        Class<?> presenterClass = (Class<?>) argument;
                        return Modifier.isAbstract(presenterClass.getModifiers()) ? null : (Class<P>) presenterClass;
                    }
                }
            }
        }
        return null;
    }
}
