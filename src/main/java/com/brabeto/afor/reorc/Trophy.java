/*
 * Holds one trophy whose id, name, type and description are fixed by the constructor; selected is
 * the only state that can change afterwards, through setSelected.
 */
package com.brabeto.afor.reorc;

/**
 * One trophy of the list; selected tells whether it is marked as earned.
 */
public class Trophy {
	private final int id;
	private final String name;
	private final String type;
	private final String description;
	/**
	 * This is the only mutable field; the tests read it back through isSelected after a checkbox
	 * click.
	 */
	private boolean selected;
	
	public Trophy(int id, String name, String type, String description, boolean selected) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.description = description;
		this.selected = selected;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public String getDescription() {
		return description;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
