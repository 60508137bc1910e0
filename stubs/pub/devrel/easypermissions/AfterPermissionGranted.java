/*
 * Stand-in for the EasyPermissions library (pub.devrel:easypermissions), whose served versions
 * are built on AndroidX. Written from this app's calls.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that EasyPermissions runs once every permission of the request code with this
 * value is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
