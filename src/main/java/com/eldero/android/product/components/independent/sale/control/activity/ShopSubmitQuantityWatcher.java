/*
 * Keeps ShopSubmit's total in step with the quantity field. After each edit it sets quantity from
 * quantityInput and computes totalPrice as unitPrice times quantity. It writes that total,
 * formatted with priceFormat and the "元" suffix, to totalPriceView. The other two TextWatcher
 * callbacks do nothing.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShopSubmitQuantityWatcher implements TextWatcher {
    final ShopSubmit submitActivity;

    ShopSubmitQuantityWatcher(ShopSubmit submitActivity) {
        this.submitActivity = submitActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The quantity is read from quantityInput, not from editable. An empty field, or one that is
        // not a whole number, counts as 0, so the total shows 0.
        if (this.submitActivity.quantityInput.getText().toString() != null && !"".equals(this.submitActivity.quantityInput.getText().toString())) {
            try {
                this.submitActivity.quantity = Integer.parseInt(this.submitActivity.quantityInput.getText().toString());
            } catch (NumberFormatException e) {
                this.submitActivity.quantity = 0;
            }
        } else {
            this.submitActivity.quantity = 0;
        }

        // For example, a unitPrice of 20 with the text "3" gives 60. The shown text depends on
        // priceFormat's pattern.
        this.submitActivity.totalPrice = this.submitActivity.unitPrice * this.submitActivity.quantity;
        this.submitActivity.totalPriceView.setText(this.submitActivity.priceFormat.format(this.submitActivity.totalPrice) + "元");
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
