/*
 * Holds a sales-volume count for one SKU at one organisation, matched by skuUuid and orgUuid.
 * salevalume is an Integer, so it is null until set rather than zero.
 */
package com.dorrora.uhouse.model;

public class ProductSkuSaleValumeDto {
	private String skuUuid;
	private String orgUuid;
	private Integer salevalume;
	
	
	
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
	public Integer getSalevalume() {
		return salevalume;
	}
	public void setSalevalume(Integer salevalume) {
		this.salevalume = salevalume;
	}
	
	
}
