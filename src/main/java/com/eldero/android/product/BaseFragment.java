package com.eldero.android.product;

/**
 * Fragment基类：布局由子类的xUtils注解@ContentView给出，由 InjectFragment 的 onCreateView 注入
 */
public class BaseFragment extends InjectFragment {
}
