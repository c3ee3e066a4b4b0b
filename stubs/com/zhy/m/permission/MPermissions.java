/*
 * Stand-in for MPermissions (com.zhy:mpermission, not served by any registry): asks for runtime permissions
 * through the Activity API and hands the outcome to the host's <Host>$$PermissionProxy (found by name),
 * which calls the host's @PermissionGrant or @PermissionDenied method for the request code.
 */
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {
    private static final String SUFFIX = "$$PermissionProxy";

    private MPermissions() {
    }

    /**
     * Grants at once when everything is already granted (or the system has no runtime permissions);
     * otherwise asks for the missing ones, and the answer comes back through the activity's
     * onRequestPermissionsResult, which passes it to onRequestPermissionsResult below.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        PermissionProxy<Object> proxy = findProxy(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            proxy.grant(activity, requestCode);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            proxy.grant(activity, requestCode);
            return;
        }
        if (proxy.needShowRationale(requestCode)) {
            for (String permission : missing) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    proxy.rationale(activity, requestCode);
                    break;
                }
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /** Grant when every asked permission was granted, denied otherwise (also when the request was cancelled). */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(activity);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            proxy.grant(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object host) {
        String name = host.getClass().getName() + SUFFIX;
        try {
            return (PermissionProxy<Object>) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("MPermissions: no " + name, e);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("MPermissions: cannot create " + name, e);
        }
    }
}
