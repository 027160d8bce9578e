/*
 * Plain bean for one metadata check-out history entry: which item, of which metadata type, who
 * checked it out and when.
 */
package kd.dcs.dcsplat.common.model;

import java.util.Date;

/**
 * 元数据签出历史
 */
public class CheckOutHistory {

    private String checkOutNumber;
    private String metadataType;
    private String userName;
    /**
     * The setter keeps the very Date object passed in, so a later change to that object also shows
     * through the getter.
     */
    private Date checkOutTime;

    public String getCheckOutNumber() {
        return checkOutNumber;
    }

    public void setCheckOutNumber(String checkOutNumber) {
        this.checkOutNumber = checkOutNumber;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(Date checkOutTime) {
        this.checkOutTime = checkOutTime;
    }
}
