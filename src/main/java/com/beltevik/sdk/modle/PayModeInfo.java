/*
 * Describes one payment option by index, display name and icon value.
 */
package com.beltevik.sdk.modle;

import com.beltevik.sdk.language.TextInfo;

public class PayModeInfo {
	private int payModeIndex = 0;
	private String payModeName = "";
	private Integer payModeIcon = 0;
	

	/**
	 * Appends TextInfo.Text_Payment to the name here, but setPayModeName stores its argument
	 * unchanged, so the two paths can give different names for the same input.
	 */
	public PayModeInfo(int payModeIndex, String payModeName,
				Integer payModeIcon ,boolean isDefaultCard) {
		this.payModeIndex = payModeIndex;
		this.payModeName = payModeName + TextInfo.Text_Payment;
		this.payModeIcon = payModeIcon;
	}

	public Integer getPayModeIcon() {
		return payModeIcon;
	}

	public int getPayModeIndex() {
		return payModeIndex;
	}

	public String getPayModeName() {
		return payModeName;
	}

	public void setPayModeIcon(Integer payModeIcon) {
		this.payModeIcon = payModeIcon;
	}

	public void setPayModeIndex(int payModeIndex) {
		this.payModeIndex = payModeIndex;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}
}
