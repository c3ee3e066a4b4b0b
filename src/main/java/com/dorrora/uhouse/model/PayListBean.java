package com.dorrora.uhouse.model;

/**
 * One payment method row of PayListActivity (built locally, not parsed). payType is 100 Alipay,
 * 101 WeChat, 102 offline; icon is a drawable resource id.
 */
public class PayListBean {

    private String title;
    private String des;
    private int icon;
    private int payType;
    /**
     * Whether the row is the selected method; accessors are isSel() and setSel().
     */
    private boolean isSel;

    public PayListBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
