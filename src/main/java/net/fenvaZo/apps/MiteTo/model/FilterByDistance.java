/*
 * Distance filter choices: each constant parses its string once at load, D1 giving 500, while ALL
 * becomes Integer.MAX_VALUE.
 */
package net.fenvaZo.apps.MiteTo.model;

public enum FilterByDistance {
	ALL("ALL"),
	D1("500"),
	D2("1500"),
	D3("2000");
	
	private int mDistance = 0;
	
	FilterByDistance (String value) {
		if (value.equalsIgnoreCase("ALL"))
			mDistance = Integer.MAX_VALUE;
		else {
			try {
				mDistance = Integer.parseInt(value);
			} catch (NumberFormatException ex) {
				mDistance = Integer.MAX_VALUE;
			}
		}		
	}
	
	public int getDistance () {
		return mDistance;
	}
}
