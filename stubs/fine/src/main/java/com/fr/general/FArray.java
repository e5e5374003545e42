// Stand-in for the report platform's com.fr.general.FArray: an array value of the formula language; its text form
// is the elements joined by commas in brackets.
package com.fr.general;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FArray<T> implements Iterable<T> {

    private final List<T> list;

    public FArray(Collection<T> values) {
        this.list = new ArrayList<>(values);
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(GeneralUtils.objectToString(list.get(i)));
        }
        return sb.append(']').toString();
    }
}
