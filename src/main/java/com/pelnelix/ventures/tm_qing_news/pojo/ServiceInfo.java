/*
 * Plain service record from the server; serviceId is the value the popup menu passes when it opens
 * a service.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A service: serviceType 1 native (androidSrc/androidConf), 2 external page, else inner page (url).
 */
public class ServiceInfo {
    public int serviceId;
    public int serviceType;
    public String serviceName;
    public String icon;
    public String androidSrc;
    public String androidConf;
    public String ak;
    public String url;
}
