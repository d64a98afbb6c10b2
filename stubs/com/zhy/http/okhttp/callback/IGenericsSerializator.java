// Stand-in for zhy okhttputils (not served by any registry): only the members this app calls.
package com.zhy.http.okhttp.callback;

/**
 * Turns a response body into an object of the given class.
 */
public interface IGenericsSerializator {

    <T> T transform(String response, Class<T> classOfT);
}
