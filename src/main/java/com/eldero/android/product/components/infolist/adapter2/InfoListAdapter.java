/*
 * Builds a fixed seven-row home screen list in which each position is its own view type, so
 * getView switches on the position itself. Row 0 fills a ViewFlipper with the first three top
 * items. Rows 1 to 3 show service shortcuts whose icons are matched by resource name in
 * serviceItems and loaded asynchronously. Rows 4 to 6 each show the bottomItems entry at index
 * position minus 4. getTagType turns tag names into a code from 1 to 8 that picks the badge
 * drawable, and clicks on news items start an activity through InfoListRouter from the stored
 * Activity.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.InfoListRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.cache.StorageConfig;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class InfoListAdapter extends BaseAdapter {
    /**
     * These are overwritten on each resource-name match in rows 1 to 3, just before being passed
     * to loadIcon.
     */
    private String iconName = "";
    private String iconUrl = "";
	Activity activity;
	List<ResourceEntity> serviceItems;
	private List<InfoListEntity> topItems;
	private List<InfoListEntity> bottomItems;
    String cateId;
    String cateName;

    public InfoListAdapter( Activity activity, List<ResourceEntity> serviceItems, List<InfoListEntity> topItems,
                              List<InfoListEntity> bottomItems, String cateId, String cateName) {
        this.activity = activity;
        // The lists are kept by reference, so later changes to them show on the next getView or
        // click.
        this.serviceItems = serviceItems;
        this.topItems = topItems;
        this.bottomItems = bottomItems;
        this.cateId = cateId;
        this.cateName = cateName;
    }
    
    /**
     * Returning the position as the type gives each of the seven rows its own recycling pool, so a
     * non-null convertView was always built for this same row and getView inflates only when it is
     * null.
     */
    @Override
    public int getItemViewType(int position) {

    	return position;
      

    }
    
	@Override
	public int getViewTypeCount() {
		// This must exceed every value getItemViewType returns; positions run from 0 to 6 because
		// of getCount, so types 0 to 6 fit within 8.
		return 8;
	}

	@Override
	public int getCount() {
		// There are always seven rows whatever the list sizes; missing data leaves rows blank
		// rather than removing them.
		return 7;
	}

	@Override
	public Object getItem(int arg0) {
		// No row has a backing object; rows are bound by position directly from the three lists.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		View view=convertView;
		
		switch (type) {
		case 0:
			if(view==null){
				view=LayoutInflater.from(activity).inflate(R.layout.home_infolist_item_viewflipper, null);
			}
			// With null or empty topItems the flipper is left as it was; otherwise its pages are
			// rebuilt below.
			if(topItems!=null&&topItems.size()!=0){
				ViewFlipper viewFlipper=(ViewFlipper) view.findViewById(R.id.firstviewpager);
				// Clearing the old pages stops a rebind of the recycled row from stacking
				// duplicate pages.
				viewFlipper.removeAllViews();
				
				// Pages are added only when at least three top items exist, and only the first
				// three are used; with one or two items the flipper ends up empty after the clear
				// above.
				if(topItems.size()>=3){
					for (int i = 0; i <3; i++) {
						View iView=LayoutInflater.from(activity).inflate(R.layout.home_infolist_item, null);
						TextView first_title=(TextView) iView.findViewById(R.id.first_title);
						TextView first_time=(TextView) iView.findViewById(R.id.first_time);
		        		ImageView info_from=(ImageView) iView.findViewById(R.id.info_from);
		        		int tagType = getTagType(topItems.get(i).getTagname());
		        		 String infotitle = topItems.get(i).getInfotitle();
		 				 // getTime must parse as a long, or Long.parseLong throws
		 				 // NumberFormatException out of getView.
		 				 String format = DateUtils.formatTime(Long.parseLong(topItems.get(i).getTime()));
		        		first_title.setText(infotitle);
		        		first_time.setText(format);
		        		 // This mapping differs from the bottom rows: here tag 1 uses homegurd8,
		        		 // tag 4 uses homegurd4 and any other tag uses homegurd1.
		        		 if (tagType == 1) { 
			        	    	info_from.setBackgroundResource(R.drawable.homegurd8);
			        	    } else if (tagType == 2) { 
		        	    		info_from.setBackgroundResource(R.drawable.homegurd2);
		        	    } else if (tagType == 3) {
		        	    		info_from.setBackgroundResource(R.drawable.homegurd3);
		        	    }else if (tagType == 4) { 
		        	    		info_from.setBackgroundResource(R.drawable.homegurd4);
		        	    } else if (tagType == 5) { 
		        	    		info_from.setBackgroundResource(R.drawable.homegurd5);
		        	    } else if (tagType == 6) { 
		        	    		info_from.setBackgroundResource(R.drawable.homegurd6);
		        	    }  else if (tagType == 7) { 
		        	    		info_from.setBackgroundResource(R.drawable.homegurd7);// 直播
		        	    }   else { 
		        	    		info_from.setBackgroundResource(R.drawable.homegurd1);
						}
		        		viewFlipper.setDisplayedChild(i);
		        		viewFlipper.addView(iView);
		        		// The listener keeps index i and reads topItems again when clicked.
		        		iView.setOnClickListener(new FirstItemClickListener(i));
						
					}
				}
				
			}
			
			break;
		case 1:
			if(view==null){
				view=LayoutInflater.from(activity).inflate(R.layout.home_infolist_item2_new, null);
			}
			// Returning early leaves the three shortcut areas without click listeners and their
			// icons unloaded.
			if(serviceItems == null || serviceItems.size()==0){
				return view;
			}
			LinearLayout rel_one=(LinearLayout)view.findViewById(R.id.rel_one);
			LinearLayout rel_two=(LinearLayout) view.findViewById(R.id.rel_two);
			LinearLayout rel_three=(LinearLayout) view.findViewById(R.id.rel_three);
			ImageView  img_icon_one=(ImageView) view.findViewById(R.id.img_bszn);
			ImageView  img_icon_two=(ImageView) view.findViewById(R.id.img_zczx);
			ImageView  img_icon_three=(ImageView) view.findViewById(R.id.img_qywh);
            String infoPath = StorageConfig.infoPicDir + "res" + "/";
			// Each entry is matched by exact resource name to one of three icon slots; unmatched
			// entries are skipped, and a repeated name calls loadIcon again on the same slot.
			for (ResourceEntity item : serviceItems) {
			    if ("\u529e\u4e8b\u6307\u5357".equals(item.getResourceName())) {
                    iconName="bszn"+".png";
			        iconUrl=item.getCateimgUrl();
                    loadIcon(img_icon_one, iconUrl, infoPath, iconName);
				}else if("\u653f\u7b56\u54a8\u8be2".equals(item.getResourceName())){
                    iconName="zczx"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(img_icon_two, iconUrl, infoPath, iconName);
				}else if("\u6743\u76ca\u7ef4\u62a4".equals(item.getResourceName())){
                    iconName="qywh"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(img_icon_three, iconUrl, infoPath, iconName);
				}
			}
			// Each listener receives the adapter itself; they are attached only when serviceItems
			// is non-empty.
			rel_one.setOnClickListener(new ServiceChannelClickListener(InfoListAdapter.this));
			rel_two.setOnClickListener(new InteractiveChannelClickListener(InfoListAdapter.this));
			rel_three.setOnClickListener(new LaborComplaintClickListener(InfoListAdapter.this));
			
			
			break;
		case 2:
			if(view==null){
				view=LayoutInflater.from(activity).inflate(R.layout.home_infolist_item3, null);
			}
			TextView item_title=(TextView) view.findViewById(R.id.item_title);
			ImageView left_img=(ImageView) view.findViewById(R.id.left_img);
			ImageView right_top_img=(ImageView) view.findViewById(R.id.right_top_img);
			ImageView right_down_img=(ImageView) view.findViewById(R.id.right_down_img);
			TextView left_name=(TextView) view.findViewById(R.id.left_name);
			TextView right_top_name=(TextView) view.findViewById(R.id.right_top_name);
			TextView right_down_name=(TextView) view.findViewById(R.id.right_down_name);
			TextView left_subtext=(TextView) view.findViewById(R.id.left_subtext);
			LinearLayout item_left=(LinearLayout) view.findViewById(R.id.item_left);
			RelativeLayout item_right_top=(RelativeLayout) view.findViewById(R.id.item_right_top);
			RelativeLayout item_right_down=(RelativeLayout) view.findViewById(R.id.item_right_down);
            String infoPath1 = StorageConfig.infoPicDir + "res" + "/";

			//写死四个服务标题
			item_title.setText("\u529e\u4e8b\u670d\u52a1");
			left_name.setText("\u6210\u7ee9\u67e5\u8be2");
			right_top_name.setText("\u8bc1\u4e66\u67e5\u8be2");
			right_down_name.setText("\u66f4\u591a\u670d\u52a1");
			//从sv中获取详情
			if (serviceItems != null)
			for (ResourceEntity item : serviceItems) {
				// Only the left and right-top slots are matched here; the right-down slot always
				// shows the fixed rs_home_moreservice drawable set after the loop.
				if ("\u6210\u7ee9\u67e5\u8be2".equals(item.getResourceName())) {
                    iconName="cjcx"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(left_img, iconUrl, infoPath1, iconName);
					LogUtil.d("entity.getSpec()->"+item.getSpec());
					left_subtext.setText(item.getSpec());
				}else if ("\u8bc1\u4e66\u67e5\u8be2".equals(item.getResourceName())){
                    iconName="sbcx"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(right_top_img, iconUrl, infoPath1, iconName);
				}
			}
			//更多服务显示默认图片
			right_down_img.setBackgroundResource(R.drawable.rs_home_moreservice);
			// These listeners are set even when serviceItems is null, so the three areas of this
			// row are always clickable.
			item_left.setOnClickListener(new ExamScoreClickListener(InfoListAdapter.this));
			item_right_top.setOnClickListener(new QualificationClickListener(InfoListAdapter.this));
			item_right_down.setOnClickListener(new ServiceShortcutClickListener(InfoListAdapter.this));
			
			break;
		case 3:
			if(view==null){
				view=LayoutInflater.from(activity).inflate(R.layout.home_infolist_item3, null);
			}
			TextView item_title1=(TextView) view.findViewById(R.id.item_title);
			ImageView left_img1=(ImageView) view.findViewById(R.id.left_img);
			ImageView right_top_img1=(ImageView) view.findViewById(R.id.right_top_img);
			ImageView right_down_img1=(ImageView) view.findViewById(R.id.right_down_img);
			TextView left_name1=(TextView) view.findViewById(R.id.left_name);
			TextView right_top_name1=(TextView) view.findViewById(R.id.right_top_name);
			TextView right_down_name1=(TextView) view.findViewById(R.id.right_down_name);
			TextView left_subtext1=(TextView) view.findViewById(R.id.left_subtext);
			LinearLayout item_left1=(LinearLayout) view.findViewById(R.id.item_left);
			RelativeLayout item_right_top1=(RelativeLayout) view.findViewById(R.id.item_right_top);
			RelativeLayout item_right_down1=(RelativeLayout) view.findViewById(R.id.item_right_down);
            String infoPath4 = StorageConfig.infoPicDir + "res" + "/";

			// This row shares layout home_infolist_item3 with row 2 but fills it with three other
			// fixed labels, and all three of its slots get loaded icons.
			item_title1.setText("12333\u4e92\u52a8");
			//写死3个服务标题
			left_name1.setText("\u6700\u65b0\u653f\u7b56");
			right_top_name1.setText("\u70ed\u70b9\u89e3\u8bfb");
			right_down_name1.setText("\u5728\u7ebf\u8bbf\u8c08");
			
			//从sv中获取详情
			if (serviceItems != null)
			for (ResourceEntity item : serviceItems) {
				// As in row 2, the left slot also takes its subtext from the matched entry's spec;
				// with no match, setText is not called and the recycled view keeps its earlier
				// text.
				if ("\u6700\u65b0\u653f\u7b56".equals(item.getResourceName())) {
                    iconName="zxzc"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(left_img1, iconUrl, infoPath4, iconName);
					left_subtext1.setText(item.getSpec());
				}else if ("\u70ed\u70b9\u89e3\u8bfb".equals(item.getResourceName())){
                    iconName="rdjd"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(right_top_img1, iconUrl, infoPath4, iconName);
				}else if ("\u5728\u7ebf\u8bbf\u8c08".equals(item.getResourceName())){
                    iconName="zxft"+".png";
                    iconUrl=item.getCateimgUrl();
                    loadIcon(right_down_img1, iconUrl, infoPath4, iconName);
				}
			}
			 item_left1.setOnClickListener(new LatestPolicyClickListener(InfoListAdapter.this));
			 item_right_top1.setOnClickListener(new HotReadClickListener(InfoListAdapter.this));
			 item_right_down1.setOnClickListener(new OnlineInterviewClickListener(InfoListAdapter.this));
			
			
			break;
		case 4:
		case 5:
		case 6:

			// Rows 4, 5 and 6 show bottomItems at index 0, 1 and 2 in the single-item layout.
			LogUtil.d("type-->"+type);
			if(view==null){
				view=LayoutInflater.from(activity).inflate(R.layout.home_infolist_item, null);
			}
      
			if(bottomItems==null || bottomItems.size()==0){

				return view;
			}
			// 数据不足以显示当前行时直接返回
			if(bottomItems.size()<2 || bottomItems.size()<=type-4){

				return view;
			}
			if(type<4){
              
				return view;
			}
			TextView item_title2=(TextView) view.findViewById(R.id.item_title);
			TextView first_title2=(TextView) view.findViewById(R.id.first_title);
			TextView first_time2=(TextView) view.findViewById(R.id.first_time);
    		ImageView info_from=(ImageView) view.findViewById(R.id.info_from);
			// Only the first bottom row shows the section title, which is then filled from that
			// entry's resName.
			if(type==4){
				
				item_title2.setVisibility(View.VISIBLE);
			}else {
				item_title2.setVisibility(View.GONE);
			}
			int tagType = getTagType(bottomItems.get(type - 4).getTagname());
			String infotitle = bottomItems.get(type - 4).getInfotitle();
			String resName = bottomItems.get(type - 4).getResName();
			String format = DateUtils.formatTime(Long.parseLong(bottomItems.get(type - 4).getTime()));
    		item_title2.setText(resName);
    		first_title2.setText(infotitle);
    		first_time2.setText(format);
    		 // The bottom-row badges map tag 1 to homegurd1, tag 4 to homegurd8 and any unknown
    		 // tag to homegurd4.
    		 if (tagType == 1) { 
     	    	info_from.setBackgroundResource(R.drawable.homegurd1);
     	    } else if (tagType == 2) { 
 	    		info_from.setBackgroundResource(R.drawable.homegurd2);
 	    } else if (tagType == 3) {
 	    		info_from.setBackgroundResource(R.drawable.homegurd3);
 	    }else if (tagType == 4) { 
 	    		info_from.setBackgroundResource(R.drawable.homegurd8);
 	    } else if (tagType == 5) { 
 	    		info_from.setBackgroundResource(R.drawable.homegurd5);
 	    } else if (tagType == 6) { 
 	    		info_from.setBackgroundResource(R.drawable.homegurd6);
 	    }  else if (tagType == 7) { 
 	    		info_from.setBackgroundResource(R.drawable.homegurd7);// 直播
 	    }   else { 
 	    	info_from.setBackgroundResource(R.drawable.homegurd4);
			}
    		
    		// The listener stores the list index, not the entity, and looks the entity up again
    		// when clicked.
    		view.setOnClickListener(new ListItemClickListener(type-4));
			
    		
    		
			break;

		default:
			break;
		}
		
		return view;
	}
	
	/**
	 * Maps seven fixed tag names to codes 1 to 7 by exact match; any other value, null included,
	 * gives 8, because equals on the literal returns false for null.
	 */
	private int getTagType(String ltagname) {
		int tagType = 8;
		if ("\u8981\u95fb".equals(ltagname)) {
			tagType = 1;
		} else if ("\u56fe\u7247".equals(ltagname)) {
			tagType = 2;
		} else if ("\u5404\u5730".equals(ltagname)) {
			tagType = 3;
		} else if ("\u516c\u544a".equals(ltagname)) {
			tagType = 4;
		}   else if ("\u4e13\u9898".equals(ltagname)) {
			tagType = 5;
		}   else if ("\u8bbf\u8c08".equals(ltagname)) {
			tagType = 6;
		}   else if ("\u76f4\u64ad".equals(ltagname)) {
			tagType = 7;
		}  else {
			tagType = 8;
		}
		return tagType;
	}

    /**
     * Starts an asynchronous load of url into iconView through ImageLoader, with an
     * ImageLoadCallback bound to this adapter; the call returns before the image arrives.
     */
    private void loadIcon(ImageView iconView, String url, String infoPath, String iconName) {
        ImageLoader.loadImage(url, iconView, new ImageLoadCallback(InfoListAdapter.this, iconView));
    }
    
	/**
	 * Opens the bottom item at a fixed list index.
	 */
	class ListItemClickListener implements View.OnClickListener {
	    private int position;
	    ListItemClickListener(int position) {
	        this.position = position;
	    }	    
	    @Override
	    public void onClick(View v) {
	        // The size is checked at click time, so an index past the current end of bottomItems
	        // does nothing instead of throwing.
	        if (bottomItems != null && bottomItems.size() >= position + 1) { 
		        InfoListEntity item = bottomItems.get(position);
				Intent intent = InfoListRouter.createLaunchIntent(activity,item,"", "");
				activity.startActivity(intent);
	        }
	    }
	}
	
	/**
	 * Works the same as ListItemClickListener but on topItems, for the flipper pages of row 0.
	 */
	class FirstItemClickListener implements View.OnClickListener {
        private int position;
        FirstItemClickListener(int position) {
            this.position = position;
        }      
        @Override
        public void onClick(View v) {
            if (topItems != null && topItems.size() >= position + 1) { 
                InfoListEntity item = topItems.get(position);
                Intent intent = InfoListRouter.createLaunchIntent(activity,item,"", "");
                activity.startActivity(intent);
            }
        }
    }
    

    
    
}
