/*
 * Carries one product search record as a serializable data holder: product and item ids, titles,
 * prices, images, vendor, brand, category, sales, stock and promotion fields, plus an open ext map
 * and a selection flag. Every accessor reads or writes one field directly, with no conversion,
 * defaulting or validation, so each value is exactly what was set or deserialized. Numeric fields
 * use wrapper types, and all object fields start null. The getters for the two maps return the
 * stored map itself, so changes made through them show up in this object.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.Map;

public class SolrBeanDto implements Serializable {
    /**
     * 货品ID
     */
    private String prodId;

    /**
     * 商品ID
     */
    private String id;
    /**
     * 货品标题
     */
    private String prodTitle;
    /**
     * 销售标语
     */
    private String promotionDescribe;

    /**
     * 商品标题
     */
    private String pname;

    /**
     * 市场价最小
     */
    private Long minPrice;

    /**
     * 市场价最大
     */
    private Long maxPrice;

    /**
     * 单位名字
     */
    private String unitCodeName;

    /**
     * PC主图链接
     */
    private String  prodPcImages;

    /**
     * APP主图链接s
     */
    private String prodAppImages;

    /**
     * Sku和SPU主图
     */
    private String skuMasterPcImage;

    /**
     * Sku和SPU主APP图
     */
    private String skuMasterAppImage;

    /**
     * 排序
     */
    private Integer orgSort;


    /**
     * 品牌排序
     */
    private Integer brandSort;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 供应商Id
     */
    private String vendorId;

    /**
     * 供应商名字
     */
    private String vendorName;

    /**
     * 供应商图标
     */
    private String vendorImage;


    /**
     * 品牌Id
     */
    private String brandId;

    /**
     * 品牌Name
     */
    private String brandName;

    /**
     * 品牌图标
     */
    private String brandImage;


    /**
     * 类目id集合
     */
    private String categorysId;


    /**
     * 类目集合
     */
    private String categoryAncestryIdAndName;


    /**
     * 类目图片地址列表
     */
    private Map<String, String> categoryImageMap;

    /**
     * sku关键字段值
     */
    private String skuKeyValue;

    /**
     * SPU销量
     */
    private Integer saleValume;

    /**
     * Spu一期销量
     */
    private Integer theOne;

    /**
     * Spu包装
     */
    private String packing;

    /**
     * SKU总销量
     */
    private Integer totalSaleValume;

    /**
     * 产品参数
     */
    private String skuPivotalParams;

    /**
     * 产品型号
     */
    private String suitableModels;

    /**
     * sku替换数量
     */
    private String inUnit;

    /**
     * sku替换成
     */
    private String includeNum;

    /**
     * sku价格参数
     */
    private String includePrice;

    /**
     * 分配单位
     */
    private String allot;

    /**
     * 可售库存
     */
    private Integer vendibilityStock;

    /**
     * 批发价
     */
    private Long wholesalePrice;


    /**
     * Product-level promotion marker, kept next to the SKU-level skuPreferentialType; both are
     * free strings with no mapping to values in this class.
     */
    private String prodPreferentialType;

    /**
     * sku促销标识
     */
    private String skuPreferentialType;

    /**
     * 定时上架下架状态
     */
    private String status;

    /**
     * Open-ended extra data. Because the class is Serializable, the map and every value placed in
     * it must themselves be serializable, or ObjectOutputStream throws NotSerializableException
     * when this object is written.
     */
    private Map<String,Object> ext;
    /**
     * Primitive flag that starts false and is changed through setSel; unlike the wrapper-typed
     * fields it can never be null.
     */
    private boolean isSel;
    /**
     * Bean-style accessor pair for isSel; the setter is named setSel, so tools that derive
     * property names from accessors see a property called sel.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
    /**
     * id and prodId are separate strings; setting one never changes the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public void setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
    }

    public String getPromotionDescribe() {
        return promotionDescribe;
    }

    public void setPromotionDescribe(String promotionDescribe) {
        this.promotionDescribe = promotionDescribe;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    /**
     * Returns an Integer that may be null; unboxing it into an int, as in a comparison with 0,
     * throws NullPointerException when no stock value was set.
     */
    public Integer getVendibilityStock() {
        return vendibilityStock;
    }

    public void setVendibilityStock(Integer vendibilityStock) {
        this.vendibilityStock = vendibilityStock;
    }

    /**
     * Prices are Long wrappers and may be null; callers that do arithmetic must check first, since
     * auto-unboxing a null Long throws NullPointerException.
     */
    public Long getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(Long wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    /**
     * minPrice and maxPrice are set independently, so nothing here ensures the minimum is at most
     * the maximum; a range built from them cannot rely on that order.
     */
    public Long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public Long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getUnitCodeName() {
        return unitCodeName;
    }

    public void setUnitCodeName(String unitCodeName) {
        this.unitCodeName = unitCodeName;
    }

    public String getProdPcImages() {
        return prodPcImages;
    }

    public void setProdPcImages(String prodPcImages) {
        this.prodPcImages = prodPcImages;
    }

    public String getProdAppImages() {
        return prodAppImages;
    }

    public void setProdAppImages(String prodAppImages) {
        this.prodAppImages = prodAppImages;
    }

    public String getSkuMasterPcImage() {
        return skuMasterPcImage;
    }

    public void setSkuMasterPcImage(String skuMasterPcImage) {
        this.skuMasterPcImage = skuMasterPcImage;
    }

    public String getSkuMasterAppImage() {
        return skuMasterAppImage;
    }

    public void setSkuMasterAppImage(String skuMasterAppImage) {
        this.skuMasterAppImage = skuMasterAppImage;
    }

    public Integer getOrgSort() {
        return orgSort;
    }

    public void setOrgSort(Integer orgSort) {
        this.orgSort = orgSort;
    }

    public Integer getBrandSort() {
        return brandSort;
    }

    public void setBrandSort(Integer brandSort) {
        this.brandSort = brandSort;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorImage() {
        return vendorImage;
    }

    public void setVendorImage(String vendorImage) {
        this.vendorImage = vendorImage;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    /**
     * categorysId and categoryAncestryIdAndName are single strings; any list inside them is left
     * unsplit by this class.
     */
    public String getCategorysId() {
        return categorysId;
    }

    public void setCategorysId(String categorysId) {
        this.categorysId = categorysId;
    }

    public String getCategoryAncestryIdAndName() {
        return categoryAncestryIdAndName;
    }

    public void setCategoryAncestryIdAndName(String categoryAncestryIdAndName) {
        this.categoryAncestryIdAndName = categoryAncestryIdAndName;
    }

    /**
     * Returns the stored map reference, or null if none was set; putting entries into the returned
     * map changes this object's map.
     */
    public Map<String, String> getCategoryImageMap() {
        return categoryImageMap;
    }

    /**
     * Stores the caller's map as is, so later changes the caller makes to it are visible here.
     */
    public void setCategoryImageMap(Map<String, String> categoryImageMap) {
        this.categoryImageMap = categoryImageMap;
    }

    public String getSkuPivotalParams() {
        return skuPivotalParams;
    }

    public void setSkuPivotalParams(String skuPivotalParams) {
        this.skuPivotalParams = skuPivotalParams;
    }

    public String getSuitableModels() {
        return suitableModels;
    }

    public void setSuitableModels(String suitableModels) {
        this.suitableModels = suitableModels;
    }

    /**
     * inUnit, includeNum and includePrice are kept as strings; any numeric use needs parsing, and
     * a null or non-numeric value makes Integer.parseInt or Long.parseLong throw.
     */
    public String getInUnit() {
        return inUnit;
    }

    public void setInUnit(String inUnit) {
        this.inUnit = inUnit;
    }

    public String getIncludeNum() {
        return includeNum;
    }

    public void setIncludeNum(String includeNum) {
        this.includeNum = includeNum;
    }

    public String getIncludePrice() {
        return includePrice;
    }

    public void setIncludePrice(String includePrice) {
        this.includePrice = includePrice;
    }

    public String getSkuKeyValue() {
        return skuKeyValue;
    }

    public void setSkuKeyValue(String skuKeyValue) {
        this.skuKeyValue = skuKeyValue;
    }

    /**
     * totalSaleValume and saleValume are separate Integer fields; neither is computed from the
     * other here.
     */
    public Integer getTotalSaleValume() {
        return totalSaleValume;
    }

    public void setTotalSaleValume(Integer totalSaleValume) {
        this.totalSaleValume = totalSaleValume;
    }

    public Integer getSaleValume() {
        return saleValume;
    }

    public void setSaleValume(Integer saleValume) {
        this.saleValume = saleValume;
    }

    /**
     * theOne is an Integer like the other sales counts and may be null.
     */
    public Integer getTheOne() {
        return theOne;
    }

    public void setTheOne(Integer theOne) {
        this.theOne = theOne;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getAllot() {
        return allot;
    }

    public void setAllot(String allot) {
        this.allot = allot;
    }

    /**
     * Promotion marker strings pass through as received; this class gives no meaning to their
     * values.
     */
    public String getProdPreferentialType() {
        return prodPreferentialType;
    }

    public void setProdPreferentialType(String prodPreferentialType) {
        this.prodPreferentialType = prodPreferentialType;
    }

    public String getSkuPreferentialType() {
        return skuPreferentialType;
    }

    public void setSkuPreferentialType(String skuPreferentialType) {
        this.skuPreferentialType = skuPreferentialType;
    }

    /**
     * status is a plain string; no set of allowed values is checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the live ext map or null; its entries are Objects, so readers must cast them, and a
     * wrong cast throws ClassCastException.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
