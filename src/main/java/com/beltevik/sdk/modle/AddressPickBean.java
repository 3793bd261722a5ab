/*
 * A province and its cities, bound from assets/province.json; the picker shows the name.
 */
package com.beltevik.sdk.modle;

import java.util.List;

public class AddressPickBean {
	private String name;
	private List<String> city;

	public AddressPickBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getCity() {
		return city;
	}

	public void setCity(List<String> city) {
		this.city = city;
	}

	public String getPickerViewText() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
