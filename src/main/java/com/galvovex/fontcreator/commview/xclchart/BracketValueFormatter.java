/*
 * Formats a Double as a whole number inside square brackets, so 3.6 becomes "[4]", using the
 * DecimalFormat pattern "#0".
 */
package com.galvovex.fontcreator.commview.xclchart;

import java.text.DecimalFormat;

class BracketValueFormatter implements org.a.b.c {

	final RadarChart01View view;
	
	BracketValueFormatter(RadarChart01View view){
		this.view = view;
	}
	
	@Override
	public String a(Double value) {
		DecimalFormat df1 = null;
		if (df1 == null)
			df1 = new DecimalFormat("#0");

		return "[" + df1.format(value).toString() + "]";
	}

}
