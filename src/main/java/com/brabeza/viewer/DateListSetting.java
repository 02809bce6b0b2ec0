/*
 * A setting that keeps a list of integers as one string value, converted by ListConverter. The
 * defaults are parsed once from defaultValue. If the stored value parses to an empty list, the
 * constructor writes the defaults back.
 */
package com.brabeza.viewer;

import java.util.ArrayList;

public class DateListSetting extends AbstractSetting {
	private ArrayList<Integer> values;
	private ArrayList<Integer> defaults;
	private ListConverter converter = new ListConverter();
	
	public DateListSetting(PairStore settings, String key, String defaultValue) {
		super(settings, key, defaultValue);
		defaults = converter.parse(defaultValue);
		values = converter.parse(getValue());
		
		if (values.size() == 0) {
			this.setValues(defaults);
		}
	}

	public ArrayList<Integer> getValues() {
		return values;
	}

	public void setValues(ArrayList<Integer> values) {
		// An empty list becomes the defaults while AbstractSetting.flowState is 0 and stays empty
		// otherwise. Every path then stores the formatted list through setValue.
		if(values.size() == 0)  {
			this.values = defaults;
			
			if (AbstractSetting.flowState != 0) {
				this.values = values;
			}
		} else {
			this.values = values;
		}
		
		this.setValue(converter.format(this.values));
	}

}
