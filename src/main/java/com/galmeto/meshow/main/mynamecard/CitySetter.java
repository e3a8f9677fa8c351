/*
 * Lets the user pick a city from a two-level list and returns the choice to the caller.
 * readCityData loads a GBK-encoded JSON array from an asset, and parseCities splits its entries
 * into top-level items (parent_id 0) and child lists keyed by parent id. onCreate creates both
 * collections before parsing, sorts the top level, and hands them to a CityListAdapter. Tapping a
 * child returns its RankedItem under the "cityId" extra with RESULT_OK and closes the screen.
 */
package com.galmeto.meshow.main.mynamecard;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.RankedItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySetter extends ExpandableListActivity {

	/**
	 * Top-level entries, those whose parent_id is 0, sorted in onCreate by RankedItem's natural
	 * ordering.
	 */
	private ArrayList<RankedItem> proviences;
	
	/**
	 * Child entries grouped by parent_id; a parent with no children has no key here.
	 */
	private HashMap<Integer, ArrayList<RankedItem>> citys;

	/**
	 * Requires proviences and citys to exist already. On a JSONException, entries parsed before it
	 * stay added and the rest are dropped; an empty input string throws at once, leaving both
	 * collections empty.
	 */
	private void parseCities() {
		String cities = readCityData();
		try {
			JSONArray citysJson = new JSONArray(cities);
			int len = citysJson.length();
			JSONObject cityJson;
			RankedItem city;
			for (int i = 0; i < len; i++) {
				cityJson = (JSONObject) citysJson.get(i);
				int city_id = cityJson.getInt("id");
				int parent_id = cityJson.getInt("parent_id");
				String city_name = cityJson.getString("name");
				city = new RankedItem(city_id, parent_id, city_name);
				// A list is created the first time a parent id is seen; for example {id 5, parent
				// 0} then {id 12, parent 5} gives proviences [5] and citys {5: [12]}.
				if (parent_id != 0) {
					if (citys.get(parent_id) == null) {
						citys.put(parent_id, new ArrayList<RankedItem>());
					}
					citys.get(parent_id).add(city);
				} else {
					proviences.add(city);
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole asset into a buffer sized by available() and decodes it as GBK; on any
	 * exception it returns whatever the builder holds, which is empty text.
	 */
	private String readCityData() {
		StringBuilder builder = new StringBuilder();
		try {
			InputStream is = getResources().getAssets().open("kktv/city.dat");
			int bufferSize = is.available();
			byte[] bs = new byte[bufferSize];
			is.read(bs);
			is.close();
			builder.append(new String(bs, "gbk"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		// The clicked row's tag is cast to RankedItem and returned whole; MyNameCardEdit reads it
		// back with getSerializableExtra("cityId").
		intent.putExtra("cityId", (RankedItem)v.getTag());
		setResult(RESULT_OK, intent);
		finish();
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}

	private  CityListAdapter  adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_city);

		TextView title = (TextView) findViewById(R.id.mainTitleTv);
		title.setText(R.string.item_title_city);
		ImageView back = (ImageView) findViewById(R.id.backIv);
		back.setImageResource(R.drawable.kk_arrow_left);
		back.setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.onlyRadarIv).setVisibility(View.INVISIBLE);
	
		proviences = new ArrayList<RankedItem>();
		citys = new HashMap<Integer, ArrayList<RankedItem>>();
		// Parsing must come before the sort and setData so the adapter receives the filled
		// collections.
		parseCities();

		Collections.sort(proviences);
		adapter = new CityListAdapter(this);
		adapter.setData(proviences, citys);
		setListAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter.clearData();
		}
		adapter = null;
		if(proviences != null){
			proviences.clear();
		}
		proviences = null;
		if(citys != null){
			citys.clear();
		}
		citys = null;
	}
	
}
