// Stand-in for the report platform's com.fr.general.data.Condition: a filter condition kept in a template.
package com.fr.general.data;

import com.fr.stable.xml.XMLable;

public interface Condition extends XMLable {
}
