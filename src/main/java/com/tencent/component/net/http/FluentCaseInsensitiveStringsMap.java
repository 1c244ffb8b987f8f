package com.tencent.component.net.http;

import java.util.List;
import java.util.TreeMap;

/**
 * Request headers: names compared without case, each with a list of values.
 */
public class FluentCaseInsensitiveStringsMap extends TreeMap<String, List<String>>
{
  public FluentCaseInsensitiveStringsMap()
  {
    super(String.CASE_INSENSITIVE_ORDER);
  }
}
