/*
 * Holds a notification sound's category, name and URI string, along with string constants such as
 * NEW_MESSAGES.
 */
package com.galvivan.live.models;

public class NotificationSound {
	
	private String category;
	private String name;
	private String uriString;
	
	/**
	 * category is a free String; nothing in this class restricts it to these constant values.
	 */
	public static final String NEW_MESSAGES         = "new messages";
	public static final String GROUP_MESSAGES       = "group messages";
	public static final String NEW_ACTIVITIES  = "new activities";
	public static final String IN_APP_NOTIFICATIONS = "in app notifications";
	public static final String CALL_REQUESTS = "call requests";
	public static final String JOIN_REQUESTS = "join requests";
	
	public NotificationSound(){
		
	}
	
	public String getCategory() {
		return this.category;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getUriString() {
		return this.uriString;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	
	public void setUriString(String uriString) {
		this.uriString = uriString;
	}

}
