// Stand-in for xUtils 2 (com.lidroid.xutils, not served): body parameters, sent as multipart/form-data parts
// in the order they were added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;

public class RequestParams {

    final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }
}
