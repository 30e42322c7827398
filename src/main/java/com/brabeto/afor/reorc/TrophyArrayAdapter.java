/*
 * Binds Trophy objects to list rows and saves each row's checkbox state. getView inflates or
 * reuses a row, caches its views in a ViewHolder, and tags the checkbox with the Trophy it shows,
 * so the change listener knows which trophy to update. The listener stores the checked state in
 * the activity's private preferences, keyed by the trophy id as a string. TrophyParser reads keys
 * in the same format when it builds Trophy objects. Tapping a row opens a dialog with that
 * trophy's name, icon and description.
 */
package com.brabeto.afor.reorc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TrophyArrayAdapter extends ArrayAdapter<Trophy> {
	/**
	 * Kept as an Activity rather than a Context because getView needs its layout inflater and
	 * getPreferences.
	 */
	private final Activity context;
	private final List<Trophy> list;
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById; it is stored as the row
	 * view's tag.
	 */
	static class ViewHolder {	
		protected TextView text;
		protected CheckBox checkbox;
		protected ImageView image;
	}
	

	public TrophyArrayAdapter(Activity context, List<Trophy> list) {
		super(context, R.layout.trophylistitem, list);

		this.context = context;
		this.list = list;		
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A null view means there is no recycled row, so one is inflated and its listener attached
		// once; recycled rows keep that listener and only get a new checkbox tag.
		if(view == null) {
			final ViewHolder viewHolder;
			
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.trophylistitem, null);
			
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) view.findViewById(R.id.label);
			viewHolder.checkbox = (CheckBox) view.findViewById(R.id.check);
			viewHolder.image = (ImageView) view.findViewById(R.id.image);
			
			viewHolder.checkbox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Reads the Trophy from the tag rather than capturing position, because a
					// recycled row retags its checkbox with whichever trophy it now shows.
					Trophy element = (Trophy) viewHolder.checkbox.getTag();
					element.setSelected(buttonView.isChecked());
					
					// get settings
					SharedPreferences settingsActivity = context.getPreferences(Context.MODE_PRIVATE);
					// initialize the settings editor 
					SharedPreferences.Editor prefEditor = settingsActivity.edit();
					
					// Key is the id as a string, e.g. id 12 becomes "12"; both true and false are
					// written, so the key exists after any toggle.
					int trophyId = element.getId();			
					if (isChecked == true) {
			   			prefEditor.putBoolean("" + trophyId, true);
					}
					else {
						prefEditor.putBoolean("" + trophyId, false);
					}
					prefEditor.commit();
				}
			});
			
			view.setTag(viewHolder);
			viewHolder.checkbox.setTag(list.get(position));
		} else {
			((ViewHolder) view.getTag()).checkbox.setTag(list.get(position));
		}
		
		Context mContext = parent.getContext();
		// A dialog is built on every bind, and the row's click listener captures this one.
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(true);
		Button button = (Button) dialog.findViewById(R.id.trophyDialogBtnClose);
		button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();						
			}
		});
		
		final int trophyIndex = position;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog contents are filled on each click from the trophy at this bind's
				// position.
				dialog.setTitle(list.get(trophyIndex).getName());
				ImageView image = (ImageView) dialog.findViewById(R.id.dialogTrophyIcon);
				image.setImageResource(getTrophyTypeResourceID(list.get(trophyIndex).getType().toLowerCase()));
				TextView text = (TextView) dialog.findViewById(R.id.dialogTrophyText);
				text.setText(list.get(trophyIndex).getDescription());
				dialog.show();
			}
		});
		
		ViewHolder holder = (ViewHolder) view.getTag ();
		holder.text.setText(list.get(position).getName());
		// setChecked can trigger the listener, which rewrites the preference with the trophy's own
		// selected value.
		holder.checkbox.setChecked(list.get(position).isSelected());
		holder.image.setImageResource(getTrophyTypeResourceID(list.get(position).getType().toLowerCase()));
		
		// Rows for ids 70 and 90 hide their checkbox; INVISIBLE rather than GONE keeps its space
		// in the layout.
		if (list.get(position).getId() == 70 || list.get(position).getId() == 90) {
			holder.checkbox.setVisibility(View.INVISIBLE);
		}
		else {
			// Needed because a recycled row may come from a trophy whose checkbox was hidden.
			holder.checkbox.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	// Map the trophy type to the resource id of the corresponding image file; unknown types fall back to the 5g image
	private int getTrophyTypeResourceID(String trophyType) {
		int resourceId = R.drawable.g5;
		
		// Callers lowercase the type, so "30G" arrives as "30g" and maps to g30; matching "5g"
		// only repeats the default.
		if(trophyType.equals("5g")) {
			resourceId = R.drawable.g5;
		}
		else if(trophyType.equals("10g")) {
			resourceId = R.drawable.g10;
		}
		else if(trophyType.equals("15g")) {
			resourceId = R.drawable.g15;
		}
		else if(trophyType.equals("20g")) {
			resourceId = R.drawable.g20;
		}
		else if(trophyType.equals("25g")) {
			resourceId = R.drawable.g25;
		}
		else if(trophyType.equals("30g")) {
			resourceId = R.drawable.g30;
		}
		else if(trophyType.equals("35g")) {
			resourceId = R.drawable.g35;
		}
		else if(trophyType.equals("40g")) {
			resourceId = R.drawable.g40;
		}
		else if(trophyType.equals("45g")) {
			resourceId = R.drawable.g45;
		}
		else if(trophyType.equals("50g")) {
			resourceId = R.drawable.g50;
		}
		else if(trophyType.equals("100g")) {
			resourceId = R.drawable.g100;
		}
		else if(trophyType.equals("5gdlc")) {
			resourceId = R.drawable.g5dlc;
		}
		else if(trophyType.equals("10gdlc")) {
			resourceId = R.drawable.g10dlc;
		}
		else if(trophyType.equals("15gdlc")) {
			resourceId = R.drawable.g15dlc;
		}
		else if(trophyType.equals("20gdlc")) {
			resourceId = R.drawable.g20dlc;
		}
		else if(trophyType.equals("25gdlc")) {
			resourceId = R.drawable.g25dlc;
		}
		else if(trophyType.equals("30gdlc")) {
			resourceId = R.drawable.g30dlc;
		}
		else if(trophyType.equals("35gdlc")) {
			resourceId = R.drawable.g35dlc;
		}
		else if(trophyType.equals("50gdlc")) {
			resourceId = R.drawable.g50dlc;
		}
		else if(trophyType.equals("dlc")) {
			resourceId = R.drawable.dlc;
		}
		
		return resourceId;
	}
}
