/*
 * Holds the seven text fields of one offline transfer payment as mutable properties that a JSON
 * mapper fills or reads by name. Every field is a String that starts null, and nothing here checks
 * format, so an amount like "12345.0" and the method code pass through exactly as the caller set
 * them; toString joins all seven values for the debug log.
 */
package com.dorrora.uhouse.model;

/**
 * JSON body of offlinePayment and againOfflinePayment: an offline bank-transfer payment with the
 * uploaded transfer voucher.
 */
public class OfflinePayBean {

    /**
     * Ties the payment to one sale; the setter does not check that it is non-empty.
     */
    private String saleUuid;
    /**
     * URL of the uploaded transfer voucher image.
     */
    private String transfervouch;
    /**
     * receiveAccount, receiveName and receiveOpeningBank together describe the receiving bank
     * account, but they are independent strings and nothing keeps them consistent.
     */
    private String receiveAccount;
    private String receiveName;
    private String receiveOpeningBank;
    /**
     * Amount in cents, as text (e.g. "12345.0").
     */
    private String totalMoney;
    /**
     * Payment method code; "8300" is offline transfer.
     */
    private String payMethod;

    /**
     * The only constructor, so a reflective mapper can build an empty bean and then set fields;
     * every field stays null until set.
     */
    public OfflinePayBean() {
    }

    public String getSaleUuid() {
        return saleUuid;
    }

    public void setSaleUuid(String saleUuid) {
        this.saleUuid = saleUuid;
    }

    public String getTransfervouch() {
        return transfervouch;
    }

    public void setTransfervouch(String transfervouch) {
        this.transfervouch = transfervouch;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveOpeningBank() {
        return receiveOpeningBank;
    }

    public void setReceiveOpeningBank(String receiveOpeningBank) {
        this.receiveOpeningBank = receiveOpeningBank;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Readable dump for the debug log.
     */
    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so an unset account shows as
        // receiveAccount='null' and cannot be told apart from that literal word.
        return "OfflinePayBean{"
                + "saleUuid='" + saleUuid + '\''
                + ", transfervouch='" + transfervouch + '\''
                + ", receiveAccount='" + receiveAccount + '\''
                + ", receiveName='" + receiveName + '\''
                + ", receiveOpeningBank='" + receiveOpeningBank + '\''
                + ", totalMoney='" + totalMoney + '\''
                + ", payMethod='" + payMethod + '\''
                + '}';
    }
}
