/*
 * Holds one record made of an id, a finish time, a consume amount, a user name, text, a body, an
 * edit type and a status flag. It has only getters, so every field is fixed at construction, and
 * equality and hashing both use all eight fields.
 */
package com.solberix.common.honeypot;

import com.fr.stable.AssistUtils;

public class ConsumeItem {
	private String id;
	/**
	 * Boxed Long, unlike consume, so it can be null.
	 */
	private Long finishTime;
	private long consume;
	private String userName;
	private String text;
	private String body;
	private int editType;
	private boolean status;

	public ConsumeItem(String id, Long finishTime, long consume, String userName, String text, String body, int editType, boolean status) {
		this.id = id;
		this.finishTime = finishTime;
		this.consume = consume;
		this.userName = userName;
		this.text = text;
		this.body = body;
		this.editType = editType;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public Long getFinishTime() {
		return finishTime;
	}

	public long getConsume() {
		return consume;
	}

	public String getUserName() {
		return userName;
	}

	public String getText() {
		return text;
	}

	public int getEditType() {
		return editType;
	}

	public boolean isStatus() {
		return status;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Uses the exact runtime class rather than instanceof, so an instance of a subclass is never
	 * equal to a plain ConsumeItem.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ConsumeItem that = (ConsumeItem) o;
		return AssistUtils.equals(consume, that.consume) &&
			AssistUtils.equals(editType, that.editType) &&
			AssistUtils.equals(id, that.id) &&
			AssistUtils.equals(finishTime, that.finishTime) &&
			AssistUtils.equals(userName, that.userName) &&
			AssistUtils.equals(text, that.text) &&
			AssistUtils.equals(status, that.status) &&
			AssistUtils.equals(body, that.body);
	}

	/**
	 * Hashes the same eight fields that equals compares, so equal items always produce the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		return AssistUtils.hashCode(id, finishTime, consume, userName, text, editType, status, body);
	}


}
