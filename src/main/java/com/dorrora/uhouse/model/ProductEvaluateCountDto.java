package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 商品评价总统计 (one entry of ProductDto.productEvaluateCountList). The app only carries the
 * list and reads none of its fields, so none are declared; Gson skips the keys it receives.
 */
public class ProductEvaluateCountDto implements Serializable {
}
