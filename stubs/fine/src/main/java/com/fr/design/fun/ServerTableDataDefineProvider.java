// Stand-in for the designer's com.fr.design.fun.ServerTableDataDefineProvider: a kind of data set
// that can also be defined as a server data set.
package com.fr.design.fun;

public interface ServerTableDataDefineProvider extends TableDataDefineProvider {

    String XML_TAG = "ServerTableDataDefineProvider";
}
