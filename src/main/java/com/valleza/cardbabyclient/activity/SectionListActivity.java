/*
 * Sets the pinned-header list layout as its content and nothing more; neither listView nor
 * arrayAdapter is assigned in the code shown.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.SectionItem;
import com.valleza.cardbabyclient.sectionlistview.PinnedHeaderListView;

import java.util.List;

public class SectionListActivity extends Activity {
	private PinnedHeaderListView listView;

	public class StandardArrayAdapter extends ArrayAdapter<SectionItem> {
		/**
		 * Keeps its own reference to the same list passed to ArrayAdapter, so changes through
		 * either one are seen by both.
		 */
		final List<SectionItem> items;

		public StandardArrayAdapter(Context context, int textViewResourceId, List<SectionItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
	}

	private StandardArrayAdapter arrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section_list);
	}
}
