// Stand-in for MPermissions (com.zhy.m.permission, not served by any registry): only the members this app calls.
package com.zhy.m.permission;

/**
 * Calls a host's annotated permission methods for a request code; one is written per host as
 * {@code <Host>$$PermissionProxy}.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    boolean needShowRationale(int requestCode);

    void rationale(T source, int requestCode);
}
