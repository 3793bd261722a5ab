/*
 * Holds a set of integer switches. Each switch is read and written through a plain getter and
 * setter with no checks, so any int value is kept exactly as given.
 */
package com.beltevik.sdk.modle;

public class CommonConfig {
	
	
	/**
	 * guest_register and guest_login start at 1 and every other switch starts at 0, so a freshly
	 * built instance reports those two as set until a setter overwrites them.
	 */
	private int guest_register = 1;
	private int guest_login = 1;
	private int guest_upgrade = 0;
	private int guest_upgrade_day = 0;
	private int guest_pay = 0;
	private int reg = 0;
	private int email_register = 0;
	private int email_upgrade = 0;
	/**
	 * Public with no accessor, so callers read and write it directly; like the other switches, it
	 * starts at 0.
	 */
	public int  need_bind_phone = 0;
	public CommonConfig() {

	}

	public int getEmail_register() {
		return email_register;
	}

	public int getEmail_upgrade() {
		return email_upgrade;
	}

	public int getGuest_login() {
		return guest_login;
	}
	

	public int getGuest_pay() {
		return guest_pay;
	}

	public int getGuest_register() {
		return guest_register;
	}

	public int getGuest_upgrade() {
		return guest_upgrade;
	}

	public int getGuest_upgrade_day() {
		return guest_upgrade_day;
	}

	public int getReg() {
		return reg;
	}

	public void setEmail_register(int email_register) {
		this.email_register = email_register;
	}

	public void setEmail_upgrade(int email_upgrade) {
		this.email_upgrade = email_upgrade;
	}

	public void setGuest_login(int guest_login) {
		this.guest_login = guest_login;
	}

	public void setGuest_pay(int guest_pay) {
		this.guest_pay = guest_pay;
	}

	public void setGuest_register(int guest_register) {
		this.guest_register = guest_register;
	}

	public void setGuest_upgrade(int guest_upgrade) {
		this.guest_upgrade = guest_upgrade;
	}

	public void setGuest_upgrade_day(int guest_upgrade_day) {
		this.guest_upgrade_day = guest_upgrade_day;
	}

	public void setReg(int reg) {
		this.reg = reg;
	}
	
	
	
	

}
