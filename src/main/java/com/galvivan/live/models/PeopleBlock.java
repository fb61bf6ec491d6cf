/*
 * Groups three PeopleRow references (upper, middle and lower) into one block; each starts null and
 * is set independently through its setter with no checks.
 */
package com.galvivan.live.models;

public class PeopleBlock {

	private PeopleRow upperRow;
	private PeopleRow middleRow;
	private PeopleRow lowerRow;
	
	public PeopleBlock(){}

	public PeopleRow getLowerRow() {
		return lowerRow;
	}

	public PeopleRow getMiddleRow() {
		return middleRow;
	}

	public PeopleRow getUpperRow() {
		return upperRow;
	}

	public void setLowerRow(PeopleRow lowerRow) {
		this.lowerRow = lowerRow;
	}

	public void setMiddleRow(PeopleRow middleRow) {
		this.middleRow = middleRow;
	}

	public void setUpperRow(PeopleRow upperRow) {
		this.upperRow = upperRow;
	}
	
}
