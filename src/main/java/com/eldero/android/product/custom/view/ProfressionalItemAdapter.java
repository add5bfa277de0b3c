/*
 * Lists ProfessionalEntity1 rows from the caller's list, showing each row's km and cj in the
 * civilsearch_item layout, with "(无)" in place of missing values.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.custom.model.bean.ProfessionalEntity1;

import java.util.ArrayList;

/**
 * 专业人员查询详情是适配器
 *
 */
public class ProfressionalItemAdapter extends BaseAdapter{

    private ArrayList<ProfessionalEntity1> list;
    private Activity jactivity;


    public ProfressionalItemAdapter(ArrayList<ProfessionalEntity1> colsearchList, Activity activity) {
        list = colsearchList;
        jactivity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Each call inflates a new row and tags it with a new ViewText; convertView is overwritten
        // before it is read.
        convertView = LayoutInflater.from(jactivity).inflate(R.layout.civilsearch_item, null);
        ViewText view=new ViewText();
        view.text5=(TextView)convertView.findViewById(R.id.civilsearch_item_textview5);
        view.text6=(TextView)convertView.findViewById(R.id.civilsearch_item_textview6);
        convertView.setTag(view);
        ProfessionalEntity1 s=list.get(position);
        // Null and the empty string are treated alike. An entry with km "X" and cj "" shows "X"
        // and "(无)".
        if(s.getKm()==null || "".equals(s.getKm())){
            view.text5.setText("(无)");
        }else{
            view.text5.setText(s.getKm());
        }
        if(s.getCj()==null || "".equals(s.getCj())){
            view.text6.setText("(无)");
        }else{
            view.text6.setText(s.getCj());
        }
        return convertView;
    }




    public class ViewText{

        private TextView text5;
        private TextView text6;
    }






}
