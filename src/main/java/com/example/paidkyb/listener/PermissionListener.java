/*
 * Callback for a permission request, reporting success or the refused permission names.
 */
package com.example.paidkyb.listener;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);

}
