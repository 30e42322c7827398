/*
 * Runs MainActivity under Robolectric and checks the list through its views: the row count,
 * labels, type icons, checkbox visibility, ticking that survives a relaunch, the details dialog,
 * recycled rows, the fallback icon and how parse errors are reported. Each test calls launch for a
 * fresh activity. The second test shows that preferences persist across launches within one test.
 */
package com.brabeto.afor.reorc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * setup drives the activity through create, start and resume, so the list lays out the child
	 * rows that getChildAt returns.
	 */
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	/**
	 * Compares icons by the drawable resource they were created from. The view must be an
	 * ImageView that holds a drawable.
	 */
	private static int iconOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
	
	private static CheckBox checkOf(View row) {
		return (CheckBox) row.findViewById(R.id.check);
	}
	
	@Test
	public void launchListsTrophiesWithTypeIconAndCheckbox() {
		ListView listView = launch().getListView();
		// The count equals the number of trophies parsed from the raw resource.
		assertEquals(8, listView.getAdapter().getCount());
		
		View row = listView.getChildAt(1);
		assertEquals("Collector", ((TextView) row.findViewById(R.id.label)).getText().toString());
		assertEquals(R.drawable.g10, iconOf(row.findViewById(R.id.image)));
		assertEquals(View.VISIBLE, checkOf(row).getVisibility());
		assertFalse(checkOf(row).isChecked());
		// ids 70 and 90 show no checkbox
		assertEquals(View.INVISIBLE, checkOf(listView.getAdapter().getView(6, null, listView)).getVisibility());
		assertEquals(View.INVISIBLE, checkOf(listView.getAdapter().getView(7, null, listView)).getVisibility());
	}
	
	@Test
	public void tickingSavesTheStateThatTheNextLaunchShows() {
		MainActivity activity = launch();
		checkOf(activity.getListView().getChildAt(1)).performClick();
		// The preference key is the trophy id as text, so the trophy in row 1 is stored under
		// "20".
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("20", false));
		
		// A second launch reads the same preferences, so the tick reappears there.
		CheckBox check = checkOf(launch().getListView().getChildAt(1));
		assertTrue(check.isChecked());
		check.performClick();
		// A default of true here proves that false was actually written, not merely absent.
		assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("20", true));
		assertFalse(checkOf(launch().getListView().getChildAt(1)).isChecked());
	}
	
	@Test
	public void tappingARowShowsItsDetailsUntilClosed() {
		// Tapping row 5 opens a dialog built from that trophy's name, type and description.
		launch().getListView().getChildAt(5).performClick();
		
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Explorer", shadowOf(dialog).getTitle().toString());
		assertEquals(R.drawable.dlc, iconOf(dialog.findViewById(R.id.dialogTrophyIcon)));
		assertEquals("Visit every island of the island pack.",
				((TextView) dialog.findViewById(R.id.dialogTrophyText)).getText().toString());
		dialog.findViewById(R.id.trophyDialogBtnClose).performClick();
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void recycledRowTicksTheTrophyItNowShows() {
		ListView listView = launch().getListView();
		// Row 0's view is passed as the view to reuse for position 1, so the click must act on the
		// trophy the view now shows.
		View recycled = listView.getAdapter().getView(1, listView.getAdapter().getView(0, null, listView), listView);
		checkOf(recycled).performClick();
		
		assertTrue(((Trophy) listView.getAdapter().getItem(1)).isSelected());
		assertFalse(((Trophy) listView.getAdapter().getItem(0)).isSelected());
	}
	
	@Test
	public void upperCaseTypeGetsItsIconAndUnknownTypeGetsG5s() {
		MainActivity activity = launch();
		// The type lookup ignores case, so "50GDLC" maps to g50dlc. A type with no matching
		// drawable falls back to g5.
		List<Trophy> trophies = Arrays.asList(new Trophy(1, "Upper", "50GDLC", "", false),
				new Trophy(2, "Unknown", "platinum", "", false));
		TrophyArrayAdapter adapter = new TrophyArrayAdapter(activity, trophies);
		
		assertEquals(R.drawable.g50dlc, iconOf(adapter.getView(0, null, activity.getListView()).findViewById(R.id.image)));
		assertEquals(R.drawable.g5, iconOf(adapter.getView(1, null, activity.getListView()).findViewById(R.id.image)));
	}
	
	@Test
	public void malformedDocumentIsReportedNotThrownAndLeavesTheListEmpty() {
		TrophyParser parser = new TrophyParser();
		parser.setContext(launch());
		PrintStream stderr = System.err;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		// stderr is swapped for a buffer so the printed exception can be inspected; the finally
		// block restores it even if parse throws.
		System.setErr(new PrintStream(report, true));
		try {
			// The input ends inside an open tag, so parsing fails before any trophy is added.
			parser.parse(new ByteArrayInputStream("<trophies><trophy id=\"1\"".getBytes()));
		} finally {
			System.setErr(stderr);
		}
		
		assertTrue(parser.getList().isEmpty());
		assertTrue(report.toString().contains("SAXParseException"));
	}
}
