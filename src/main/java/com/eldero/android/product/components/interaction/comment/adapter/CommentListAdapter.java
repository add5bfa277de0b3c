/*
 * Binds a list of CommentListEntity rows to comment_list_item views and lets the user praise a
 * row. For each row, getView reads one entity and fills in the name, formatted time, address,
 * praise count, content, client label and praise state. It also loads the avatar over the network
 * and wires up the praise button. A successful praise reply arrives as a PARISE message on a
 * Handler, which adds one to the entity's count, marks it praised and calls notifyDataSetChanged
 * so the row redraws from the updated entity. The list passed to the constructor is held by
 * reference, so its owner and this adapter share the same entities.
 */
package com.eldero.android.product.components.interaction.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.interaction.comment.model.CommentListEntity;
import com.eldero.android.product.components.interaction.praise.PariseBlf;

import java.util.ArrayList;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class CommentListAdapter extends BaseAdapter {

	private ArrayList<CommentListEntity> list = new ArrayList<CommentListEntity>();
	private Context mContext;
	/**
	 * Built with the constructor handler; within this class it is only used to show the
	 * already-praised toast.
	 */
	private PariseBlf pariseService;
	/**
	 * Position of the most recently clicked praise row.
	 */
	private int poi;
	/**
	 * Runs handleMessage on the looper of the thread that constructs the adapter; its PARISE
	 * branch relies on poi to pick the row to update.
	 */
	private Handler handler;

	@SuppressLint("HandlerLeak")
	public CommentListAdapter(Context context, ArrayList<CommentListEntity> list) {
		this.mContext = context;
		this.list = list;
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == PariseBlf.PARISE) {
					// Updates the entity at poi in the shared list, e.g. poi 2 with goodNum 4
					// becomes 5 and isgood "true", then redraws.
					int num = list.get(poi).getGoodNum();
					num = num + 1;
					list.get(poi).setGoodNum(num);
					list.get(poi).setIsgood("true");
					notifyDataSetChanged();
				}
			};
		};
		pariseService = new PariseBlf(context, handler);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are positions, so a row's id changes when rows before it are inserted or removed.
	 */
	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given and looks children up by id through ViewHolder.get;
	 * each call rebinds the row's texts, praise state and avatar, and replaces the praise click
	 * listener.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentListEntity entity = list.get(position);
		final String id = entity.getCommentId(); // 评论id
		final String head = entity.getNameImage();
		final String name = entity.getName();
		String time = entity.getInfoTime();
		final String address = entity.getAddress();
		final int num = entity.getGoodNum();
		final String content = entity.getContext();
		final String clienttype = entity.getClientType();
		final String isgood = entity.getIsgood();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
		}
		final ImageView headImg = (ImageView) ViewHolder.get(convertView, R.id.comment_item_head);
		final ImageView headGone = (ImageView) ViewHolder.get(convertView, R.id.head_gone);
		TextView nameTxt = ViewHolder.get(convertView, R.id.comment_item_name);
		TextView timeTxt = ViewHolder.get(convertView, R.id.comment_item_time);
		TextView addressTxt = ViewHolder.get(convertView, R.id.comment_item_address);
		TextView parisenum = ViewHolder.get(convertView, R.id.comment_item_parisenum);
		LinearLayout pariseLinear = ViewHolder.get(convertView, R.id.comment_item_parise);
		TextView contentTxt = ViewHolder.get(convertView, R.id.comment_item_content);
		TextView clientTxt = ViewHolder.get(convertView, R.id.comment_item_clienttype);
		final ImageView pariseImg = ViewHolder.get(convertView, R.id.comment_item_pariseimg);

		if (name != null && !"".equals(name)) {
			nameTxt.setText(name);
		} else {
			nameTxt.setText(R.string.comment_visitor);
		}
		// The time string is parsed as a long and formatted; if parsing or formatting throws, the
		// raw string is shown as is. A null or empty time leaves timeTxt unset.
		if (time != null && !"".equals(time)) {
			try {
				time = TimeConvertUtil.formatDate1(Long.parseLong(time));
			} catch (Exception e) {
				e.printStackTrace();
			}
			timeTxt.setText(time);
		}
		addressTxt.setText(address);
		// A zero count shows an empty label instead of "0"; e.g. goodNum 7 shows "7".
		if (num != 0) {
			parisenum.setText(num + "");
		} else {
			parisenum.setText("");
		}
		contentTxt.setText(content);
		// Only client types "2", "3" and "4" set a label; for any other value clientTxt is not set
		// here.
		if ("2".equals(clienttype)) {
			clientTxt.setText(R.string.comment_ios_client);
		} else if ("3".equals(clienttype)) {
			clientTxt.setText(R.string.comment_android_client);
		} else if ("4".equals(clienttype)) {
			clientTxt.setText(R.string.comment_ipad_client);
		}
		// A praised row gets the done icon and a disabled button; an unpraised row gets the plain
		// icon and an enabled one.
		if ("true".equals(isgood)) {
			pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support_done);
			pariseLinear.setEnabled(false);
		} else {
			pariseImg.setBackgroundResource(R.drawable.comment_item_parise_support);
			pariseLinear.setEnabled(true);
		}
		// headGone is handed to loadNetImage, while the callback draws into headImg; a null
		// drawable or a load error falls back to product_right_user_avatar.
		XImageUtil.loadNetImage(head, headGone, new CommonCallback<Drawable>() {
			@Override
			public void onSuccess(Drawable result) {
				if (result != null) {
					headImg.setImageBitmap(XImageUtil.drawableToBitmap(result));
				} else {
					headImg.setImageResource(R.drawable.product_right_user_avatar);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				headImg.setImageResource(R.drawable.product_right_user_avatar);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

		});
		pariseLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the clicked position for the constructor handler; isgood here is the
				// value captured when this row was last bound.
				poi = position;
				if ("true".equals(isgood)) {
					pariseService.showToast(mContext.getString(R.string.parise_already));
				} else {
					// Sends the praise request for this comment id. Its PARISE reply updates this
					// row's entity.
					new PariseBlf(mContext, new Handler() {
						public void handleMessage(android.os.Message msg) {
							if (msg.what == PariseBlf.PARISE) {
								// Changes the captured entity directly, so the row bound at click
								// time is updated regardless of poi.
								entity.setGoodNum(entity.getGoodNum() + 1);
								entity.setIsgood("true");
								notifyDataSetChanged();
							}
						}
					}).requestParise(id, "", 3);
				}
			}
		});
		return convertView;
	}
}
