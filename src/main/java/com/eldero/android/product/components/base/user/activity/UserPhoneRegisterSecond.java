/*
 * Second phone-registration screen; it only binds the write-password layout to BaseActivity.
 */
package com.eldero.android.product.components.base.user.activity;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.user_phone_register_writepass)
public class UserPhoneRegisterSecond extends BaseActivity{
}
