/*
 * Holds stock figures for one SKU at one organisation, keyed by skuUuid and orgUuid, as three
 * separate Integer counts.
 */
package com.dorrora.uhouse.model;

public class ProductSkuInventoryDto {
	private String uuid;
	private String skuUuid;
	private String orgUuid;
	/**
	 * The three counts are independent. Nothing computes vendibilityStock from inventory or
	 * onPassage, and each stays null until set, so adding them up needs null checks first.
	 */
	private Integer inventory;
	private Integer vendibilityStock;
	private Integer onPassage;
	
	
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getSkuUuid() {
		return skuUuid;
	}
	public void setSkuUuid(String skuUuid) {
		this.skuUuid = skuUuid;
	}
	public String getOrgUuid() {
		return orgUuid;
	}
	public void setOrgUuid(String orgUuid) {
		this.orgUuid = orgUuid;
	}
	public Integer getInventory() {
		return inventory;
	}
	public void setInventory(Integer inventory) {
		this.inventory = inventory;
	}
	public Integer getVendibilityStock() {
		return vendibilityStock;
	}
	public void setVendibilityStock(Integer vendibilityStock) {
		this.vendibilityStock = vendibilityStock;
	}
	public Integer getOnPassage() {
		return onPassage;
	}
	public void setOnPassage(Integer onPassage) {
		this.onPassage = onPassage;
	}
	
}
