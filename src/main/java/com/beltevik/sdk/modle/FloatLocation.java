/*
 * Stores an integer X/Y position, set directly, from an edge choice, or as a fraction of a pixel
 * size.
 */
package com.beltevik.sdk.modle;

import com.beltevik.sdk.enums.LocationType;

public class FloatLocation {
	public int X;
	public int Y;

	/**
	 * LEFT gives 0 and RIGHT gives pix; any other value, including null, also falls back to 0.
	 */
	public int getLocation(int pix, LocationType type) {
		if (LocationType.LEFT == type) {
			return 0;
		} else if (LocationType.RIGHT == type) {
			return pix;
		}

		return 0;
	}

	public int getX() {
		return X;
	}

	public int getY() {
		return Y;
	}

	public void setX(int x) {
		X = x;
	}

	public void setY(int y) {
		Y = y;
	}

	public void setX(int pix, LocationType type) {
		X = getLocation(pix, type);
	}

	public void setY(int pix, LocationType type) {
		Y = getLocation(pix, type);
	}

	/**
	 * Multiplies, then truncates toward zero, e.g. pix 1080 and rate 0.5 give 540; a null rate
	 * throws on unboxing.
	 */
	public void setX(int pix, Float rate) {
		X = (int) (pix * rate);
	}

	public void setY(int pix, Float rate) {
		Y = (int) (pix * rate);
	}

}
