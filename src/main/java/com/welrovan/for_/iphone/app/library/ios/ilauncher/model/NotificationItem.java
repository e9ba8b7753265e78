/*
 * Declares an empty class with no fields or methods.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.model;

public class NotificationItem {
}
