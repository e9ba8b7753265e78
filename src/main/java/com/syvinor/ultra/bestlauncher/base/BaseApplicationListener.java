/*
 * Callback interface declaring one no-argument, no-result hook that implementers must provide.
 */
package com.syvinor.ultra.bestlauncher.base;

public interface BaseApplicationListener {
    void onDoneLoadData();
}
