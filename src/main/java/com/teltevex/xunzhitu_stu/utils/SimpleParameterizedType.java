/*
 * A minimal ParameterizedType: a raw class with the given type arguments and no owner type.
 * JsonParser passes it to Gson to describe types such as ReturnResult<List<User>>.
 */
package com.teltevex.xunzhitu_stu.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 自定制的Type实现类
 */
public class SimpleParameterizedType implements ParameterizedType {
    
	private final Class rawType;
	
    private final Type[] typeArguments;

    public SimpleParameterizedType(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        // A null argument array becomes an empty one, so getActualTypeArguments never returns
        // null.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
