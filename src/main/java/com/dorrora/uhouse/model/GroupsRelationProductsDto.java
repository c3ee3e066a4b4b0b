package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 商品与分类的关联 (one entry of ProductDto.groupsRelationProductsList). The app only carries
 * the list and reads none of its fields, so none are declared; Gson skips the keys it receives.
 */
public class GroupsRelationProductsDto implements Serializable {
}
