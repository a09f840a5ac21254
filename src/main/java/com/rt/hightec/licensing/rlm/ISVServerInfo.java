/*
 * Holds the server URL and ISV name used for license requests. The values are either passed in or
 * read from the plugin configuration, and neither can change after construction.
 */
package com.rt.hightec.licensing.rlm;

import com.rt.hightec.licensing.LicensingPlugin;

public  class ISVServerInfo {
  /* ************************************************************************** */
  /*                              Variables                                     */
  /* ************************************************************************** */
  
  private final String url;
  private final String isv;
  
  /* ************************************************************************** */
  /*                              Constructor                                   */
  /* ************************************************************************** */
  
  public ISVServerInfo(String _url, String _isv) {
    url = _url;
    isv = _isv;
  }

  /**
   * Reads the URL from the "server.url" configuration element and the ISV name from "isv", so
   * LicensingPlugin must already be available when this runs.
   */
  public ISVServerInfo() {
    this(
        LicensingPlugin.getDefault().getConfigElement("server.url"),
        LicensingPlugin.getDefault().getConfigElement("isv"));
  }
  
  /* ************************************************************************** */
  /*                              Methods                                       */
  /* ************************************************************************** */
  
  public String getUrl() {
    return url;
  }
  
  public String getIsv() {
    return isv;
  }
}
