/*
 * Parses a numeric string and prints it with no decimals, so "20.0" becomes "20". A string that is
 * not a number makes parseDouble throw NumberFormatException.
 */
package com.galvovex.fontcreator.commview.xclchart;

import java.text.DecimalFormat;

import org.a.b.d;

class DecimalLabelFormatter  implements d {

	final RadarChart01View view;
	
	DecimalLabelFormatter(RadarChart01View view){
		this.view = view;
	}
	
	@Override
	public String a(String value) {
		DecimalFormat df1 = null;
		Double dv = Double.parseDouble(value);
		if (df1 == null)
			df1 = new DecimalFormat("#0");
		return df1.format(dv).toString();
	}
	
}
