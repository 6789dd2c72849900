/*
 * Uses reflection to return the first type argument that a class passes to its direct generic
 * superclass. It returns null when there is no superclass, when the superclass is not
 * parameterized, or when it has no arguments.
 */
package com.example.newframtool.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypes {

    /**
     * 获得泛型父类的第一个实际参数
     * @param clazz
     *            子类的类对象
     * @return 实际参数类型，没有时为null
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericArgument(Class<?> clazz)
    {

        Type genericSuperclass = clazz.getGenericSuperclass();
        // 判断泛型参数是否为空
        Class<T> t = null;
        if (genericSuperclass != null)
        {
            // 判断泛型父类 ，是否为参数类型
            if (genericSuperclass instanceof ParameterizedType)
            {
                Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
                // 判断参数数组是否为空
                if (types != null && types.length != 0)
                {
                    // For class Foo extends Base<String>, types[0] is String.class, and that is
                    // what gets returned.
                    t = (Class<T>) types[0];
                }
            }
        }
        return t;
    }

}
