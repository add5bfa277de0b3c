/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.eldero.android.product.components.independent.numList.view;

class Placeholder {
    Placeholder() {
    }
}
