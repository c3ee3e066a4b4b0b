/*
 * Declares no members of its own, so it carries exactly what BaseModel defines, under a separate
 * type name.
 */
package com.dorrora.uhouse.model;

public class OfflineUpload extends BaseModel {
}
