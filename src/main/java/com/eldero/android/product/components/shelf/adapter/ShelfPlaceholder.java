/*
 * Empty package-private class with no fields or methods.
 */
package com.eldero.android.product.components.shelf.adapter;

class ShelfPlaceholder {
}
