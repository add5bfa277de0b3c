/*
 * Empty abstract class with no members, usable only as a shared supertype.
 */
package com.eldero.android.product;

public abstract class BaseBean {
}
