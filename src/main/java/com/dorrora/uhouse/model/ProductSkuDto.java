/*
 * Describes one SKU of a product, tied to it by productUuid and optionally by a held ProductDto,
 * along with per-SKU inventory, sales-volume and price lists, a promotion extension, a count and a
 * selection flag. It implements Serializable for Java serialization. Every accessor just reads or
 * writes a field, so no state is derived here and the filling code decides what is set.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

public class ProductSkuDto implements Serializable{
	private String uuid;
	private String productUuid;
	private String barcode;
	private String status;
	private String createuser;
	private Long createdate;
	private String keyvalue;
	private String lastuser;
	private Long lastdate;
	private String packing;
	/**
	 * These are two independent path strings, and neither getter falls back to the other when one
	 * is null.
	 */
	private String mediapathpc;
	private String mediapathapp;
	private String skuName;
	private String shortName;
	/**
	 * num is a primitive int, so it starts at 0 and can never be null, unlike the wrapper-typed
	 * fields. A reader cannot tell an unset count from an explicit zero.
	 */
	private int num;
	
	/**
	 * productDto and productUuid are separate fields, and setting one neither fills nor checks the
	 * other, so nothing here keeps them pointing at the same product.
	 */
	private ProductDto productDto;
	/**
	 * These lists stay null until set and are stored by reference. Inventory and sales-volume
	 * entries carry their own skuUuid, which nothing here checks against this SKU's uuid.
	 */
	private List<ProductSkuInventoryDto> productSkuInventoryList;
	private List<ProductSkuSaleValumeDto> productSkuSaleValumeList;
	private List<ProductSkuPriceDto> productSkuPriceList;
	
	
	private PromotionsExtDto promotionsExtDto;
	
	/**
	 * isSel is a primitive boolean, so it defaults to false rather than null.
	 */
	private boolean isSel;
	
	
	
	
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public PromotionsExtDto getPromotionsExtDto() {
		return promotionsExtDto;
	}
	public void setPromotionsExtDto(PromotionsExtDto promotionsExtDto) {
		this.promotionsExtDto = promotionsExtDto;
	}
	
	
	/**
	 * With the accessor pair isSel() and setSel(), JavaBeans introspection reports this property
	 * as sel, not isSel, so name-based mapping sees sel.
	 */
	public boolean isSel() {
		return isSel;
	}
	public void setSel(boolean isSel) {
		this.isSel = isSel;
	}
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
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreateuser() {
		return createuser;
	}
	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}
	public Long getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Long createdate) {
		this.createdate = createdate;
	}
	public String getKeyvalue() {
		return keyvalue;
	}
	public void setKeyvalue(String keyvalue) {
		this.keyvalue = keyvalue;
	}
	public String getLastuser() {
		return lastuser;
	}
	public void setLastuser(String lastuser) {
		this.lastuser = lastuser;
	}
	public Long getLastdate() {
		return lastdate;
	}
	public void setLastdate(Long lastdate) {
		this.lastdate = lastdate;
	}
	public String getPacking() {
		return packing;
	}
	public void setPacking(String packing) {
		this.packing = packing;
	}
	public String getMediapathpc() {
		return mediapathpc;
	}
	public void setMediapathpc(String mediapathpc) {
		this.mediapathpc = mediapathpc;
	}
	public String getMediapathapp() {
		return mediapathapp;
	}
	public void setMediapathapp(String mediapathapp) {
		this.mediapathapp = mediapathapp;
	}
	public String getSkuName() {
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public ProductDto getProductDto() {
		return productDto;
	}
	public void setProductDto(ProductDto productDto) {
		this.productDto = productDto;
	}
	public List<ProductSkuInventoryDto> getProductSkuInventoryList() {
		return productSkuInventoryList;
	}
	public void setProductSkuInventoryList(List<ProductSkuInventoryDto> productSkuInventoryList) {
		this.productSkuInventoryList = productSkuInventoryList;
	}
	public List<ProductSkuSaleValumeDto> getProductSkuSaleValumeList() {
		return productSkuSaleValumeList;
	}
	public void setProductSkuSaleValumeList(List<ProductSkuSaleValumeDto> productSkuSaleValumeList) {
		this.productSkuSaleValumeList = productSkuSaleValumeList;
	}
	public List<ProductSkuPriceDto> getProductSkuPriceList() {
		return productSkuPriceList;
	}
	public void setProductSkuPriceList(List<ProductSkuPriceDto> productSkuPriceList) {
		this.productSkuPriceList = productSkuPriceList;
	}
}
