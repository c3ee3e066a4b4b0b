package com.dorrora.uhouse.model;

/**
 * Body of the cart incrOrDecr request: uuid is the cart entry (CarInfo.uuid), quantity the
 * change to apply (+n to add, -n to remove), not the new total.
 */
public class UpdateShoppingCarDto {
    private String uuid;
    private int quantity;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
