// TRIAL PLACEHOLDER (session 6): the owning helper replaces this file with the real class.
package com.hpplay.picturelib.permissions;

public class PermissionChecker {
}
