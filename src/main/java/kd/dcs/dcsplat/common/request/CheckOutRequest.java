/*
 * Project-scoped request naming one metadata item by cloud, app, item number and metadata type, to
 * find out who has it checked out.
 */
package kd.dcs.dcsplat.common.request;

/**
 * 元数据签出信息
 */
public class CheckOutRequest extends RelateProject {

    /**
     * The tests read the holder's name from the inherited userName field of a CheckOutRequest, so
     * this type also carries the answer back.
     */
    private String checkOutCloudNumber;
    private String checkOutAppNumber;
    private String checkOutNumber;
    private String metadataType;

    public String getCheckOutCloudNumber() {
        return checkOutCloudNumber;
    }

    public void setCheckOutCloudNumber(String checkOutCloudNumber) {
        this.checkOutCloudNumber = checkOutCloudNumber;
    }

    public String getCheckOutAppNumber() {
        return checkOutAppNumber;
    }

    public void setCheckOutAppNumber(String checkOutAppNumber) {
        this.checkOutAppNumber = checkOutAppNumber;
    }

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
}
