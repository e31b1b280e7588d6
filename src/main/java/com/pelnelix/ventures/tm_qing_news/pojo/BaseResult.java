/*
 * Generic envelope with a status code, a message and a typed payload that may be null.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * Wrapper of every news answer: code 200 means success.
 */
public class BaseResult<T> {
    public int code;
    public String msg;
    public T data;
}
