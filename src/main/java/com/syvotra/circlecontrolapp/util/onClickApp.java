/*
 * Callback interface with one method that receives a package id string.
 */
package com.syvotra.circlecontrolapp.util;

public interface onClickApp {
    void packid(String packid);
}
