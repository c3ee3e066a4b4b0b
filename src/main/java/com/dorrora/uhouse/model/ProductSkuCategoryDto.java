/*
 * Holds one SKU category attached to a product through productUuid, with its key, several value
 * and detail strings, a sort position and a list of values. Accessors only read and write fields,
 * and nothing checks that the values list agrees with the single value strings.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class ProductSkuCategoryDto {
	private String uuid;
	private String productUuid;
	private String key;
	private String pvalue;
	private String evalue;
	private String tvalue;
	private String skucategorydetailPkeyvalue;
	private String skucategorydetailEkeyvalue;
	private String skucategorydetailTkeyvalue;
	/**
	 * sort is an Integer and stays null when unset, so ordering by it needs a null check before
	 * unboxing, or a NullPointerException follows.
	 */
	private Integer sort;
	private List<String> values;
	
	
	
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getProductUuid() {
		return productUuid;
	}
	public void setProductUuid(String productUuid) {
		this.productUuid = productUuid;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPvalue() {
		return pvalue;
	}
	public void setPvalue(String pvalue) {
		this.pvalue = pvalue;
	}
	public String getEvalue() {
		return evalue;
	}
	public void setEvalue(String evalue) {
		this.evalue = evalue;
	}
	public String getTvalue() {
		return tvalue;
	}
	public void setTvalue(String tvalue) {
		this.tvalue = tvalue;
	}
	public String getSkucategorydetailPkeyvalue() {
		return skucategorydetailPkeyvalue;
	}
	public void setSkucategorydetailPkeyvalue(String skucategorydetailPkeyvalue) {
		this.skucategorydetailPkeyvalue = skucategorydetailPkeyvalue;
	}
	public String getSkucategorydetailEkeyvalue() {
		return skucategorydetailEkeyvalue;
	}
	public void setSkucategorydetailEkeyvalue(String skucategorydetailEkeyvalue) {
		this.skucategorydetailEkeyvalue = skucategorydetailEkeyvalue;
	}
	public String getSkucategorydetailTkeyvalue() {
		return skucategorydetailTkeyvalue;
	}
	public void setSkucategorydetailTkeyvalue(String skucategorydetailTkeyvalue) {
		this.skucategorydetailTkeyvalue = skucategorydetailTkeyvalue;
	}
	public Integer getSort() {
		return sort;
	}
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	public List<String> getValues() {
		return values;
	}
	/**
	 * Stores the given list as passed, not copied. getValues returns that same list, or null until
	 * this setter has run, so changes the caller makes afterwards show through.
	 */
	public void setValues(List<String> values) {
		this.values = values;
	}
	
	
	
}
