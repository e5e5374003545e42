// Stand-in for the report platform's com.fr.web.struct.extra.PathParameterModificator: fills in the
// request parameters added to a resource path's URL.
package com.fr.web.struct.extra;

import java.util.Map;

public interface PathParameterModificator {

    void modify(Map<String, String> parameters);
}
