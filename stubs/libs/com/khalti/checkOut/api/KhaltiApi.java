/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: the Khalti web API as the
 * vendored e-banking code calls it. Each bank in the list is a map with "idx", "name", "logo" and
 * "icon". Served by ApiProvider.getApi(), which has no Khalti service behind it.
 */
package com.khalti.checkOut.api;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface KhaltiApi {
    Observable<List<Map<String, String>>> getBanks(String url, Map<String, Object> params);
}
