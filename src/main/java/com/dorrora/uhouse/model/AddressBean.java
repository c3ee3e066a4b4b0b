package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 收货地址 (organization logistic address). Sent as the JSON body of saveAddressInfo (uuid left
 * null) and updateAddressInfo; the same entity comes back from the address and order services,
 * so AddressListBean.DataEntity, DefaultAddress.DataEntity and
 * OrderInfoBean...OrganizationLogisticaddressDto extend it. Serializable because a listed address
 * is passed between screens as an Intent extra.
 */
public class AddressBean implements Serializable {

    private String uuid;
    /**
     * 收件人
     */
    private String receiver;
    private String receiverMobile;
    /**
     * 所在区域, shown as one line (province, city, district).
     */
    private String receiverAddress;
    /**
     * 详细地址
     */
    private String receiverDetailedAddress;
    /**
     * Region ids of the province, city and district, despite the "name" in the keys.
     */
    private String receiverprovincename;
    private String receivercityname;
    private String receiverexpareaname;
    /**
     * 0 = default address, 1 = not default.
     */
    private double sdefault;

    public AddressBean() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverDetailedAddress() {
        return receiverDetailedAddress;
    }

    public void setReceiverDetailedAddress(String receiverDetailedAddress) {
        this.receiverDetailedAddress = receiverDetailedAddress;
    }

    public String getReceiverprovincename() {
        return receiverprovincename;
    }

    public void setReceiverprovincename(String receiverprovincename) {
        this.receiverprovincename = receiverprovincename;
    }

    public String getReceivercityname() {
        return receivercityname;
    }

    public void setReceivercityname(String receivercityname) {
        this.receivercityname = receivercityname;
    }

    public String getReceiverexpareaname() {
        return receiverexpareaname;
    }

    public void setReceiverexpareaname(String receiverexpareaname) {
        this.receiverexpareaname = receiverexpareaname;
    }

    public double getSdefault() {
        return sdefault;
    }

    public void setSdefault(double sdefault) {
        this.sdefault = sdefault;
    }

    /**
     * Readable dump for the debug log.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{"
                + "uuid='" + uuid + '\''
                + ", receiver='" + receiver + '\''
                + ", receiverMobile='" + receiverMobile + '\''
                + ", receiverAddress='" + receiverAddress + '\''
                + ", receiverDetailedAddress='" + receiverDetailedAddress + '\''
                + ", receiverprovincename='" + receiverprovincename + '\''
                + ", receivercityname='" + receivercityname + '\''
                + ", receiverexpareaname='" + receiverexpareaname + '\''
                + ", sdefault=" + sdefault
                + '}';
    }
}
