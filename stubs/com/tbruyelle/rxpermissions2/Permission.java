// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served by any registry): only the members this app calls.
package com.tbruyelle.rxpermissions2;

/** The answer to a permission request; for a combined request, name joins the names with ", ". */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
