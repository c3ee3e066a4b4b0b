package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * A collected product, the item of a MySection row (an entry of the collect list's
 * collectProductDtoList). No code reads its fields yet, so none are declared; Gson skips the keys
 * it receives. Serializable because SectionEntity, which holds it, is.
 */
public class CollectProductDtoListEntity implements Serializable {
}
