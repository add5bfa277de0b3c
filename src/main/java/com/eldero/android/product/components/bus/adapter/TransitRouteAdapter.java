/*
 * Summarises each Baidu transit route in one row: the bus and subway line names joined by "-",
 * then total minutes, kilometres and metres walked. The names and walking distance come from
 * parsing each step's instruction text, so they depend on the wording the route search returns.
 * setRoutes swaps the list and redraws.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.eldero.android.jsrs.jmportal.activity.R;

import java.util.List;

public class TransitRouteAdapter extends BaseAdapter {
	private Activity activity;
	private List<TransitRouteLine> routes;
	public TransitRouteAdapter(Activity activity, List<TransitRouteLine> routes) {
		this.activity = activity;
		this.routes = routes;
	}

	public void setRoutes(List<TransitRouteLine> routes){
		this.routes = routes;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransitRouteLine node = routes.get(position);
		List<TransitRouteLine.TransitStep> allStep = node.getAllStep();
		String next = "";
		int walklength = 0;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.bus_transfer_search_item, null);
		}
		TextView tv_transfer_name = convertView.findViewById(R.id.tv_transfer_name);
		TextView tv_transfer_message = convertView.findViewById(R.id.tv_transfer_message);
		// Steps that are neither bus/subway nor start with the walking character add nothing to
		// either total.
		for (int i = 0; i < node.getAllStep().size(); i++) {
			if (allStep.get(i).getStepType().name().equals("BUSLINE") || allStep.get(i).getStepType().name()
					.equals("SUBWAY")) {
				// Line name sits between "坐" and "经过" in the instruction text
				String instructions = allStep.get(i).getInstructions();
				int index_before = instructions.indexOf("坐") + 1;
				// The extra -1 also drops the character just before "经过". For "坐12路,经过3站" the
				// indexes are 1 and 4, giving "12路".
				int index_after = instructions.indexOf("经过") - 1;
				String substring = instructions.substring(index_before, index_after);
				next = next + substring + "-";
			} else if (allStep.get(i).getInstructions().indexOf("步") == 0) {
				// Walking distance in metres sits between "行" and "米"
				String instructions = allStep.get(i).getInstructions();
				int xingindex = instructions.indexOf("行") + 1;
				int mindex = instructions.indexOf("米");
				String numStr = instructions.substring(xingindex, mindex);
				// For "步行200米" the indexes are 2 and 5, so "200" is parsed and added. Text between
				// them that is not a plain number makes parseInt throw.
				int num = Integer.parseInt(numStr, 10);
				walklength = walklength + num;
			}
		}
		// Drops the trailing "-"; with no bus or subway step, the name stays empty.
		tv_transfer_name.setText(next.isEmpty() ? next : next.substring(0, next.lastIndexOf("-")));
		// getDuration()/60 is integer division, so 1850 becomes 30. Dividing the distance by
		// 1000.0 keeps decimals, so 12345 becomes 12.345.
		tv_transfer_message.setText(node.getDuration() / 60 + "分钟|" + node.getDistance()
				/ 1000.0 + "公里|" + "步行" + walklength + "米");

		return convertView;
	}
	
}
