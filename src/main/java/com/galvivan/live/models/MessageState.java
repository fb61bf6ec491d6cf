/*
 * Plain holder for a message state record (message id, contact id, date string and an int state)
 * with no validation and no defaults beyond null and 0.
 */
package com.galvivan.live.models;

public class MessageState {
	
	private String contactId;
	private String date;
	private String messageId;
	private int state;
	
	public MessageState(){
	}
	
	/**
	 * Arguments come in the order messageId, contactId, date, state, which differs from the order
	 * the fields are declared.
	 */
	public MessageState(String messageId, String contactId, String date, int state) {
		this.messageId = messageId;
		this.contactId = contactId;
		this.date = date;
		this.state = state;
	}

	public String getContactId() {
		return contactId;
	}

	public String getDate() {
		return date;
	}

	public String getMessageId() {
		return this.messageId;
	}
	
	public int getState() {
		return this.state;
	}
	
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public void setState(int state) {
		this.state = state;
	}
}
