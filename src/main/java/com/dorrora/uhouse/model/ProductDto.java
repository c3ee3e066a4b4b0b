/*
 * Carries one product's own fields plus the related records a caller attaches to it, both as
 * single objects and as lists. Every accessor only reads or assigns its field, so nothing here is
 * computed, checked or defaulted, and the code that fills the object decides which parts are
 * present. A ProductSkuDto may hold a ProductDto that in turn lists that SKU.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class ProductDto {
	private String uuid;
	private String code;
	private String pname;
	private String ename;
	private String tname;
	private String promotiondescribe;
	/**
	 * source and sourceUuid are set independently, and nothing here requires both to be present
	 * together.
	 */
	private String source;
	private String sourceUuid;
	private String brandcode;
	private String packing;
	private String unitcode;
	private String status;
	/**
	 * sort is an Integer and stays null until set, so comparing or unboxing it needs a null check
	 * first.
	 */
	private Integer sort;
	private String createuser;
	/**
	 * Date values are Long wrappers and stay null when never set, so unboxing a null one into a
	 * long throws NullPointerException.
	 */
	private Long createdate;
	private String lastuser;
	private Long lastdate;
	/**
	 * putawaydate and delistdate are stored as given, and nothing here checks that one comes
	 * before the other.
	 */
	private Long putawaydate;
	private Long delistdate;
	/**
	 * The three category key-value strings are independent fields, with no link kept between them.
	 */
	private String pcategorykeyvalue;
	private String ecategorykeyvalue;
	/**
	 * The accessors follow this field's spelling, and bean property names come from the accessor
	 * names, so the getter, setter and field must be renamed together.
	 */
	private String tcategrorykeyvalue;
	private String memo;
	
	private String systemflag; //系统标记
	
	/**
	 * unitInfo sits beside unitcode, and setting one does not update the other, so the two can
	 * disagree.
	 */
	private DictionaryDto unitInfo;
	/**
	 * The relation lists and productDetails are null until their setters run, not empty, so loops
	 * over them need a null check.
	 */
	private List<GroupsRelationProductsDto> groupsRelationProductsList; 
	private List<ProductParamDto> productParamList;
	private ProductDetailsDto productDetails;
	private List<ProductMediaDto> productMediaList;
	private List<ProductSkuCategoryDto> productSkuCategoryList;
	private List<ProductSkuDto> productSkuList;
	private List<ProductEvaluateCountDto> productEvaluateCountList;//商品评价总统计
	/**
	 * vendibilityStock, maxPrice, minPrice and sale are plain holders. Nothing here derives them
	 * from productSkuList or its inventory and price entries, and nothing enforces that minPrice
	 * is at most maxPrice, so keeping them consistent with the SKU data rests on whoever sets
	 * them.
	 */
	private Integer vendibilityStock;//可卖库存
	private Long maxPrice;//商品最高价
	private Long minPrice;//商品最低价
	private Integer sale;//商品销量
	
	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getPromotiondescribe() {
		return promotiondescribe;
	}

	public void setPromotiondescribe(String promotiondescribe) {
		this.promotiondescribe = promotiondescribe;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceUuid() {
		return sourceUuid;
	}

	public void setSourceUuid(String sourceUuid) {
		this.sourceUuid = sourceUuid;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}

	public String getPacking() {
		return packing;
	}

	public void setPacking(String packing) {
		this.packing = packing;
	}

	public String getUnitcode() {
		return unitcode;
	}

	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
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

	public Long getPutawaydate() {
		return putawaydate;
	}

	public void setPutawaydate(Long putawaydate) {
		this.putawaydate = putawaydate;
	}

	public Long getDelistdate() {
		return delistdate;
	}

	public void setDelistdate(Long delistdate) {
		this.delistdate = delistdate;
	}

	public String getPcategorykeyvalue() {
		return pcategorykeyvalue;
	}

	public void setPcategorykeyvalue(String pcategorykeyvalue) {
		this.pcategorykeyvalue = pcategorykeyvalue;
	}

	public String getEcategorykeyvalue() {
		return ecategorykeyvalue;
	}

	public void setEcategorykeyvalue(String ecategorykeyvalue) {
		this.ecategorykeyvalue = ecategorykeyvalue;
	}

	public String getTcategrorykeyvalue() {
		return tcategrorykeyvalue;
	}

	public void setTcategrorykeyvalue(String tcategrorykeyvalue) {
		this.tcategrorykeyvalue = tcategrorykeyvalue;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getSystemflag() {
		return systemflag;
	}

	public void setSystemflag(String systemflag) {
		this.systemflag = systemflag;
	}

	public DictionaryDto getUnitInfo() {
		return unitInfo;
	}

	public void setUnitInfo(DictionaryDto unitInfo) {
		this.unitInfo = unitInfo;
	}
	
	public List<GroupsRelationProductsDto> getGroupsRelationProductsList() {
		return groupsRelationProductsList;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later additions or removals through
	 * that list show up in getGroupsRelationProductsList. The other list setters behave the same
	 * way.
	 */
	public void setGroupsRelationProductsList(List<GroupsRelationProductsDto> groupsRelationProductsList) {
		this.groupsRelationProductsList = groupsRelationProductsList;
	}
	
	public List<ProductParamDto> getProductParamList() {
		return productParamList;
	}

	public void setProductParamList(List<ProductParamDto> productParamList) {
		this.productParamList = productParamList;
	}

	public ProductDetailsDto getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(ProductDetailsDto productDetails) {
		this.productDetails = productDetails;
	}

	public List<ProductMediaDto> getProductMediaList() {
		return productMediaList;
	}

	public void setProductMediaList(List<ProductMediaDto> productMediaList) {
		this.productMediaList = productMediaList;
	}
	
	public List<ProductSkuCategoryDto> getProductSkuCategoryList() {
		return productSkuCategoryList;
	}

	public void setProductSkuCategoryList(List<ProductSkuCategoryDto> productSkuCategoryList) {
		this.productSkuCategoryList = productSkuCategoryList;
	}

	public List<ProductSkuDto> getProductSkuList() {
		return productSkuList;
	}

	/**
	 * Assigning SKUs does not set each SKU's productDto back to this object. If both directions
	 * are linked, the objects reference each other, and code that walks the graph recursively must
	 * stop at that cycle.
	 */
	public void setProductSkuList(List<ProductSkuDto> productSkuList) {
		this.productSkuList = productSkuList;
	}

	public List<ProductEvaluateCountDto> getProductEvaluateCountList() {
		return productEvaluateCountList;
	}

	public void setProductEvaluateCountList(List<ProductEvaluateCountDto> productEvaluateCountList) {
		this.productEvaluateCountList = productEvaluateCountList;
	}
	
	public Integer getVendibilityStock() {
		return vendibilityStock;
	}

	public void setVendibilityStock(Integer vendibilityStock) {
		this.vendibilityStock = vendibilityStock;
	}

	public Long getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Long maxPrice) {
		this.maxPrice = maxPrice;
	}

	public Long getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Long minPrice) {
		this.minPrice = minPrice;
	}

	public Integer getSale() {
		return sale;
	}

	public void setSale(Integer sale) {
		this.sale = sale;
	}
	
}
