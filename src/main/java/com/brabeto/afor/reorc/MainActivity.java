package com.brabeto.afor.reorc;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * Lists the trophies of res/raw/trophies.xml; the parser and the adapter share this activity's
 * preferences.
 */
public class MainActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TrophyParser parser = new TrophyParser();
		// The context is set before parse because the parser shares this activity's preferences.
		parser.setContext(this);
		parser.parse(getResources().openRawResource(R.raw.trophies));
		setListAdapter(new TrophyArrayAdapter(this, parser.getList()));
	}
}
