// Stand-in for the report platform's com.fr.json.JSON: the kinds of JSON values JSONFactory creates.
package com.fr.json;

public enum JSON {
    OBJECT, ARRAY
}
