/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.eldero.android.product.custom.model.service;

public class LoginBlf {
}
