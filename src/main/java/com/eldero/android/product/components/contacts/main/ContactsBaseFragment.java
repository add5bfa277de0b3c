/*
 * Base class for the contacts fragments. It builds each fragment's view through xUtils injection,
 * which reads the subclass's layout annotation and fills its annotated view fields. It also
 * forwards clicks to the host activity when that activity implements
 * OnFragmentButtonClickListener.
 */
package com.eldero.android.product.components.contacts.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * 通讯录基类Fragment
 * 视图均使用xutils注解式编程模式构建
 */
public abstract class ContactsBaseFragment extends Fragment implements View.OnClickListener {

    public interface OnFragmentButtonClickListener {
        void onFOneBtnClick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //在返回视图之前先注入给当前Fragment,再后续控件类型识别时始终为当前fragment
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // With an activity that does not implement the interface, the click does nothing.
        if (getActivity() instanceof OnFragmentButtonClickListener) {
            OnFragmentButtonClickListener fbListener = (OnFragmentButtonClickListener) getActivity();
            fbListener.onFOneBtnClick();
        }
    }
}
