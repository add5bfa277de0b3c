/*
 * onCreateView passes this fragment, the inflater and the container to xUtils x.view().inject, and
 * the view it returns becomes the fragment's root, so subclasses need no onCreateView of their
 * own.
 */
package com.eldero.android.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * 
 * 通过xUtils注解引用Fragment布局
 *
 */
public class InjectFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return x.view().inject(this, inflater, container);
	}

}
