/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvinor.ultra.bestlauncher.base.utils;

public class Connectivity {
}
