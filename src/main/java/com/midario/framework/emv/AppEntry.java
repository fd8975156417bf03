package com.midario.framework.emv;

/**
 * One application from the PSE/PPSE directory (tag 61): AID, label, priority and, once selected,
 * its PDOL. pdol is never null: an application without 9F38 has an empty list.
 */
class AppEntry {
	final EmvProcessor owner;
	private String aid;
	private String label;
	private int priority;
	DataObjectList pdol;

	AppEntry(EmvProcessor owner) {
		this.owner = owner;
		this.pdol = new DataObjectList(owner, new byte[0]);
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
