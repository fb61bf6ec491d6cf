/*
 * Holds one row of up to eleven User references in fixed, individually named slots, plus a header
 * flag. It has plain getters and setters and no other logic. Nothing here counts, orders or
 * validates the slots, so any of them may be null and callers decide which are filled.
 */
package com.galvivan.live.models;

public class PeopleRow {
    /**
     * Each slot starts null and stays so until its setter runs. Setters store the given reference
     * as is, so a User changed elsewhere is changed here too.
     */
    private User cell0;
    private User cell1;
    private User cell2;
    private User cell3;
    private User cell4;
    private User cell5;
    private User cell6;
    private User cell7;
    private User cell8;
    private User cell9;
    private User cell10;
    /**
     * Defaults to false, so a new row reports its header as not hidden until setHideHeader(true)
     * is called.
     */
    private boolean hideHeader;

    public User getCell0() {
        return cell0;
    }

    public User getCell1() {
        return cell1;
    }

    public User getCell10() {
        return cell10;
    }

    public User getCell2() {
        return cell2;
    }

    public User getCell3() {
        return cell3;
    }

    public User getCell4() {
        return cell4;
    }

    public User getCell5() {
        return cell5;
    }

    public User getCell6() {
        return cell6;
    }

    public User getCell7() {
        return cell7;
    }

    public User getCell8() {
        return cell8;
    }

    public User getCell9() {
        return cell9;
    }

    public boolean isHideHeader() {
        return hideHeader;
    }

    public void setCell0(User cell0) {
        this.cell0 = cell0;
    }

    public void setCell1(User cell1) {
        this.cell1 = cell1;
    }

    public void setCell10(User cell10) {
        this.cell10 = cell10;
    }

    public void setCell2(User cell2) {
        this.cell2 = cell2;
    }

    public void setCell3(User cell3) {
        this.cell3 = cell3;
    }

    public void setCell4(User cell4) {
        this.cell4 = cell4;
    }

    public void setCell5(User cell5) {
        this.cell5 = cell5;
    }

    public void setCell6(User cell6) {
        this.cell6 = cell6;
    }

    public void setCell7(User cell7) {
        this.cell7 = cell7;
    }

    public void setCell8(User cell8) {
        this.cell8 = cell8;
    }

    public void setCell9(User cell9) {
        this.cell9 = cell9;
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }
}
