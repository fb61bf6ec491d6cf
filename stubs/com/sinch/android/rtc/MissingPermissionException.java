/*
 * Stand-in for com.sinch.android.rtc.MissingPermissionException (Sinch calling SDK, not served
 * here): thrown when the app's manifest lacks a permission that calls need; ActivityNavigator asks
 * the user for that permission.
 */
package com.sinch.android.rtc;

public class MissingPermissionException extends RuntimeException {

    private final String requiredPermission;

    public MissingPermissionException(String requiredPermission) {
        super("Missing permission " + requiredPermission);
        this.requiredPermission = requiredPermission;
    }

    public String getRequiredPermission() {
        return requiredPermission;
    }
}
