/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

class EmptyHolder {
}
