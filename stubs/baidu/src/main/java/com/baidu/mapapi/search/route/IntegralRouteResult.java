// Stand-in for the Baidu search SDK's IntegralRouteResult: named by the listener; the stand-in plans driving only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IntegralRouteResult extends SearchResult {
}
