/*
 * Shows a detail screen for one search result, chosen by the "from" intent extra: a ServiceDetail
 * whose attachments fill the list, or a MenuNode whose children do. onCreate reads the extra and
 * the serialized "entity" and builds the matching adapter. It then calls fillHeaderView, which
 * reads that same entity, so the entity must be assigned first. The inflated header is attached
 * above the rows before the adapter is set. For any other "from" value neither branch runs, and
 * the list stays empty with no header.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CivilSearchItem;
import com.eldero.android.product.module.user.model.CivilSearchItem2;
import com.eldero.android.product.module.user.model.MenuNode;
import com.eldero.android.product.module.user.model.ServiceDetail;

import java.util.ArrayList;

public class CivilSearchInfo extends Activity {

	private RelativeLayout topBackLayout;
	private ListView infoList;
	private TextView titleText;			//标题
	private CivilSearchAdapter servantAdapter;
	private CivilSearchAdapter2 professionAdapter;
	/**
	 * Starts as an empty node, but the profession branch replaces it with the intent's entity
	 * before the header reads it.
	 */
	private MenuNode professionEntity = new MenuNode();
	private ServiceDetail servantEntity2;
	/**
	 * Value of the "from" extra; it selects both the adapter and which entity fillHeaderView
	 * reads.
	 */
	private String fromType;
	private View headerView;
	
	/**
	 * Inflates the header with no parent and fills its four item fields from whichever entity
	 * fromType selects; each branch also blanks one of the two heading fields.
	 */
	private void fillHeaderView(){
		headerView = LayoutInflater.from(this).inflate(R.layout.head_view, null);   
		TextView zkzhText = (TextView) headerView.findViewById(R.id.zkzh);
		TextView zwpmText = (TextView) headerView.findViewById(R.id.zwpm);
		TextView item1Text = (TextView) headerView.findViewById(R.id.civilsearch_item_textview1);
		TextView item2Text = (TextView) headerView.findViewById(R.id.civilsearch_item_textview2);
		TextView item3Text = (TextView) headerView.findViewById(R.id.civilsearch_item_textview3);
		TextView item4Text = (TextView) headerView.findViewById(R.id.civilsearch_item_textview4);
		
		if("servant".equals(fromType)){

			zkzhText.setText("");
			item1Text.setText(servantEntity2.getSource());
			item2Text.setText(servantEntity2.getAuthor());
			item3Text.setText(servantEntity2.getSummary());
			item4Text.setText(servantEntity2.getPubTime());
		}else if("profession".equals(fromType)){
			zwpmText.setText("");
			item1Text.setText(professionEntity.getUrl());
			item2Text.setText(professionEntity.getCode());
			if("".equals(professionEntity.getRemark())){
				item3Text.setText("");
			}else {
				item3Text.setText(professionEntity.getRemark());
			}
			if("".equals(professionEntity.getTitle())){
				item4Text.setText("");
			}else {
				item4Text.setText(professionEntity.getTitle());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.civilsearch_info);
		
		this.topBackLayout = (RelativeLayout) this.findViewById(R.id.top_back_rl);
		this.infoList = (ListView) this.findViewById(R.id.civilsearch_info_list);
		this.titleText = (TextView) this.findViewById(R.id.top_text);				//标题栏
		topBackLayout.setOnClickListener(new CivilSearchInfoCloseListener(this));
		
		Intent i = getIntent();
		fromType = i.getStringExtra("from");
		if("servant".equals(fromType)){
			this.titleText.setText("公务员考试查询");
			servantEntity2 = (ServiceDetail) i.getSerializableExtra("entity");
			ArrayList<CivilSearchItem> lists = servantEntity2.getAttachments();
			servantAdapter = new CivilSearchAdapter(lists, this);
			fillHeaderView();
			// The header goes in before setAdapter, which ListView requires on older platform
			// versions.
			infoList.addHeaderView(headerView);	
			infoList.setAdapter(servantAdapter);
		}else if("profession".equals(fromType)){
			this.titleText.setText("");
			professionEntity = (MenuNode) i.getSerializableExtra("entity");
			ArrayList<CivilSearchItem2> lists = professionEntity.getChildren();
			professionAdapter = new CivilSearchAdapter2(lists, this);
			fillHeaderView();
			infoList.addHeaderView(headerView);	
			infoList.setAdapter(professionAdapter);
		}
	}
	

}
