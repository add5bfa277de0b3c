package com.eldero.android.product;

/**
 * 实体类的公共父类，不声明任何成员
 */
public abstract class BaseEntity {
}
