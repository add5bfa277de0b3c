/*
 * Runnable posted by CustomToast.show that hides that toast when its delay ends.
 */
package com.eldero.android.product.components.praise;

class ToastDismisser implements Runnable {
    final CustomToast toast;

    ToastDismisser(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.hide();
    }
}
