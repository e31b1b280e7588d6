/*
 * Public fields that the device-save response body is mapped onto.
 */
package com.pelnelix.ventures.qrcode.pojo;

/**
 * The device-save answer.
 */
public class BaseResult {
    public int code;
    public String msg;
}
