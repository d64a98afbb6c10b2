// Stand-in for XUpdate's IUpdateParser (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Turns the version reply into an UpdateEntity (null when it cannot). */
public interface IUpdateParser {

    UpdateEntity parseJson(String json) throws Exception;
}
