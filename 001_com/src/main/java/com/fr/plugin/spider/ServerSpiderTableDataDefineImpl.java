/*
 * Offers the spider table data definition as a server-side provider too.
 */
package com.fr.plugin.spider;

import com.fr.design.fun.ServerTableDataDefineProvider;

public class ServerSpiderTableDataDefineImpl extends SpiderTableDataDefineImpl implements ServerTableDataDefineProvider {
}
