/*
 * Stand-in for MPermissions (com.zhy:mpermission, not served by any registry): runtime permissions with
 * annotated result methods. For each host class its annotation processor writes a <Host>$$PermissionProxy
 * (in this app they are in src), which calls the host's annotated methods for a request code.
 */
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    /** Calls the host's @PermissionGrant method for requestCode. */
    void grant(T source, int requestCode);

    /** Calls the host's @PermissionDenied method for requestCode. */
    void denied(T source, int requestCode);

    /** Calls the host's @PermissionRationale method for requestCode. */
    void rationale(T source, int requestCode);

    /** Whether the host has a rationale method for requestCode. */
    boolean needShowRationale(int requestCode);
}
