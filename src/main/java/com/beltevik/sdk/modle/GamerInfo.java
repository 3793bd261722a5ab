/*
 * Carries five strings about a player, filled either by setters after the no-argument constructor
 * or all at once by the five-argument constructor.
 */
package com.beltevik.sdk.modle;

public class GamerInfo {
	private String gameService;
	private String userId;
	private String phoneModel;
	private String channel;
	private String roleName;
	
	
	/**
	 * Leaves every field null until its setter runs.
	 */
	public GamerInfo() {
	}
	public String getChannel() {
		return channel;
	}
	public String getGameService() {
		return gameService;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getUserId() {
		return userId;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setGameService(String gameService) {
		this.gameService = gameService;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Stores the arguments in the order given with no checks, so swapping two strings at a call
	 * site goes unnoticed.
	 */
	public GamerInfo(String gameService, String userId, String phoneModel,
			String channel, String roleName) {

		this.gameService = gameService;
		this.userId = userId;
		this.phoneModel = phoneModel;
		this.channel = channel;
		this.roleName = roleName;
	}

}
